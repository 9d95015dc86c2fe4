/*
 * View binding for the activity_main layout. inflate builds the view tree and bind looks up each
 * required child by id, handing all 25 children and the root to the private constructor. Every
 * child is mandatory: the first id that cannot be found stops the lookup and raises a
 * NullPointerException naming that resource. Callers reach the views through the public final
 * fields and the root through getRoot.
 */
package com.ixneto.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixneto.epos.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout root itself; bind casts it, so the root of activity_main must be a ConstraintLayout
   * or the cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClearLogs;

  @NonNull
  public final Button btnCom;

  @NonNull
  public final Button btnCopyLogs;

  @NonNull
  public final Button btnPrintTest;

  @NonNull
  public final Button btnPrintTestReceipt;

  @NonNull
  public final Button btnSelectWifiPrinter;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linBtns;

  @NonNull
  public final LinearLayout linIp;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView paperSize;

  @NonNull
  public final TextView printStatus;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final RelativeLayout relPrinterStatus;

  @NonNull
  public final TextView requestsNum;

  @NonNull
  public final EditText textIp;

  @NonNull
  public final EditText textPort;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtCom;

  @NonNull
  public final TextView txtConnectedPrinter;

  @NonNull
  public final TextView txtFailedJobs;

  @NonNull
  public final EditText txtIP;

  @NonNull
  public final TextView txtOldNew;

  @NonNull
  public final EditText txtPort;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Private, so bind is the only way to build an instance, and it runs only after every required
   * view was found.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClearLogs,
      @NonNull Button btnCom, @NonNull Button btnCopyLogs, @NonNull Button btnPrintTest,
      @NonNull Button btnPrintTestReceipt, @NonNull Button btnSelectWifiPrinter,
      @NonNull Button button, @NonNull LinearLayout linBtns, @NonNull LinearLayout linIp,
      @NonNull ImageView lock, @NonNull TextView paperSize, @NonNull TextView printStatus,
      @NonNull RelativeLayout relHeader, @NonNull RelativeLayout relPrinterStatus,
      @NonNull TextView requestsNum, @NonNull EditText textIp, @NonNull EditText textPort,
      @NonNull TextView textView, @NonNull TextView txtCom, @NonNull TextView txtConnectedPrinter,
      @NonNull TextView txtFailedJobs, @NonNull EditText txtIP, @NonNull TextView txtOldNew,
      @NonNull EditText txtPort, @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.btnClearLogs = btnClearLogs;
    this.btnCom = btnCom;
    this.btnCopyLogs = btnCopyLogs;
    this.btnPrintTest = btnPrintTest;
    this.btnPrintTestReceipt = btnPrintTestReceipt;
    this.btnSelectWifiPrinter = btnSelectWifiPrinter;
    this.button = button;
    this.linBtns = linBtns;
    this.linIp = linIp;
    this.lock = lock;
    this.paperSize = paperSize;
    this.printStatus = printStatus;
    this.relHeader = relHeader;
    this.relPrinterStatus = relPrinterStatus;
    this.requestsNum = requestsNum;
    this.textIp = textIp;
    this.textPort = textPort;
    this.textView = textView;
    this.txtCom = txtCom;
    this.txtConnectedPrinter = txtConnectedPrinter;
    this.txtFailedJobs = txtFailedJobs;
    this.txtIP = txtIP;
    this.txtOldNew = txtOldNew;
    this.txtPort = txtPort;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below; passing parent still lets the inflater
    // build LayoutParams for that parent type.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block to the error code below, and only a full pass
    // reaches the return inside it.
    missingId: {
      // Each id is assigned before its lookup, which keeps the failing id in id at the moment of
      // the break.
      id = R.id.btnClearLogs;
      Button btnClearLogs = ViewBindings.findChildViewById(rootView, id);
      // Example: if btnClearLogs is found but btnCom is not, id holds R.id.btnCom when the break
      // at btnCom runs.
      if (btnClearLogs == null) {
        break missingId;
      }

      id = R.id.btnCom;
      Button btnCom = ViewBindings.findChildViewById(rootView, id);
      if (btnCom == null) {
        break missingId;
      }

      id = R.id.btnCopyLogs;
      Button btnCopyLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLogs == null) {
        break missingId;
      }

      id = R.id.btnPrintTest;
      Button btnPrintTest = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTest == null) {
        break missingId;
      }

      id = R.id.btnPrintTestReceipt;
      Button btnPrintTestReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTestReceipt == null) {
        break missingId;
      }

      id = R.id.btnSelectWifiPrinter;
      Button btnSelectWifiPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectWifiPrinter == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.linBtns;
      LinearLayout linBtns = ViewBindings.findChildViewById(rootView, id);
      if (linBtns == null) {
        break missingId;
      }

      id = R.id.linIp;
      LinearLayout linIp = ViewBindings.findChildViewById(rootView, id);
      if (linIp == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.paperSize;
      TextView paperSize = ViewBindings.findChildViewById(rootView, id);
      if (paperSize == null) {
        break missingId;
      }

      id = R.id.printStatus;
      TextView printStatus = ViewBindings.findChildViewById(rootView, id);
      if (printStatus == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.relPrinterStatus;
      RelativeLayout relPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (relPrinterStatus == null) {
        break missingId;
      }

      id = R.id.requestsNum;
      TextView requestsNum = ViewBindings.findChildViewById(rootView, id);
      if (requestsNum == null) {
        break missingId;
      }

      // textIp and txtIP, like textPort and txtPort, are distinct ids, so the layout must hold
      // both views of each pair.
      id = R.id.textIp;
      EditText textIp = ViewBindings.findChildViewById(rootView, id);
      if (textIp == null) {
        break missingId;
      }

      id = R.id.textPort;
      EditText textPort = ViewBindings.findChildViewById(rootView, id);
      if (textPort == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txtCom;
      TextView txtCom = ViewBindings.findChildViewById(rootView, id);
      if (txtCom == null) {
        break missingId;
      }

      id = R.id.txtConnectedPrinter;
      TextView txtConnectedPrinter = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectedPrinter == null) {
        break missingId;
      }

      id = R.id.txtFailedJobs;
      TextView txtFailedJobs = ViewBindings.findChildViewById(rootView, id);
      if (txtFailedJobs == null) {
        break missingId;
      }

      id = R.id.txtIP;
      EditText txtIP = ViewBindings.findChildViewById(rootView, id);
      if (txtIP == null) {
        break missingId;
      }

      id = R.id.txtOldNew;
      TextView txtOldNew = ViewBindings.findChildViewById(rootView, id);
      if (txtOldNew == null) {
        break missingId;
      }

      id = R.id.txtPort;
      EditText txtPort = ViewBindings.findChildViewById(rootView, id);
      if (txtPort == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the lookups by id cover only the root's
      // descendants, so the root itself is taken as given.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnClearLogs, btnCom,
          btnCopyLogs, btnPrintTest, btnPrintTestReceipt, btnSelectWifiPrinter, button, linBtns,
          linIp, lock, paperSize, printStatus, relHeader, relPrinterStatus, requestsNum, textIp,
          textPort, textView, txtCom, txtConnectedPrinter, txtFailedJobs, txtIP, txtOldNew, txtPort,
          txtPrinterStatus);
    }
    // getResourceName yields a full name of the form package:id/entry, so a missing btnCom is
    // reported with its entry name btnCom.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown, rather than returning a binding with null fields, so callers can rely on the
    // @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
