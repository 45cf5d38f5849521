/*
 * Wraps tv_item_row, a LinearLayout with a title text and a RecyclerView. bind finds rvRow and
 * then txtRowTitle by id and throws a NullPointerException naming the first absent one; otherwise
 * it builds the binding. Both inflate overloads end in bind. This class only holds the
 * RecyclerView and sets no adapter or layout manager on it.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

public final class TvItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRow;

  @NonNull
  public final TextView txtRowTitle;

  private TvItemRowBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRow,
      @NonNull TextView txtRowTitle) {
    this.rootView = rootView;
    this.rvRow = rvRow;
    this.txtRowTitle = txtRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row root; the parent is used only for layout
    // params here.
    View root = inflater.inflate(R.layout.tv_item_row, parent, false);
    // A true flag with a null parent makes addView run on null and throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view for the error message.
    int id;
    // rvRow is checked before txtRowTitle; a layout missing both reports only rvRow.
    missingId: {
      id = R.id.rvRow;
      RecyclerView rvRow = ViewBindings.findChildViewById(rootView, id);
      if (rvRow == null) {
        break missingId;
      }

      id = R.id.txtRowTitle;
      TextView txtRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRowTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new TvItemRowBinding((LinearLayout) rootView, rvRow, txtRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
