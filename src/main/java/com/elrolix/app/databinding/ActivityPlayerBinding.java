/*
 * Gives typed access to the required views of activity_player. Both inflate overloads end in bind,
 * which looks up each id in a fixed order. It either builds the instance or throws naming the
 * first id it could not find, so an instance never exists with a view missing.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * Typed references to the views of activity_player, the phone twin of tv_activity_player. bind
 * throws if any of them is absent.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinearLayout nextBox;

  @NonNull
  public final PlayerView playerView;

  /**
   * Filled from rootView rather than by id, so it and getRoot() return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView txtNextTitle;

  private ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNext,
      @NonNull LinearLayout nextBox, @NonNull PlayerView playerView, @NonNull FrameLayout root,
      @NonNull TextView txtNextTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.nextBox = nextBox;
    this.playerView = playerView;
    this.root = root;
    this.txtNextTitle = txtNextTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // the view bind needs, and parent only supplies layout params. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.btnNext;
      // Only descendants of rootView are searched, so a root that is not a ViewGroup reports
      // btnNext as missing. A view of another class under this id throws ClassCastException.
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.nextBox;
      LinearLayout nextBox = ViewBindings.findChildViewById(rootView, id);
      if (nextBox == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // This cast runs before txtNextTitle is checked, so a root that is not a FrameLayout throws
      // ClassCastException even if txtNextTitle is also absent.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.txtNextTitle;
      TextView txtNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNextTitle == null) {
        break missingId;
      }

      // Same cast as root above, so it cannot fail here.
      return new ActivityPlayerBinding((FrameLayout) rootView, btnNext, nextBox, playerView, root,
          txtNextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
