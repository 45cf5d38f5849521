/*
 * Wraps tv_item_episode, a CardView with a still image and an episode-number text. Both inflate
 * overloads hand the new tree to bind. bind finds the two children by id and throws a
 * NullPointerException naming the first one missing; otherwise it builds the binding, so both
 * fields are non-null.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

public final class TvItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgStill;

  @NonNull
  public final TextView txtEpNum;

  private TvItemEpisodeBinding(@NonNull CardView rootView, @NonNull ImageView imgStill,
      @NonNull TextView txtEpNum) {
    this.rootView = rootView;
    this.imgStill = imgStill;
    this.txtEpNum = txtEpNum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so root stays the CardView; adding it to parent is done
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemEpisodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view for the error message.
    int id;
    // imgStill is checked before txtEpNum; if imgStill is missing, txtEpNum is never looked up.
    missingId: {
      id = R.id.imgStill;
      ImageView imgStill = ViewBindings.findChildViewById(rootView, id);
      if (imgStill == null) {
        break missingId;
      }

      id = R.id.txtEpNum;
      TextView txtEpNum = ViewBindings.findChildViewById(rootView, id);
      if (txtEpNum == null) {
        break missingId;
      }

      return new TvItemEpisodeBinding((CardView) rootView, imgStill, txtEpNum);
    }
    // For a missing txtEpNum, the message ends with a name like com.elrolix.app:id/txtEpNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
