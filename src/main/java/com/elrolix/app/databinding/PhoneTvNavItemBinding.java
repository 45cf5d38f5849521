/*
 * Gives typed access to phone_tv_nav_item, a layout whose root is itself a single TextView. Unlike
 * the other bindings, bind does no child lookup: it casts the root and uses that one object both
 * as the root and as navText.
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

/**
 * PhoneTvNavItemBinding — ubicación: com.elrolix.app.databinding.PhoneTvNavItemBinding
 *
 * Binding view para phone_tv_nav_item.
 * Rol: Genera y expone las vistas del layout XML al acceso tipado (binding.navText).
 */
public final class PhoneTvNavItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView navText;

  private PhoneTvNavItemBinding(@NonNull TextView rootView, @NonNull TextView navText) {
    this.rootView = rootView;
    this.navText = navText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneTvNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneTvNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only gives the root its layout params; attaching happens through addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.phone_tv_nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneTvNavItemBinding bind(@NonNull View rootView) {
    // With no child lookups this is the only check; a view that is not a TextView fails at the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView navText = (TextView) rootView;
    return new PhoneTvNavItemBinding((TextView) rootView, navText);
  }
}
