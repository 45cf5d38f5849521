/*
 * Gives typed access to the tv_activity_detail layout, whose root is a ScrollView. It exposes
 * nineteen views: ten TextViews, two ImageViews, two RecyclerViews, four LinearLayouts and one
 * HorizontalScrollView. The inflate overloads and bind share one path: inflation produces the
 * root, and bind resolves every child by resource ID before it builds the holder. The holder is
 * built only after every lookup succeeds, so callers can use each public field without null
 * checks, but a layout edit that drops or renames any ID makes bind throw at runtime.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * TvActivityDetailBinding — ubicación: com.elrolix.app.databinding.TvActivityDetailBinding
 *
 * Binding view para tv_activity_detail.
 * Rol: Genera y expone las vistas del layout XML al acceso tipado (binding.txtTitle).
 */
public final class TvActivityDetailBinding implements ViewBinding {
  /**
   * The ScrollView root returned by getRoot; it is not also a public field, so callers reach it
   * only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnList;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final ImageView imgBackdrop;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final RecyclerView rvSimilar;

  /**
   * Typed as LinearLayout, and bind assigns its lookup result to this type, so the layout must
   * declare this ID on a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout seasonChips;

  /**
   * Looked up by its own ID, separately from seasonChips, so both IDs must be present for bind to
   * succeed.
   */
  @NonNull
  public final HorizontalScrollView seasonScroll;

  @NonNull
  public final LinearLayout secEpisodes;

  @NonNull
  public final LinearLayout secSimilar;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final TextView tabEpisodios;

  @NonNull
  public final TextView tabSimilar;

  @NonNull
  public final TextView txtEpDesc;

  @NonNull
  public final TextView txtEpTitle;

  @NonNull
  public final TextView txtMeta;

  @NonNull
  public final TextView txtPlot;

  @NonNull
  public final TextView txtSimilarHeader;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameter order matches the order of the lookups in bind. Several parameters share a type, so
   * swapping two of the same type would still compile but would bind views to the wrong fields.
   */
  private TvActivityDetailBinding(@NonNull ScrollView rootView, @NonNull TextView btnList,
      @NonNull TextView btnPlay, @NonNull ImageView imgBackdrop, @NonNull ImageView imgLogo,
      @NonNull RecyclerView rvEpisodes, @NonNull RecyclerView rvSimilar,
      @NonNull LinearLayout seasonChips, @NonNull HorizontalScrollView seasonScroll,
      @NonNull LinearLayout secEpisodes, @NonNull LinearLayout secSimilar,
      @NonNull LinearLayout tabBar, @NonNull TextView tabEpisodios, @NonNull TextView tabSimilar,
      @NonNull TextView txtEpDesc, @NonNull TextView txtEpTitle, @NonNull TextView txtMeta,
      @NonNull TextView txtPlot, @NonNull TextView txtSimilarHeader, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnList = btnList;
    this.btnPlay = btnPlay;
    this.imgBackdrop = imgBackdrop;
    this.imgLogo = imgLogo;
    this.rvEpisodes = rvEpisodes;
    this.rvSimilar = rvSimilar;
    this.seasonChips = seasonChips;
    this.seasonScroll = seasonScroll;
    this.secEpisodes = secEpisodes;
    this.secSimilar = secSimilar;
    this.tabBar = tabBar;
    this.tabEpisodios = tabEpisodios;
    this.tabSimilar = tabSimilar;
    this.txtEpDesc = txtEpDesc;
    this.txtEpTitle = txtEpTitle;
    this.txtMeta = txtMeta;
    this.txtPlot = txtPlot;
    this.txtSimilarHeader = txtSimilarHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params, and attaching is left to addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.tv_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in field order and each sets id before it searches, so the first absent view in
    // that order is the one reported. For example, if both rvEpisodes and txtPlot are absent, only
    // rvEpisodes is named.
    missingId: {
      id = R.id.btnList;
      TextView btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.imgBackdrop;
      // The generic lookup takes its type, ImageView, from the assignment, so a view with this ID
      // of another type throws ClassCastException here instead of being reported as missing.
      ImageView imgBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imgBackdrop == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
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

      id = R.id.seasonChips;
      LinearLayout seasonChips = ViewBindings.findChildViewById(rootView, id);
      if (seasonChips == null) {
        break missingId;
      }

      id = R.id.seasonScroll;
      HorizontalScrollView seasonScroll = ViewBindings.findChildViewById(rootView, id);
      if (seasonScroll == null) {
        break missingId;
      }

      id = R.id.secEpisodes;
      LinearLayout secEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (secEpisodes == null) {
        break missingId;
      }

      id = R.id.secSimilar;
      LinearLayout secSimilar = ViewBindings.findChildViewById(rootView, id);
      if (secSimilar == null) {
        break missingId;
      }

      id = R.id.tabBar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tabEpisodios;
      TextView tabEpisodios = ViewBindings.findChildViewById(rootView, id);
      if (tabEpisodios == null) {
        break missingId;
      }

      id = R.id.tabSimilar;
      TextView tabSimilar = ViewBindings.findChildViewById(rootView, id);
      if (tabSimilar == null) {
        break missingId;
      }

      id = R.id.txtEpDesc;
      TextView txtEpDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtEpDesc == null) {
        break missingId;
      }

      id = R.id.txtEpTitle;
      TextView txtEpTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEpTitle == null) {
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

      id = R.id.txtSimilarHeader;
      TextView txtSimilarHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtSimilarHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only with all nineteen views non-null; the cast to ScrollView is the last check on
      // the root's type.
      return new TvActivityDetailBinding((ScrollView) rootView, btnList, btnPlay, imgBackdrop,
          imgLogo, rvEpisodes, rvSimilar, seasonChips, seasonScroll, secEpisodes, secSimilar, tabBar,
          tabEpisodios, tabSimilar, txtEpDesc, txtEpTitle, txtMeta, txtPlot, txtSimilarHeader,
          txtTitle);
    }
    // id still holds the ID of the failed lookup, and getResourceName resolves it to a name such
    // as package:id/txtTitle, which is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
