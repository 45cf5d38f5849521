/*
 * Gives typed access to the tv_activity_live_browse layout, a LinearLayout root with a
 * ProgressBar, two RecyclerViews and three TextViews. Either inflate overload produces the root
 * and hands it to bind. bind finds the six children by resource ID, in declaration order, and
 * builds the holder only if all of them are present; otherwise it throws a NullPointerException
 * naming the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * TvActivityLiveBrowseBinding — ubicación: com.elrolix.app.databinding.TvActivityLiveBrowseBinding
 *
 * Binding view para tv_activity_live_browse.
 * Rol: Genera y expone las vistas del layout XML al acceso tipado (binding.progress).
 */
public final class TvActivityLiveBrowseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns its lookup result to ProgressBar, so the layout's view with this ID must be a
   * ProgressBar.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvCats;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final TextView tvCatCount;

  @NonNull
  public final TextView tvCatTitle;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Private; bind is the only caller and passes the views in the same order as these parameters.
   */
  private TvActivityLiveBrowseBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvCats, @NonNull RecyclerView rvChannels, @NonNull TextView tvCatCount,
      @NonNull TextView tvCatTitle, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvCats = rvCats;
    this.rvChannels = rvChannels;
    this.tvCatCount = tvCatCount;
    this.tvCatTitle = tvCatTitle;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityLiveBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityLiveBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches the root. When
    // attachToParent is true, addView does the attaching, so parent must then be non-null.
    View root = inflater.inflate(R.layout.tv_activity_live_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityLiveBrowseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Each id assignment comes before its lookup, so breaking out leaves id equal to the view that
    // was not found and skips the later lookups.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvCats;
      RecyclerView rvCats = ViewBindings.findChildViewById(rootView, id);
      if (rvCats == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.tvCatCount;
      TextView tvCatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCatCount == null) {
        break missingId;
      }

      id = R.id.tvCatTitle;
      TextView tvCatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatTitle == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new TvActivityLiveBrowseBinding((LinearLayout) rootView, progress, rvCats, rvChannels,
          tvCatCount, tvCatTitle, txtEmpty);
    }
    // If txtEmpty is missing, for example, id is R.id.txtEmpty and the message ends in its
    // package:id/txtEmpty name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
