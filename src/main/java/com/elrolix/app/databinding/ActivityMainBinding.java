/*
 * Inflates or wraps activity_main and exposes its 23 required views: ten TextViews, seven
 * LinearLayouts, three RecyclerViews, two ProgressBars and a media3 PlayerView. Both inflate
 * overloads end in bind. bind resolves each id under the root in a fixed alphabetical order, then
 * either returns a binding with every field set or throws for the first id not found. The root is
 * taken from the argument by cast rather than looked up. The fields are final and public, so
 * callers read them directly and cannot reassign them.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Typed references to the views of activity_main, the phone home screen: top bar, category
 * selector, home list, the live TV panel with its preview player, and the bottom navigation. Every
 * field is required, so bind throws when any of them is absent.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's outermost view. It is private and reached only through getRoot, unlike the public
   * child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAccount;

  @NonNull
  public final TextView btnFullscreen;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final TextView catSelector;

  @NonNull
  public final TextView marca;

  @NonNull
  public final TextView marcaSplash;

  @NonNull
  public final LinearLayout navInicio;

  @NonNull
  public final LinearLayout navLista;

  @NonNull
  public final LinearLayout navPelis;

  @NonNull
  public final LinearLayout navSeries;

  @NonNull
  public final LinearLayout navTv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final RecyclerView rvTvCats;

  @NonNull
  public final RecyclerView rvTvList;

  @NonNull
  public final TextView tvChannelError;

  @NonNull
  public final TextView tvListCount;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final LinearLayout tvPhoneRoot;

  @NonNull
  public final LinearLayout tvPlayerPlaceholder;

  @NonNull
  public final PlayerView tvPreview;

  @NonNull
  public final ProgressBar tvPreviewBuf;

  @NonNull
  public final TextView tvPreviewName;

  /**
   * Receives the 24 references in the order bind found them; the first is the root itself, cast
   * rather than looked up.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAccount,
      @NonNull TextView btnFullscreen, @NonNull TextView btnSearch, @NonNull TextView catSelector,
      @NonNull TextView marca, @NonNull TextView marcaSplash, @NonNull LinearLayout navInicio,
      @NonNull LinearLayout navLista, @NonNull LinearLayout navPelis,
      @NonNull LinearLayout navSeries, @NonNull LinearLayout navTv, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvHome, @NonNull RecyclerView rvTvCats, @NonNull RecyclerView rvTvList,
      @NonNull TextView tvChannelError, @NonNull TextView tvListCount,
      @NonNull TextView tvListTitle, @NonNull LinearLayout tvPhoneRoot,
      @NonNull LinearLayout tvPlayerPlaceholder, @NonNull PlayerView tvPreview,
      @NonNull ProgressBar tvPreviewBuf, @NonNull TextView tvPreviewName) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.btnFullscreen = btnFullscreen;
    this.btnSearch = btnSearch;
    this.catSelector = catSelector;
    this.marca = marca;
    this.marcaSplash = marcaSplash;
    this.navInicio = navInicio;
    this.navLista = navLista;
    this.navPelis = navPelis;
    this.navSeries = navSeries;
    this.navTv = navTv;
    this.progress = progress;
    this.rvHome = rvHome;
    this.rvTvCats = rvTvCats;
    this.rvTvList = rvTvList;
    this.tvChannelError = tvChannelError;
    this.tvListCount = tvListCount;
    this.tvListTitle = tvListTitle;
    this.tvPhoneRoot = tvPhoneRoot;
    this.tvPlayerPlaceholder = tvPlayerPlaceholder;
    this.tvPreview = tvPreview;
    this.tvPreviewBuf = tvPreviewBuf;
    this.tvPreviewName = tvPreviewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout passed to bind. After inflate with attachToParent true, this
    // is the child added to parent, not parent itself.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the layout is not attached, and with no parent the
    // inflater cannot derive layout params for the root from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which is what
    // bind needs; attaching is done by addView instead. A null parent with attachToParent true
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.btnAccount;
      // Each lookup sets id before searching, so a null result exits the block with id naming
      // exactly that view. Lookups stop at the first miss, so later ids are never searched.
      TextView btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnFullscreen;
      TextView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.catSelector;
      TextView catSelector = ViewBindings.findChildViewById(rootView, id);
      if (catSelector == null) {
        break missingId;
      }

      id = R.id.marca;
      TextView marca = ViewBindings.findChildViewById(rootView, id);
      if (marca == null) {
        break missingId;
      }

      id = R.id.marcaSplash;
      TextView marcaSplash = ViewBindings.findChildViewById(rootView, id);
      if (marcaSplash == null) {
        break missingId;
      }

      // The five nav entries are LinearLayouts; MainActivity.highlight reads their first two
      // children as TextViews (icon and label).
      id = R.id.navInicio;
      LinearLayout navInicio = ViewBindings.findChildViewById(rootView, id);
      if (navInicio == null) {
        break missingId;
      }

      id = R.id.navLista;
      LinearLayout navLista = ViewBindings.findChildViewById(rootView, id);
      if (navLista == null) {
        break missingId;
      }

      id = R.id.navPelis;
      LinearLayout navPelis = ViewBindings.findChildViewById(rootView, id);
      if (navPelis == null) {
        break missingId;
      }

      id = R.id.navSeries;
      LinearLayout navSeries = ViewBindings.findChildViewById(rootView, id);
      if (navSeries == null) {
        break missingId;
      }

      id = R.id.navTv;
      LinearLayout navTv = ViewBindings.findChildViewById(rootView, id);
      if (navTv == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvHome;
      // The three lists must be RecyclerView or a subclass. The generic lookup casts to the
      // declared type, so a different view type with this id throws ClassCastException rather than
      // being reported missing.
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.rvTvCats;
      RecyclerView rvTvCats = ViewBindings.findChildViewById(rootView, id);
      if (rvTvCats == null) {
        break missingId;
      }

      id = R.id.rvTvList;
      RecyclerView rvTvList = ViewBindings.findChildViewById(rootView, id);
      if (rvTvList == null) {
        break missingId;
      }

      id = R.id.tvChannelError;
      TextView tvChannelError = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelError == null) {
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

      id = R.id.tvPhoneRoot;
      // tvPhoneRoot is looked up by id like the other fields, whereas the root comes straight from
      // the argument, so they are separate references.
      LinearLayout tvPhoneRoot = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneRoot == null) {
        break missingId;
      }

      id = R.id.tvPlayerPlaceholder;
      LinearLayout tvPlayerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      // tvPreview has to be a media3 PlayerView or a subclass; any other view with this id throws
      // ClassCastException.
      PlayerView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvPreviewBuf;
      ProgressBar tvPreviewBuf = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewBuf == null) {
        break missingId;
      }

      id = R.id.tvPreviewName;
      TextView tvPreviewName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, btnAccount, btnFullscreen, btnSearch,
          catSelector, marca, marcaSplash, navInicio, navLista, navPelis, navSeries, navTv,
          progress, rvHome, rvTvCats, rvTvList, tvChannelError, tvListCount, tvListTitle,
          tvPhoneRoot, tvPlayerPlaceholder, tvPreview, tvPreviewBuf, tvPreviewName);
    }
    // Reached only via break, with id holding the failed lookup. With tvListTitle and tvPreview
    // both absent, tvListTitle is checked first, so the message ends in id/tvListTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of building a binding with a null field, so
    // no binding ever holds one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
