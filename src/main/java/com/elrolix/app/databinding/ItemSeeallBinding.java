/*
 * Gives typed access to the item_seeall layout, a CardView root that holds one TextView for a
 * count. Both inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * single required child by resource ID and fails with a NullPointerException naming that ID if it
 * is absent.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * ItemSeeallBinding — ubicación: com.elrolix.app.databinding.ItemSeeallBinding
 *
 * Binding view para item_seeall.
 * Rol: Genera y expone las vistas del layout XML al acceso tipado (binding.txtCount).
 */
public final class ItemSeeallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtCount;

  private ItemSeeallBinding(@NonNull CardView rootView, @NonNull TextView txtCount) {
    this.rootView = rootView;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeeallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeeallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; addView below attaches instead, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_seeall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeeallBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Reached only when txtCount was found; the root must be a CardView or the cast throws.
      return new ItemSeeallBinding((CardView) rootView, txtCount);
    }
    // getResourceName turns the failing ID into a readable name, such as package:id/txtCount for
    // this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
