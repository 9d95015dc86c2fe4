/*
 * Binds the view_payment layout, a ConstraintLayout holding two TableLayouts and fifteen
 * TextViews, fourteen of which form Label and Value pairs by name for item count, total, discount,
 * charges, payment, tip and payment total, plus a title label. Callers fill in the screen through
 * the public final fields. Either inflate overload inflates the layout detached, optionally adds
 * it to a parent, and passes it to bind, which resolves all seventeen views by id in a fixed order
 * before the private constructor runs. An instance therefore never holds a null view; the first id
 * that cannot be found ends binding with a NullPointerException naming it.
 */
package com.ixneto.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixneto.epos.R;

/**
 * {@link ViewBinding} class for the the {@code view_payment.xml} layout file
 */
public final class ViewPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to ConstraintLayout, so a different root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableLayout tblPayment;

  @NonNull
  public final TableLayout tblPaymentDetail;

  @NonNull
  public final TextView tvChargesLabel;

  @NonNull
  public final TextView tvChargesValue;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvDiscountValue;

  @NonNull
  public final TextView tvNumberOfItemsLabel;

  @NonNull
  public final TextView tvNumberOfItemsValue;

  @NonNull
  public final TextView tvPaymentPaymentLabel;

  @NonNull
  public final TextView tvPaymentPaymentValue;

  @NonNull
  public final TextView tvPaymentTipLabel;

  @NonNull
  public final TextView tvPaymentTipValue;

  @NonNull
  public final TextView tvPaymentTitleLabel;

  @NonNull
  public final TextView tvPaymentTotalLabel;

  @NonNull
  public final TextView tvPaymentTotalValue;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTotalValue;

  /**
   * Private so that instances come only from bind after every view has been checked; the argument
   * order must match the fields, since most parameters share the TextView type and a swapped pair
   * would still type-check.
   */
  private ViewPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull TableLayout tblPayment,
      @NonNull TableLayout tblPaymentDetail, @NonNull TextView tvChargesLabel,
      @NonNull TextView tvChargesValue, @NonNull TextView tvDiscountLabel,
      @NonNull TextView tvDiscountValue, @NonNull TextView tvNumberOfItemsLabel,
      @NonNull TextView tvNumberOfItemsValue, @NonNull TextView tvPaymentPaymentLabel,
      @NonNull TextView tvPaymentPaymentValue, @NonNull TextView tvPaymentTipLabel,
      @NonNull TextView tvPaymentTipValue, @NonNull TextView tvPaymentTitleLabel,
      @NonNull TextView tvPaymentTotalLabel, @NonNull TextView tvPaymentTotalValue,
      @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalValue) {
    this.rootView = rootView;
    this.tblPayment = tblPayment;
    this.tblPaymentDetail = tblPaymentDetail;
    this.tvChargesLabel = tvChargesLabel;
    this.tvChargesValue = tvChargesValue;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvDiscountValue = tvDiscountValue;
    this.tvNumberOfItemsLabel = tvNumberOfItemsLabel;
    this.tvNumberOfItemsValue = tvNumberOfItemsValue;
    this.tvPaymentPaymentLabel = tvPaymentPaymentLabel;
    this.tvPaymentPaymentValue = tvPaymentPaymentValue;
    this.tvPaymentTipLabel = tvPaymentTipLabel;
    this.tvPaymentTipValue = tvPaymentTipValue;
    this.tvPaymentTitleLabel = tvPaymentTitleLabel;
    this.tvPaymentTotalLabel = tvPaymentTotalLabel;
    this.tvPaymentTotalValue = tvPaymentTotalValue;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalValue = tvTotalValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no container layout params are produced for the root and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, which bind needs;
    // when attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a null result breaks out of this block with id still
    // naming the absent view; the seventeen checks run top to bottom, so only the first absent one
    // is reported.
    missingId: {
      id = R.id.tblPayment;
      TableLayout tblPayment = ViewBindings.findChildViewById(rootView, id);
      if (tblPayment == null) {
        break missingId;
      }

      id = R.id.tblPaymentDetail;
      TableLayout tblPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (tblPaymentDetail == null) {
        break missingId;
      }

      id = R.id.tv_Charges_Label;
      TextView tvChargesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvChargesLabel == null) {
        break missingId;
      }

      id = R.id.tv_Charges_Value;
      TextView tvChargesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChargesValue == null) {
        break missingId;
      }

      id = R.id.tv_Discount_Label;
      TextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tv_Discount_Value;
      TextView tvDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValue == null) {
        break missingId;
      }

      id = R.id.tv_NumberOfItems_Label;
      TextView tvNumberOfItemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfItemsLabel == null) {
        break missingId;
      }

      id = R.id.tv_NumberOfItems_Value;
      TextView tvNumberOfItemsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfItemsValue == null) {
        break missingId;
      }

      id = R.id.tv_Payment_Payment_Label;
      TextView tvPaymentPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPaymentLabel == null) {
        break missingId;
      }

      id = R.id.tv_Payment_Payment_Value;
      TextView tvPaymentPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPaymentValue == null) {
        break missingId;
      }

      id = R.id.tv_Payment_Tip_Label;
      TextView tvPaymentTipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTipLabel == null) {
        break missingId;
      }

      id = R.id.tv_Payment_Tip_Value;
      TextView tvPaymentTipValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTipValue == null) {
        break missingId;
      }

      id = R.id.tv_Payment_Title_Label;
      TextView tvPaymentTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitleLabel == null) {
        break missingId;
      }

      id = R.id.tv_Payment_Total_Label;
      TextView tvPaymentTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTotalLabel == null) {
        break missingId;
      }

      id = R.id.tv_Payment_Total_Value;
      TextView tvPaymentTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_Total_Label;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tv_Total_Value;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a view, which is what lets each field carry
      // the NonNull annotation.
      return new ViewPaymentBinding((ConstraintLayout) rootView, tblPayment, tblPaymentDetail,
          tvChargesLabel, tvChargesValue, tvDiscountLabel, tvDiscountValue, tvNumberOfItemsLabel,
          tvNumberOfItemsValue, tvPaymentPaymentLabel, tvPaymentPaymentValue, tvPaymentTipLabel,
          tvPaymentTipValue, tvPaymentTitleLabel, tvPaymentTotalLabel, tvPaymentTotalValue,
          tvTotalLabel, tvTotalValue);
    }
    // Example: with both tables and the first six text views found but tv_Payment_Payment_Label
    // absent, id holds R.id.tv_Payment_Payment_Label here and the exception text ends in
    // id/tv_Payment_Payment_Label after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
