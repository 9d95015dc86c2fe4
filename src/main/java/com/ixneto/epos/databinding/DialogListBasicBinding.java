/*
 * Binds the dialog_list_basic layout, a LinearLayout root with a title TextView and a ListView, to
 * typed fields. Both inflate overloads end in bind, which looks up the list first and the title
 * second, and builds an instance only once both are found.
 */
package com.ixneto.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixneto.epos.R;

/**
 * {@link ViewBinding} class for the the {@code dialog_list_basic.xml} layout file
 */
public final class DialogListBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvDialogListBasicContent;

  @NonNull
  public final TextView tvDialogListBasicTitle;

  private DialogListBasicBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvDialogListBasicContent, @NonNull TextView tvDialogListBasicTitle) {
    this.rootView = rootView;
    this.lvDialogListBasicContent = lvDialogListBasicContent;
    this.tvDialogListBasicTitle = tvDialogListBasicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent afterwards, which needs a non-null parent when
    // attachToParent is true; bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.dialog_list_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListBasicBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so breaking out on a null result leaves it on the absent
    // view; the list is checked first, so if both views are absent only the list id appears in the
    // exception.
    missingId: {
      id = R.id.lv_dialog_list_basic_content;
      ListView lvDialogListBasicContent = ViewBindings.findChildViewById(rootView, id);
      if (lvDialogListBasicContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_list_basic_title;
      TextView tvDialogListBasicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogListBasicTitle == null) {
        break missingId;
      }

      return new DialogListBasicBinding((LinearLayout) rootView, lvDialogListBasicContent,
          tvDialogListBasicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
