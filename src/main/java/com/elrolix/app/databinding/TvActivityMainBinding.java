/*
 * Gives typed access to every view in the tv_activity_main layout that carries an id, so callers
 * read fields instead of calling findViewById again and again. Either inflate overload builds the
 * tree from R.layout.tv_activity_main and passes its root to bind. bind can also be called on a
 * tree inflated elsewhere. bind looks up 31 ids in a fixed order and stops at the first one that
 * is absent, reporting that id; otherwise it hands every view it found to the private constructor.
 * The resulting object never changes: each field keeps the reference bind found in the tree it was
 * given.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * Only bind constructs instances, so a binding exists only when every required id was found; there
 * is no partly filled binding.
 */
public final class TvActivityMainBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, and returned by getRoot as the top of the bound
   * tree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and is set once from bind's lookup of the id with the same
   * name. Several of these id names also appear in TvActivitySearchBinding, but each binding holds
   * the views of whichever tree it was bound to.
   */
  @NonNull
  public final LinearLayout catContainer;

  @NonNull
  public final ScrollView catScroll;

  @NonNull
  public final TextView fltFav;

  @NonNull
  public final TextView fltLive;

  @NonNull
  public final TextView fltPopular;

  @NonNull
  public final TextView fltRecientes;

  @NonNull
  public final LinearLayout kbContainer;

  @NonNull
  public final TextView marca;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvCatPills;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final LinearLayout searchRoot;

  @NonNull
  public final FrameLayout tabBar;

  @NonNull
  public final TextView tabBuscar;

  @NonNull
  public final TextView tabInicio;

  @NonNull
  public final TextView tabLista;

  @NonNull
  public final TextView tabPelis;

  @NonNull
  public final TextView tabPerfil;

  @NonNull
  public final TextView tabSeries;

  @NonNull
  public final TextView tabTV;

  @NonNull
  public final TextView tvCatLabel;

  @NonNull
  public final TextView tvListCount;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final LinearLayout tvLiveRoot;

  @NonNull
  public final PlayerView tvPreview;

  @NonNull
  public final ProgressBar tvPreviewBuf;

  @NonNull
  public final ConstraintLayout tvPreviewCard;

  @NonNull
  public final TextView tvQuery;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments arrive in the order bind passes them. This list must stay aligned with bind's call:
   * seventeen parameters are TextViews and several others share a type, so swapping two neighbours
   * would still compile.
   */
  private TvActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout catContainer,
      @NonNull ScrollView catScroll, @NonNull TextView fltFav, @NonNull TextView fltLive,
      @NonNull TextView fltPopular, @NonNull TextView fltRecientes,
      @NonNull LinearLayout kbContainer, @NonNull TextView marca, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvCatPills, @NonNull RecyclerView rvChannels,
      @NonNull RecyclerView rvHome, @NonNull RecyclerView rvResults,
      @NonNull LinearLayout searchRoot, @NonNull FrameLayout tabBar, @NonNull TextView tabBuscar,
      @NonNull TextView tabInicio, @NonNull TextView tabLista, @NonNull TextView tabPelis,
      @NonNull TextView tabPerfil, @NonNull TextView tabSeries, @NonNull TextView tabTV,
      @NonNull TextView tvCatLabel, @NonNull TextView tvListCount, @NonNull TextView tvListTitle,
      @NonNull LinearLayout tvLiveRoot, @NonNull PlayerView tvPreview,
      @NonNull ProgressBar tvPreviewBuf, @NonNull ConstraintLayout tvPreviewCard,
      @NonNull TextView tvQuery, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.catContainer = catContainer;
    this.catScroll = catScroll;
    this.fltFav = fltFav;
    this.fltLive = fltLive;
    this.fltPopular = fltPopular;
    this.fltRecientes = fltRecientes;
    this.kbContainer = kbContainer;
    this.marca = marca;
    this.progress = progress;
    this.rvCatPills = rvCatPills;
    this.rvChannels = rvChannels;
    this.rvHome = rvHome;
    this.rvResults = rvResults;
    this.searchRoot = searchRoot;
    this.tabBar = tabBar;
    this.tabBuscar = tabBuscar;
    this.tabInicio = tabInicio;
    this.tabLista = tabLista;
    this.tabPelis = tabPelis;
    this.tabPerfil = tabPerfil;
    this.tabSeries = tabSeries;
    this.tabTV = tabTV;
    this.tvCatLabel = tvCatLabel;
    this.tvListCount = tvListCount;
    this.tvListTitle = tvListTitle;
    this.tvLiveRoot = tvLiveRoot;
    this.tvPreview = tvPreview;
    this.tvPreviewBuf = tvPreviewBuf;
    this.tvPreviewCard = tvPreviewCard;
    this.tvQuery = tvQuery;
    this.tvTitle = tvTitle;
  }

  /**
   * Implements ViewBinding, with the return type narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied and the root
   * stays detached for the caller to place.
   */
  @NonNull
  public static TvActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. parent may be null only when attachToParent is false, because
   * attaching calls parent.addView directly.
   */
  @NonNull
  public static TvActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches. parent is still used to build the root's
    // layout params. Attaching by hand below keeps root as the layout's own top view; when the
    // inflater attaches, it returns the parent instead.
    View root = inflater.inflate(R.layout.tv_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach, so a missing id throws while the root is already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts the top view of a tree built from this layout. rootView must be a LinearLayout because
   * of the final cast, and a different root type fails with ClassCastException only after all 31
   * lookups succeed.
   */
  @NonNull
  public static TvActivityMainBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    // Each step sets id before its lookup, so a break out of the labelled block carries the
    // failing id to the code after it. The first absent id in this order is the one reported. For
    // example, if only tabBar is absent, the fourteen lookups before it succeed and tabBar is
    // named.
    missingId: {
      id = R.id.catContainer;
      // findChildViewById searches only below rootView, so the root's own id is never matched. The
      // result is cast to the declared type at assignment, so a view of another class under this
      // id fails with ClassCastException rather than returning null.
      LinearLayout catContainer = ViewBindings.findChildViewById(rootView, id);
      if (catContainer == null) {
        break missingId;
      }

      id = R.id.catScroll;
      ScrollView catScroll = ViewBindings.findChildViewById(rootView, id);
      if (catScroll == null) {
        break missingId;
      }

      id = R.id.fltFav;
      TextView fltFav = ViewBindings.findChildViewById(rootView, id);
      if (fltFav == null) {
        break missingId;
      }

      id = R.id.fltLive;
      TextView fltLive = ViewBindings.findChildViewById(rootView, id);
      if (fltLive == null) {
        break missingId;
      }

      id = R.id.fltPopular;
      TextView fltPopular = ViewBindings.findChildViewById(rootView, id);
      if (fltPopular == null) {
        break missingId;
      }

      id = R.id.fltRecientes;
      TextView fltRecientes = ViewBindings.findChildViewById(rootView, id);
      if (fltRecientes == null) {
        break missingId;
      }

      id = R.id.kbContainer;
      LinearLayout kbContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbContainer == null) {
        break missingId;
      }

      id = R.id.marca;
      TextView marca = ViewBindings.findChildViewById(rootView, id);
      if (marca == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvCatPills;
      RecyclerView rvCatPills = ViewBindings.findChildViewById(rootView, id);
      if (rvCatPills == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.rvHome;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.searchRoot;
      LinearLayout searchRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchRoot == null) {
        break missingId;
      }

      id = R.id.tabBar;
      FrameLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tabBuscar;
      TextView tabBuscar = ViewBindings.findChildViewById(rootView, id);
      if (tabBuscar == null) {
        break missingId;
      }

      id = R.id.tabInicio;
      TextView tabInicio = ViewBindings.findChildViewById(rootView, id);
      if (tabInicio == null) {
        break missingId;
      }

      id = R.id.tabLista;
      TextView tabLista = ViewBindings.findChildViewById(rootView, id);
      if (tabLista == null) {
        break missingId;
      }

      id = R.id.tabPelis;
      TextView tabPelis = ViewBindings.findChildViewById(rootView, id);
      if (tabPelis == null) {
        break missingId;
      }

      id = R.id.tabPerfil;
      TextView tabPerfil = ViewBindings.findChildViewById(rootView, id);
      if (tabPerfil == null) {
        break missingId;
      }

      id = R.id.tabSeries;
      TextView tabSeries = ViewBindings.findChildViewById(rootView, id);
      if (tabSeries == null) {
        break missingId;
      }

      id = R.id.tabTV;
      TextView tabTV = ViewBindings.findChildViewById(rootView, id);
      if (tabTV == null) {
        break missingId;
      }

      id = R.id.tvCatLabel;
      TextView tvCatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCatLabel == null) {
        break missingId;
      }

      id = R.id.tvListCount;
      TextView tvListCount = ViewBindings.findChildViewById(rootView, id);
      if (tvListCount == null) {
        break missingId;
      }

      id = R.id.tvListTitle;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tvLiveRoot;
      LinearLayout tvLiveRoot = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRoot == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      PlayerView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvPreviewBuf;
      ProgressBar tvPreviewBuf = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewBuf == null) {
        break missingId;
      }

      id = R.id.tvPreviewCard;
      ConstraintLayout tvPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewCard == null) {
        break missingId;
      }

      id = R.id.tvQuery;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null, which is what backs the @NonNull on
      // every field.
      return new TvActivityMainBinding((LinearLayout) rootView, catContainer, catScroll, fltFav,
          fltLive, fltPopular, fltRecientes, kbContainer, marca, progress, rvCatPills, rvChannels,
          rvHome, rvResults, searchRoot, tabBar, tabBuscar, tabInicio, tabLista, tabPelis,
          tabPerfil, tabSeries, tabTV, tvCatLabel, tvListCount, tvListTitle, tvLiveRoot, tvPreview,
          tvPreviewBuf, tvPreviewCard, tvQuery, tvTitle);
    }
    // Turns the numeric id into its package:type/entry resource name, such as
    // com.elrolix.app:id/tabBar, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This is bind's only failure path, and it returns no binding, so callers never receive a
    // partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
