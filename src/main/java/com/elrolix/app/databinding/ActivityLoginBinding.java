/*
 * Inflates or wraps the activity_login layout and exposes its seven required child views as typed
 * final fields. Both inflate overloads end in bind. bind looks up each id under the root in
 * declaration order, then either returns a fully populated binding or throws, naming the first id
 * it could not find. The constructor is private and only bind calls it, so no instance exists with
 * a field left unset.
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
 * Typed references to the views of activity_login, the phone twin of tv_activity_login. All seven
 * views are required; etPass and etUser must be EditText or a subclass.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView chkShowPass;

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
   * Called only from bind after every lookup has succeeded, so none of the stored references is
   * null.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView btnLogin,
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
    // Returns the view given to bind. After inflate, that is the inflated layout root, not the
    // parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached layout. With a null parent, the inflater has no parent to build the
    // root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout itself, and
    // attaching is done separately by addView. Passing parent still lets the inflater build
    // matching layout params. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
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
      // The generic lookup casts to the declared type. A view with this id that is not an EditText
      // throws ClassCastException instead of being reported missing.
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

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityLoginBinding((FrameLayout) rootView, btnLogin, chkShowPass, etPass, etUser,
          marca, msg, progress);
    }
    // Reached only by break, with id holding the failed lookup. If etPass and msg were both
    // absent, the block stops at etPass and the message ends in id/etPass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
