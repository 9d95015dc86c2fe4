/*
 * Binds the dialog_com_select layout, a LinearLayout holding a title, two labelled spinners and
 * positive and negative buttons, to typed final fields. Both inflate overloads end in bind, and a
 * root inflated elsewhere can be passed to bind directly. bind finds all seven views by id before
 * the private constructor runs, so no field of a built instance is null.
 */
package com.ixneto.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixneto.epos.R;

/**
 * {@link ViewBinding} class for the the {@code dialog_com_select.xml} layout file
 */
public final class DialogComSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to LinearLayout, so a layout with a
   * different root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Spinner spBps;

  @NonNull
  public final Spinner spComPath;

  @NonNull
  public final TextView tvBps;

  @NonNull
  public final TextView tvComPath;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogComSelectBinding(@NonNull LinearLayout rootView, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull Spinner spBps, @NonNull Spinner spComPath,
      @NonNull TextView tvBps, @NonNull TextView tvComPath, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.spBps = spBps;
    this.spComPath = spComPath;
    this.tvBps = tvBps;
    this.tvComPath = tvComPath;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which bind needs,
    // and parent only supplies layout params; when attachToParent is true the root is added by
    // hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_com_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a null result breaks out of this block with id
    // still naming the absent view; checks run in this fixed order, so only the first absent view
    // is reported.
    missingId: {
      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.sp_bps;
      Spinner spBps = ViewBindings.findChildViewById(rootView, id);
      if (spBps == null) {
        break missingId;
      }

      id = R.id.sp_com_path;
      Spinner spComPath = ViewBindings.findChildViewById(rootView, id);
      if (spComPath == null) {
        break missingId;
      }

      id = R.id.tv_bps;
      TextView tvBps = ViewBindings.findChildViewById(rootView, id);
      if (tvBps == null) {
        break missingId;
      }

      id = R.id.tv_com_path;
      TextView tvComPath = ViewBindings.findChildViewById(rootView, id);
      if (tvComPath == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new DialogComSelectBinding((LinearLayout) rootView, negativeButton, positiveButton,
          spBps, spComPath, tvBps, tvComPath, tvDialogTitle);
    }
    // Example: if both buttons and both spinners are found but tv_bps is not, id equals
    // R.id.tv_bps here and the message ends with id/tv_bps after the package prefix of the
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
