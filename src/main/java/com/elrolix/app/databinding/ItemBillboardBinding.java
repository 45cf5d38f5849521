/*
 * Inflates or wraps item_billboard and exposes a TextView, two ImageViews and two more TextViews
 * under a FrameLayout root. bind searches the root for the five ids in alphabetical order and
 * stops at the first one not found, throwing with its resource name. Otherwise it builds the
 * binding through the private constructor. Both inflate overloads delegate to bind, so the same
 * checks apply however the view was obtained.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * Holds the five required views of item_billboard. Every field is set once in the constructor
 * and is never null afterwards.
 */
public final class ItemBillboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final ImageView imgBackdrop;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtMeta;

  @NonNull
  public final TextView txtTitle;

  private ItemBillboardBinding(@NonNull FrameLayout rootView, @NonNull TextView btnPlay,
      @NonNull ImageView imgBackdrop, @NonNull ImageView imgLogo, @NonNull TextView txtMeta,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.imgBackdrop = imgBackdrop;
    this.imgLogo = imgLogo;
    this.txtMeta = txtMeta;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root, and a given
    // parent supplies its layout params. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_billboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillboardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.btnPlay;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.imgBackdrop;
      // Declared as ImageView, so an ImageButton or other ImageView subclass with this id is
      // accepted, while any other view type throws ClassCastException.
      ImageView imgBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imgBackdrop == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txtMeta;
      TextView txtMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtMeta == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ItemBillboardBinding((FrameLayout) rootView, btnPlay, imgBackdrop, imgLogo,
          txtMeta, txtTitle);
    }
    // Reached only by break. If imgLogo were the first absent view, the message would end in
    // id/imgLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
