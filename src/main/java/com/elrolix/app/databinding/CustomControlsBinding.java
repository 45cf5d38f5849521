/*
 * Gives typed access to the player control views of custom_controls. bind resolves the ten fields
 * in declaration order, stopping at the first absent one, and throws a NullPointerException that
 * names its id. The two inflate overloads only produce the view tree, attach it to parent on
 * request and pass it to bind, so every instance holds all ten views.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * Typed references to the views of custom_controls, the phone twin of tv_custom_controls. It mixes
 * app ids with media3 player ids, and all ten views are required.
 */
public final class CustomControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnEpisodes;

  @NonNull
  public final TextView btnNextEp;

  @NonNull
  public final TextView btnRestart;

  @NonNull
  public final TextView btnTracks;

  @NonNull
  public final TextView exoDuration;

  /**
   * Declared as ImageButton, so the layout's view under exo_play_pause must be an ImageButton or a
   * subclass. Any other View class under that id throws ClassCastException in bind rather than the
   * missing-view error.
   */
  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final TextView txtActionLabel;

  @NonNull
  public final TextView txtTitle;

  private CustomControlsBinding(@NonNull FrameLayout rootView, @NonNull TextView btnEpisodes,
      @NonNull TextView btnNextEp, @NonNull TextView btnRestart,
      @NonNull TextView btnTracks, @NonNull TextView exoDuration,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull TextView txtActionLabel,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnEpisodes = btnEpisodes;
    this.btnNextEp = btnNextEp;
    this.btnRestart = btnRestart;
    this.btnTracks = btnTracks;
    this.exoDuration = exoDuration;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.txtActionLabel = txtActionLabel;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a FrameLayout, since bind casts it after all lookups. With
    // attachToParent true the caller must also pass a non-null parent.
    View root = inflater.inflate(R.layout.custom_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomControlsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.btnEpisodes;
      // Each lookup searches only the descendants of rootView. A root that is not a ViewGroup
      // yields null here, so btnEpisodes is reported missing.
      TextView btnEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodes == null) {
        break missingId;
      }

      id = R.id.btnNextEp;
      TextView btnNextEp = ViewBindings.findChildViewById(rootView, id);
      if (btnNextEp == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      TextView btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnTracks;
      TextView btnTracks = ViewBindings.findChildViewById(rootView, id);
      if (btnTracks == null) {
        break missingId;
      }

      // These ids come from the media3 UI library's resources rather than the app's, so the layout
      // must give these four views those library ids for them to be found.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      // The time bar must be a DefaultTimeBar. Another TimeBar implementation with this id throws
      // ClassCastException rather than being reported missing.
      id = androidx.media3.ui.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.txtActionLabel;
      TextView txtActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtActionLabel == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Built only after every lookup succeeded. The FrameLayout cast comes last, so a wrong root
      // class surfaces as ClassCastException only once all ten views exist.
      return new CustomControlsBinding((FrameLayout) rootView, btnEpisodes, btnNextEp, btnRestart,
          btnTracks, exoDuration, exoPlayPause, exoPosition, exoProgress, txtActionLabel, txtTitle);
    }
    // Example: with btnRestart and txtTitle both missing, the block exits at btnRestart, so only
    // that id appears in the message and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
