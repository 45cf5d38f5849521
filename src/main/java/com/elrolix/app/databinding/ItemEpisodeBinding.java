/*
 * Wraps an inflated item_episode layout so callers reach its still image and three labels as typed
 * fields. The inflate overloads inflate the layout unattached, add it to the parent only when
 * asked, and hand the root to bind. bind checks the four children in a fixed order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * absent id.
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
 * Binding for item_episode: a still image beside the episode name, meta and overview labels,
 * under a LinearLayout root. A label set to gone still has to be present.
 */
public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStill;

  @NonNull
  public final TextView txtEpMeta;

  @NonNull
  public final TextView txtEpName;

  @NonNull
  public final TextView txtEpOverview;

  private ItemEpisodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStill,
      @NonNull TextView txtEpMeta, @NonNull TextView txtEpName, @NonNull TextView txtEpOverview) {
    this.rootView = rootView;
    this.imgStill = imgStill;
    this.txtEpMeta = txtEpMeta;
    this.txtEpName = txtEpName;
    this.txtEpOverview = txtEpOverview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent layout params, and the false flag keeps
    // the null parent from being used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the item root that bind casts to LinearLayout;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    // Lookups stop at the first absent view, so if both txtEpMeta and txtEpOverview are absent the
    // message names only txtEpMeta.
    missingId: {
      id = R.id.imgStill;
      ImageView imgStill = ViewBindings.findChildViewById(rootView, id);
      if (imgStill == null) {
        break missingId;
      }

      id = R.id.txtEpMeta;
      TextView txtEpMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtEpMeta == null) {
        break missingId;
      }

      id = R.id.txtEpName;
      TextView txtEpName = ViewBindings.findChildViewById(rootView, id);
      if (txtEpName == null) {
        break missingId;
      }

      id = R.id.txtEpOverview;
      TextView txtEpOverview = ViewBindings.findChildViewById(rootView, id);
      if (txtEpOverview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemEpisodeBinding((LinearLayout) rootView, imgStill, txtEpMeta, txtEpName,
          txtEpOverview);
    }
    // getResourceName turns the numeric id left by the failed step into its package-qualified name
    // for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
