/*
 * Wraps an inflated item_card_top10 layout so callers reach its poster image and rank label as
 * typed fields. Both inflate overloads inflate the layout unattached, add it to the parent only
 * when asked, and pass the root to bind. bind looks up each required child by id and builds the
 * binding, or throws a NullPointerException naming the first absent id.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * Binding for item_card_top10, with a poster and a rank label under a LinearLayout root.
 */
public final class ItemCardTop10Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final TextView txtRank;

  private ItemCardTop10Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgPoster,
      @NonNull TextView txtRank) {
    this.rootView = rootView;
    this.imgPoster = imgPoster;
    this.txtRank = txtRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardTop10Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the inflated root gets no parent layout params
    // and the parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardTop10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always gets the item's own root
    // rather than the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_card_top10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardTop10Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.imgPoster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.txtRank;
      TextView txtRank = ViewBindings.findChildViewById(rootView, id);
      if (txtRank == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemCardTop10Binding((LinearLayout) rootView, imgPoster, txtRank);
    }
    // The id kept from the failed lookup becomes its resource name here, so the message says
    // whether imgPoster or txtRank was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
