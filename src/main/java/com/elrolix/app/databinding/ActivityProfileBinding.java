/*
 * Inflates or wraps activity_profile and exposes its one required child, the rvProfiles
 * RecyclerView, alongside the LinearLayout root. Both inflate overloads end in bind, which either
 * returns a complete binding or throws naming the missing id.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * Typed reference to the single required view of activity_profile.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvProfiles;

  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvProfiles) {
    this.rootView = rootView;
    this.rvProfiles = rvProfiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the inflated root rather than parent reaches
    // bind. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.rvProfiles;
      RecyclerView rvProfiles = ViewBindings.findChildViewById(rootView, id);
      if (rvProfiles == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityProfileBinding((LinearLayout) rootView, rvProfiles);
    }
    // With only one lookup, this is reached solely when rvProfiles is absent, so the message
    // always ends in id/rvProfiles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
