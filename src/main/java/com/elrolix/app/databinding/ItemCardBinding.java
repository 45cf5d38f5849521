/*
 * Inflates or wraps item_card, a CardView holding a poster image and a progress track made of a
 * LinearLayout with two child views. bind resolves the four ids in alphabetical order and throws
 * for the first missing one. Otherwise it returns a binding with every field set.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * Binding for item_card. The poster and all three progress views are required; progFill and
 * progBg are weighted children of the progTrack LinearLayout.
 */
public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final View progBg;

  @NonNull
  public final View progFill;

  @NonNull
  public final LinearLayout progTrack;

  private ItemCardBinding(@NonNull CardView rootView, @NonNull ImageView imgPoster,
      @NonNull View progBg, @NonNull View progFill, @NonNull LinearLayout progTrack) {
    this.rootView = rootView;
    this.imgPoster = imgPoster;
    this.progBg = progBg;
    this.progFill = progFill;
    this.progTrack = progTrack;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView passed to bind, which is the inflated item itself even when inflate
    // also added it to a parent.
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when asked, so bind always sees the card. attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.imgPoster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.progBg;
      // progBg and progFill are typed as plain View, so the cast after lookup can never fail for
      // them; only absence aborts the bind.
      View progBg = ViewBindings.findChildViewById(rootView, id);
      if (progBg == null) {
        break missingId;
      }

      id = R.id.progFill;
      View progFill = ViewBindings.findChildViewById(rootView, id);
      if (progFill == null) {
        break missingId;
      }

      id = R.id.progTrack;
      // progTrack must be a LinearLayout; another container type with this id throws
      // ClassCastException.
      LinearLayout progTrack = ViewBindings.findChildViewById(rootView, id);
      if (progTrack == null) {
        break missingId;
      }

      // rootView must be a CardView, or this cast throws ClassCastException.
      return new ItemCardBinding((CardView) rootView, imgPoster, progBg, progFill, progTrack);
    }
    // With imgPoster present but progBg absent, the block exits at progBg and the message ends in
    // id/progBg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
