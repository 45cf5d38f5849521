/*
 * Binds R.layout.activity_live to typed fields. inflate builds the tree and passes its root to
 * bind, which looks up twenty child views by id, including a media3 PlayerView, two RecyclerViews,
 * a ProgressBar, three LinearLayouts and a FrameLayout. bind passes them with the FrameLayout root
 * to the private constructor. Lookups stop at the first missing id and end in a
 * NullPointerException naming it, so any returned instance has every field set. The instance holds
 * only final references to these views and does no work on them itself.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

public final class ActivityLiveBinding implements ViewBinding {
  /**
   * The root and phoneControls are both FrameLayouts but come from different places: the root from
   * the inflater, phoneControls from an id lookup in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBackPhone;

  @NonNull
  public final TextView btnChList;

  @NonNull
  public final TextView btnNextCh;

  @NonNull
  public final TextView btnPrevCh;

  @NonNull
  public final ProgressBar buffering;

  @NonNull
  public final TextView chSub;

  @NonNull
  public final TextView chTitle;

  @NonNull
  public final TextView errSub;

  @NonNull
  public final TextView errTitle;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final TextView liveBadge;

  @NonNull
  public final LinearLayout liveError;

  @NonNull
  public final LinearLayout ovRoot;

  @NonNull
  public final FrameLayout phoneControls;

  /**
   * Typed as the media3 PlayerView, so callers reach its player methods without a cast; if the
   * layout uses another class for this id, bind throws ClassCastException.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvOvCats;

  @NonNull
  public final RecyclerView rvOvChannels;

  /**
   * Held as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View touchCatcher;

  @NonNull
  public final TextView tvOvCount;

  @NonNull
  public final TextView tvOvTitle;

  /**
   * Parameter order must mirror the argument list in bind's return statement; eleven parameters
   * are TextViews, so a swap would compile and put views in the wrong fields.
   */
  private ActivityLiveBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBackPhone,
      @NonNull TextView btnChList, @NonNull TextView btnNextCh, @NonNull TextView btnPrevCh,
      @NonNull ProgressBar buffering, @NonNull TextView chSub, @NonNull TextView chTitle,
      @NonNull TextView errSub, @NonNull TextView errTitle, @NonNull LinearLayout infoBox,
      @NonNull TextView liveBadge, @NonNull LinearLayout liveError, @NonNull LinearLayout ovRoot,
      @NonNull FrameLayout phoneControls, @NonNull PlayerView playerView,
      @NonNull RecyclerView rvOvCats, @NonNull RecyclerView rvOvChannels,
      @NonNull View touchCatcher, @NonNull TextView tvOvCount, @NonNull TextView tvOvTitle) {
    this.rootView = rootView;
    this.btnBackPhone = btnBackPhone;
    this.btnChList = btnChList;
    this.btnNextCh = btnNextCh;
    this.btnPrevCh = btnPrevCh;
    this.buffering = buffering;
    this.chSub = chSub;
    this.chTitle = chTitle;
    this.errSub = errSub;
    this.errTitle = errTitle;
    this.infoBox = infoBox;
    this.liveBadge = liveBadge;
    this.liveError = liveError;
    this.ovRoot = ovRoot;
    this.phoneControls = phoneControls;
    this.playerView = playerView;
    this.rvOvCats = rvOvCats;
    this.rvOvChannels = rvOvChannels;
    this.touchCatcher = touchCatcher;
    this.tvOvCount = tvOvCount;
    this.tvOvTitle = tvOvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's declared layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; attaching happens through addView below, so bind always
    // receives this layout's own root.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    // addView is called on parent, so true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a tree inflated elsewhere, as long as it holds all twenty ids and its root is a
   * FrameLayout.
   */
  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, used in the error message below.
    int id;
    missingId: {
      // Lookups follow field order: if playerView and tvOvTitle were both absent, the break would
      // occur at playerView after fourteen successful lookups, and the message would name
      // playerView.
      id = R.id.btnBackPhone;
      TextView btnBackPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnBackPhone == null) {
        break missingId;
      }

      id = R.id.btnChList;
      TextView btnChList = ViewBindings.findChildViewById(rootView, id);
      if (btnChList == null) {
        break missingId;
      }

      id = R.id.btnNextCh;
      TextView btnNextCh = ViewBindings.findChildViewById(rootView, id);
      if (btnNextCh == null) {
        break missingId;
      }

      id = R.id.btnPrevCh;
      TextView btnPrevCh = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevCh == null) {
        break missingId;
      }

      id = R.id.buffering;
      ProgressBar buffering = ViewBindings.findChildViewById(rootView, id);
      if (buffering == null) {
        break missingId;
      }

      id = R.id.chSub;
      TextView chSub = ViewBindings.findChildViewById(rootView, id);
      if (chSub == null) {
        break missingId;
      }

      id = R.id.chTitle;
      TextView chTitle = ViewBindings.findChildViewById(rootView, id);
      if (chTitle == null) {
        break missingId;
      }

      id = R.id.errSub;
      TextView errSub = ViewBindings.findChildViewById(rootView, id);
      if (errSub == null) {
        break missingId;
      }

      id = R.id.errTitle;
      TextView errTitle = ViewBindings.findChildViewById(rootView, id);
      if (errTitle == null) {
        break missingId;
      }

      id = R.id.infoBox;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.liveBadge;
      TextView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.liveError;
      LinearLayout liveError = ViewBindings.findChildViewById(rootView, id);
      if (liveError == null) {
        break missingId;
      }

      id = R.id.ovRoot;
      LinearLayout ovRoot = ViewBindings.findChildViewById(rootView, id);
      if (ovRoot == null) {
        break missingId;
      }

      id = R.id.phoneControls;
      FrameLayout phoneControls = ViewBindings.findChildViewById(rootView, id);
      if (phoneControls == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The generic lookup infers PlayerView from this local, so a view of another class under
      // this id fails with ClassCastException, not with the missing-view error.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rvOvCats;
      RecyclerView rvOvCats = ViewBindings.findChildViewById(rootView, id);
      if (rvOvCats == null) {
        break missingId;
      }

      id = R.id.rvOvChannels;
      RecyclerView rvOvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvOvChannels == null) {
        break missingId;
      }

      id = R.id.touchCatcher;
      View touchCatcher = ViewBindings.findChildViewById(rootView, id);
      if (touchCatcher == null) {
        break missingId;
      }

      id = R.id.tvOvCount;
      TextView tvOvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOvCount == null) {
        break missingId;
      }

      id = R.id.tvOvTitle;
      TextView tvOvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ActivityLiveBinding((FrameLayout) rootView, btnBackPhone, btnChList, btnNextCh,
          btnPrevCh, buffering, chSub, chTitle, errSub, errTitle, infoBox, liveBadge, liveError,
          ovRoot, phoneControls, playerView, rvOvCats, rvOvChannels, touchCatcher, tvOvCount,
          tvOvTitle);
    }
    // id holds the first lookup that failed, which getResourceName expands to the package:id/name
    // form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
