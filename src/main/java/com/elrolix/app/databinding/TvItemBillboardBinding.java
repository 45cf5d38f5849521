/*
 * Wraps the tv_item_billboard layout, whose root is a FrameLayout, and keeps direct references to
 * its six child views: two TextViews labelled as buttons, two ImageViews and two text fields. Both
 * inflate overloads pass the new view tree to bind. bind looks up each child by id once and hands
 * them to the private constructor, so callers read fields instead of searching the tree again.
 * Every binding comes from bind, so every field is non-null or bind throws.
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

public final class TvItemBillboardBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts it to FrameLayout, so binding a view of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnList;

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

  private TvItemBillboardBinding(@NonNull FrameLayout rootView, @NonNull TextView btnList,
      @NonNull TextView btnPlay, @NonNull ImageView imgBackdrop, @NonNull ImageView imgLogo,
      @NonNull TextView txtMeta, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnList = btnList;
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
  public static TvItemBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout params are resolved from it, but always with attach false, so the
    // returned view is the inflated root and not the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.tv_item_billboard, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemBillboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view for the error message.
    int id;
    // Children are checked in field order; if btnList exists but btnPlay does not, id still holds
    // R.id.btnPlay at the break, so the message names btnPlay and the remaining four are never
    // looked up.
    missingId: {
      id = R.id.btnList;
      TextView btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.imgBackdrop;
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

      return new TvItemBillboardBinding((FrameLayout) rootView, btnList, btnPlay, imgBackdrop,
          imgLogo, txtMeta, txtTitle);
    }
    // getResourceName returns the name in package:type/entry form, such as
    // com.elrolix.app:id/btnPlay, which is what the exception text ends with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
