/*
 * Wraps an inflated item_profile layout so callers reach its avatar card and name label as typed
 * fields. The inflate overloads inflate the layout unattached, add it to the parent only on
 * request, and pass the root to bind. bind finds both children by id and builds the binding, or
 * throws a NullPointerException naming the absent id.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * Binding for item_profile: a CardView avatar and a name label under a LinearLayout root, both
 * required.
 */
public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView avatar;

  @NonNull
  public final TextView txtName;

  private ItemProfileBinding(@NonNull LinearLayout rootView, @NonNull CardView avatar,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind receives the item root itself; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      // findChildViewById is generic, so a view of another type under this id fails here with a
      // ClassCastException, not with the missing-view message.
      CardView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemProfileBinding((LinearLayout) rootView, avatar, txtName);
    }
    // The id left by the step that broke out is turned into its resource name, so the message
    // names avatar or txtName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
