/*
 * Binds the spinner_default_item layout, whose root is itself a single TextView, so no child
 * lookup is needed and text1 and getRoot return the same view.
 */
package com.ixneto.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixneto.epos.R;

/**
 * {@link ViewBinding} class for the the {@code spinner_default_item.xml} layout file
 */
public final class SpinnerDefaultItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerDefaultItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_default_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDefaultItemBinding bind(@NonNull View rootView) {
    // Explicit guard, since there is no id search to fail: a null root throws a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched for, so a root that is not a TextView fails here with
    // a ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SpinnerDefaultItemBinding((TextView) rootView, text1);
  }
}
