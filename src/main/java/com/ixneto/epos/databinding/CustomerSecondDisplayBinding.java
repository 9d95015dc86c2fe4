/*
 * View binding for the customer_second_display layout. inflate builds the tree and bind finds the
 * 12 required views by id, then passes them to the private constructor. The root is reused as
 * rootContainer, and one child is wrapped in a nested ViewPaymentBinding rather than exposed as a
 * plain view. As in the other bindings, the first missing id ends the lookup and throws a
 * NullPointerException naming that resource.
 */
package com.ixneto.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixneto.epos.R;

public final class CustomerSecondDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout, so its own views are reached through this object
   * rather than through fields here.
   */
  @NonNull
  public final ViewPaymentBinding includedLayout;

  @NonNull
  public final ImageView ivLogo1;

  @NonNull
  public final ImageView ivLogo2;

  @NonNull
  public final ImageView ivSlideShow;

  @NonNull
  public final RelativeLayout relDefault;

  /**
   * The same object as rootView, since bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ScrollView svItemTable;

  @NonNull
  public final TableLayout tableOrderHeader;

  @NonNull
  public final TableLayout tableOrderRows;

  @NonNull
  public final TableLayout tblHeader;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final View vSpacer;

  @NonNull
  public final View vSpacer2;

  private CustomerSecondDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPaymentBinding includedLayout, @NonNull ImageView ivLogo1,
      @NonNull ImageView ivLogo2, @NonNull ImageView ivSlideShow,
      @NonNull RelativeLayout relDefault, @NonNull ConstraintLayout rootContainer,
      @NonNull ScrollView svItemTable, @NonNull TableLayout tableOrderHeader,
      @NonNull TableLayout tableOrderRows, @NonNull TableLayout tblHeader,
      @NonNull TextView tvClientName, @NonNull View vSpacer, @NonNull View vSpacer2) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
    this.ivLogo1 = ivLogo1;
    this.ivLogo2 = ivLogo2;
    this.ivSlideShow = ivSlideShow;
    this.relDefault = relDefault;
    this.rootContainer = rootContainer;
    this.svItemTable = svItemTable;
    this.tableOrderHeader = tableOrderHeader;
    this.tableOrderRows = tableOrderRows;
    this.tblHeader = tblHeader;
    this.tvClientName = tvClientName;
    this.vSpacer = vSpacer;
    this.vSpacer2 = vSpacer2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSecondDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerSecondDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand only when attachToParent is true; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.customer_second_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerSecondDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a missing include is reported before any of the image or table views.
      id = R.id.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The included layout's root is handed to ViewPaymentBinding, which binds its children; the
      // remaining lookups continue against rootView.
      ViewPaymentBinding binding_includedLayout = ViewPaymentBinding.bind(includedLayout);

      id = R.id.ivLogo1;
      ImageView ivLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo1 == null) {
        break missingId;
      }

      id = R.id.ivLogo2;
      ImageView ivLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo2 == null) {
        break missingId;
      }

      id = R.id.ivSlideShow;
      ImageView ivSlideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideShow == null) {
        break missingId;
      }

      id = R.id.relDefault;
      RelativeLayout relDefault = ViewBindings.findChildViewById(rootView, id);
      if (relDefault == null) {
        break missingId;
      }

      // No lookup here: the root id belongs to rootView itself, which a search of its children
      // would not find, so the root is cast directly.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.svItemTable;
      ScrollView svItemTable = ViewBindings.findChildViewById(rootView, id);
      if (svItemTable == null) {
        break missingId;
      }

      id = R.id.tableOrderHeader;
      TableLayout tableOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableOrderHeader == null) {
        break missingId;
      }

      id = R.id.tableOrderRows;
      TableLayout tableOrderRows = ViewBindings.findChildViewById(rootView, id);
      if (tableOrderRows == null) {
        break missingId;
      }

      id = R.id.tblHeader;
      TableLayout tblHeader = ViewBindings.findChildViewById(rootView, id);
      if (tblHeader == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      // Plain View fields, so any view type carrying these ids satisfies the binding.
      id = R.id.vSpacer;
      View vSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vSpacer == null) {
        break missingId;
      }

      id = R.id.vSpacer2;
      View vSpacer2 = ViewBindings.findChildViewById(rootView, id);
      if (vSpacer2 == null) {
        break missingId;
      }

      // Reached only when all 12 lookups succeeded; rootView is cast again here and also passed as
      // rootContainer.
      return new CustomerSecondDisplayBinding((ConstraintLayout) rootView, binding_includedLayout,
          ivLogo1, ivLogo2, ivSlideShow, relDefault, rootContainer, svItemTable, tableOrderHeader,
          tableOrderRows, tblHeader, tvClientName, vSpacer, vSpacer2);
    }
    // id still holds the id that failed, because each id is assigned before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
