/*
 * Wraps tv_item_card_top10, a LinearLayout with a poster image and a rank text. Callers either
 * inflate the layout or pass an existing root to bind. bind finds both children by id and throws a
 * NullPointerException naming the first missing one; otherwise it builds the binding, whose fields
 * are final.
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

public final class TvItemCardTop10Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final TextView txtRank;

  private TvItemCardTop10Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgPoster,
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
  public static TvItemCardTop10Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent; the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemCardTop10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the LinearLayout itself, which the cast in bind
    // relies on.
    View root = inflater.inflate(R.layout.tv_item_card_top10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemCardTop10Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view for the error message.
    int id;
    // imgPoster is checked before txtRank, so if both are missing only imgPoster is reported.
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

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new TvItemCardTop10Binding((LinearLayout) rootView, imgPoster, txtRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
