/*
 * Binds R.layout.activity_category_grid to typed fields. inflate builds the tree and hands its
 * LinearLayout root to bind, which finds six children by id, among them an EditText, a
 * HorizontalScrollView and a second LinearLayout. bind passes them to the private constructor. It
 * either returns an instance with every field set or throws a NullPointerException naming the
 * first id it could not find, checked in the order the fields are declared.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

public final class ActivityCategoryGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout letterBar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvGrid;

  @NonNull
  public final HorizontalScrollView scrollLetters;

  @NonNull
  public final TextView txtTitle;

  private ActivityCategoryGridBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout letterBar, @NonNull ProgressBar progress, @NonNull RecyclerView rvGrid,
      @NonNull HorizontalScrollView scrollLetters, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.letterBar = letterBar;
    this.progress = progress;
    this.rvGrid = rvGrid;
    this.scrollLetters = scrollLetters;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching is left to addView so the returned view is
    // this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.activity_category_grid, parent, false);
    // Calls addView on parent, so true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryGridBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, used in the error message below.
    int id;
    // If etSearch were present but letterBar absent, id would hold R.id.letterBar at the break and
    // the remaining four lookups would be skipped.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.letterBar;
      LinearLayout letterBar = ViewBindings.findChildViewById(rootView, id);
      if (letterBar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvGrid;
      RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvGrid == null) {
        break missingId;
      }

      id = R.id.scrollLetters;
      HorizontalScrollView scrollLetters = ViewBindings.findChildViewById(rootView, id);
      if (scrollLetters == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityCategoryGridBinding((LinearLayout) rootView, etSearch, letterBar, progress,
          rvGrid, scrollLetters, txtTitle);
    }
    // id still holds the value set just before the failing lookup, which turns it into the
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
