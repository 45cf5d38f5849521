/*
 * Gives typed access to the tv_activity_login layout, a FrameLayout root holding two EditTexts,
 * four TextViews and a ProgressBar. Both inflate overloads create the root from the layout
 * resource and hand it to bind. bind looks up the seven children by resource ID, in field order,
 * and builds the holder only when all of them exist. A missing ID ends in a NullPointerException
 * that names it.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * TvActivityLoginBinding — ubicación: com.elrolix.app.databinding.TvActivityLoginBinding
 *
 * Binding view para tv_activity_login.
 * Rol: Genera y expone las vistas del layout XML al acceso tipado (binding.btnLogin).
 */
public final class TvActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnLogin;

  /**
   * Typed as TextView; the layout's view with this ID may be a TextView subclass, but through this
   * field only TextView members can be reached without a cast.
   */
  @NonNull
  public final TextView chkShowPass;

  /**
   * bind assigns its lookups for etPass and etUser to EditText, so these IDs must refer to
   * EditText views in the layout or bind throws ClassCastException.
   */
  @NonNull
  public final EditText etPass;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final TextView marca;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private; bind is the only caller and supplies each view in the order of these parameters.
   */
  private TvActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView btnLogin,
      @NonNull TextView chkShowPass, @NonNull EditText etPass, @NonNull EditText etUser,
      @NonNull TextView marca, @NonNull TextView msg, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.chkShowPass = chkShowPass;
    this.etPass = etPass;
    this.etUser = etUser;
    this.marca = marca;
    this.msg = msg;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so a true flag with
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.tv_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Every lookup first stores its ID in id, so a break jumps to the error path with id naming
    // the absent view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.chkShowPass;
      TextView chkShowPass = ViewBindings.findChildViewById(rootView, id);
      if (chkShowPass == null) {
        break missingId;
      }

      id = R.id.etPass;
      EditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.etUser;
      EditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.marca;
      TextView marca = ViewBindings.findChildViewById(rootView, id);
      if (marca == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new TvActivityLoginBinding((FrameLayout) rootView, btnLogin, chkShowPass, etPass,
          etUser, marca, msg, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
