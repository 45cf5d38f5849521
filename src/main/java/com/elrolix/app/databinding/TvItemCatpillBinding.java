/*
 * Wraps tv_item_catpill, whose root view is itself the only TextView, so bind does no child
 * lookup. bind checks for null, then uses the same view for both getRoot and pillText.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrolix.app.R;

public final class TvItemCatpillBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView pillText;

  /**
   * rootView and pillText refer to the same TextView object, so changes made through either are
   * visible through both.
   */
  private TvItemCatpillBinding(@NonNull TextView rootView, @NonNull TextView pillText) {
    this.rootView = rootView;
    this.pillText = pillText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemCatpillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemCatpillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_item_catpill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemCatpillBinding bind(@NonNull View rootView) {
    // With no child lookup, this explicit check is the only null guard; the message holds just the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView pillText = (TextView) rootView;

    return new TvItemCatpillBinding((TextView) rootView, pillText);
  }
}
