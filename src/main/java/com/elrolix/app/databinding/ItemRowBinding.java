/*
 * Gives typed access to the views of the item_row layout, a LinearLayout root with a RecyclerView
 * and a title TextView. Both inflate overloads end in bind, which can also be called on a view
 * that is already inflated. bind resolves each child by resource ID and builds the holder only
 * when all of them are found, so no field is ever null.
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

/**
 * ItemRowBinding — ubicación: com.elrolix.app.databinding.ItemRowBinding
 *
 * Binding view para item_row.
 * Rol: Genera y expone las vistas del layout XML al acceso tipado (binding.rvRow).
 */
public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRow;

  @NonNull
  public final TextView txtRowTitle;

  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRow,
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
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater, and addView below does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Every lookup sets id first, so a break here leaves id naming the view that was not found.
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemRowBinding((LinearLayout) rootView, rvRow, txtRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
