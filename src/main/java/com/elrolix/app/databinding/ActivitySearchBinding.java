/*
 * Gives typed access to the three required views of activity_search. The inflate overloads inflate
 * the layout without attaching it, add it to parent only when asked, and hand the tree to bind.
 * bind checks btnCancel, etQuery and rvResults in that order and throws a NullPointerException for
 * the first one absent.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * Typed references to the views of activity_search: the query field, its cancel label and the
 * results grid. bind throws if any of them is absent.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final EditText etQuery;

  @NonNull
  public final RecyclerView rvResults;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull EditText etQuery, @NonNull RecyclerView rvResults) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.etQuery = etQuery;
    this.rvResults = rvResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout's own LinearLayout rather than
    // parent. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.etQuery;
      EditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a root of the wrong class
      // throws ClassCastException only when every view was found.
      return new ActivitySearchBinding((LinearLayout) rootView, btnCancel, etQuery, rvResults);
    }
    // Example: a layout holding btnCancel and rvResults but no etQuery leaves id at R.id.etQuery,
    // so the message names etQuery in package:type/entry form and rvResults is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
