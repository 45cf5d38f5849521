/*
 * Binds R.layout.activity_detail to typed fields. inflate builds the tree from that layout and
 * passes its root to bind, which looks up sixteen child views by id. These are eight TextViews,
 * two each of ImageView, RecyclerView and LinearLayout, and two plain Views, which bind hands with
 * the NestedScrollView root to the private constructor. bind stops at the first missing id with a
 * NullPointerException naming it, so a returned instance never has a null field. Apart from these
 * final view references the class keeps no state.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * getRoot returns this with its NestedScrollView type, so callers reach its scrolling methods
   * without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnList;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView btnSeason;

  @NonNull
  public final LinearLayout epHeaderRow;

  @NonNull
  public final ImageView imgBackdrop;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout resumeBox;

  /**
   * resumeFill and resumeRest are held as plain View, so only View methods are available on them
   * without a cast by the caller.
   */
  @NonNull
  public final View resumeFill;

  @NonNull
  public final View resumeRest;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final RecyclerView rvSimilar;

  @NonNull
  public final TextView txtEpisodesHeader;

  @NonNull
  public final TextView txtMeta;

  @NonNull
  public final TextView txtPlot;

  @NonNull
  public final TextView txtResume;

  @NonNull
  public final TextView txtSimilarHeader;

  /**
   * Parameter order must match the argument list in bind's return statement; several parameters
   * share a type, so a swap would still compile but put views in the wrong fields.
   */
  private ActivityDetailBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnList,
      @NonNull TextView btnPlay, @NonNull TextView btnSeason, @NonNull LinearLayout epHeaderRow,
      @NonNull ImageView imgBackdrop, @NonNull ImageView imgLogo,
      @NonNull LinearLayout resumeBox, @NonNull View resumeFill, @NonNull View resumeRest,
      @NonNull RecyclerView rvEpisodes, @NonNull RecyclerView rvSimilar,
      @NonNull TextView txtEpisodesHeader, @NonNull TextView txtMeta, @NonNull TextView txtPlot,
      @NonNull TextView txtResume, @NonNull TextView txtSimilarHeader) {
    this.rootView = rootView;
    this.btnList = btnList;
    this.btnPlay = btnPlay;
    this.btnSeason = btnSeason;
    this.epHeaderRow = epHeaderRow;
    this.imgBackdrop = imgBackdrop;
    this.imgLogo = imgLogo;
    this.resumeBox = resumeBox;
    this.resumeFill = resumeFill;
    this.resumeRest = resumeRest;
    this.rvEpisodes = rvEpisodes;
    this.rvSimilar = rvSimilar;
    this.txtEpisodesHeader = txtEpisodesHeader;
    this.txtMeta = txtMeta;
    this.txtPlot = txtPlot;
    this.txtResume = txtResume;
    this.txtSimilarHeader = txtSimilarHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's declared layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; attaching is done by addView below, so the view passed to
    // bind is always this layout's root.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // addView is called on parent, so true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a tree inflated elsewhere, provided it holds all sixteen ids and its root is a
   * NestedScrollView.
   */
  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, used in the error message below.
    int id;
    // Lookups follow field order: with both imgLogo and txtPlot absent, the break happens at
    // imgLogo, so the message names imgLogo and txtPlot is never looked up.
    missingId: {
      id = R.id.btnList;
      // findChildViewById is generic and its type is inferred from this local, so if the layout
      // gives this id a view of another class, the assignment throws ClassCastException rather
      // than yielding null.
      TextView btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnSeason;
      TextView btnSeason = ViewBindings.findChildViewById(rootView, id);
      if (btnSeason == null) {
        break missingId;
      }

      id = R.id.epHeaderRow;
      LinearLayout epHeaderRow = ViewBindings.findChildViewById(rootView, id);
      if (epHeaderRow == null) {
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

      id = R.id.resumeBox;
      LinearLayout resumeBox = ViewBindings.findChildViewById(rootView, id);
      if (resumeBox == null) {
        break missingId;
      }

      id = R.id.resumeFill;
      // Typed View, so this lookup accepts whatever view class the layout uses for this id.
      View resumeFill = ViewBindings.findChildViewById(rootView, id);
      if (resumeFill == null) {
        break missingId;
      }

      id = R.id.resumeRest;
      View resumeRest = ViewBindings.findChildViewById(rootView, id);
      if (resumeRest == null) {
        break missingId;
      }

      id = R.id.rvEpisodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.rvSimilar;
      RecyclerView rvSimilar = ViewBindings.findChildViewById(rootView, id);
      if (rvSimilar == null) {
        break missingId;
      }

      id = R.id.txtEpisodesHeader;
      TextView txtEpisodesHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtEpisodesHeader == null) {
        break missingId;
      }

      id = R.id.txtMeta;
      TextView txtMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtMeta == null) {
        break missingId;
      }

      id = R.id.txtPlot;
      TextView txtPlot = ViewBindings.findChildViewById(rootView, id);
      if (txtPlot == null) {
        break missingId;
      }

      id = R.id.txtResume;
      TextView txtResume = ViewBindings.findChildViewById(rootView, id);
      if (txtResume == null) {
        break missingId;
      }

      id = R.id.txtSimilarHeader;
      TextView txtSimilarHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtSimilarHeader == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new ActivityDetailBinding((NestedScrollView) rootView, btnList, btnPlay, btnSeason,
          epHeaderRow, imgBackdrop, imgLogo, resumeBox, resumeFill, resumeRest, rvEpisodes,
          rvSimilar, txtEpisodesHeader, txtMeta, txtPlot, txtResume, txtSimilarHeader);
    }
    // id holds the first failed lookup, which getResourceName expands to the package:id/name form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
