/*
 * Binds the tv_activity_search layout: inflate builds it from R.layout.tv_activity_search, and
 * bind resolves six child views in a fixed order, throwing for the first absent one. The six id
 * names also appear in TvActivityMainBinding, but each binding holds only the views of the tree it
 * was given.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

public final class TvActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout catContainer;

  @NonNull
  public final ScrollView catScroll;

  @NonNull
  public final LinearLayout kbContainer;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final TextView tvQuery;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match bind's final call. catContainer and kbContainer are both
   * LinearLayouts, and tvQuery and tvTitle are both TextViews, so swapping either pair would still
   * compile.
   */
  private TvActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout catContainer, @NonNull ScrollView catScroll,
      @NonNull LinearLayout kbContainer, @NonNull RecyclerView rvResults,
      @NonNull TextView tvQuery, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.catContainer = catContainer;
    this.catScroll = catScroll;
    this.kbContainer = kbContainer;
    this.rvResults = rvResults;
    this.tvQuery = tvQuery;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.tv_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    // Lookup order is catContainer, catScroll, kbContainer, rvResults, tvQuery, tvTitle. For
    // example, if both kbContainer and tvTitle are absent, only kbContainer is reported, because
    // the block is left at the third check.
    missingId: {
      id = R.id.catContainer;
      LinearLayout catContainer = ViewBindings.findChildViewById(rootView, id);
      if (catContainer == null) {
        break missingId;
      }

      id = R.id.catScroll;
      ScrollView catScroll = ViewBindings.findChildViewById(rootView, id);
      if (catScroll == null) {
        break missingId;
      }

      id = R.id.kbContainer;
      LinearLayout kbContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbContainer == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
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

      // Reached only when all six views were found; the cast of the root to LinearLayout is done
      // last.
      return new TvActivitySearchBinding((LinearLayout) rootView, catContainer, catScroll,
          kbContainer, rvResults, tvQuery, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
