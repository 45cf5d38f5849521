/*
 * Binds the account screen layout to typed fields. inflate builds the view tree from
 * R.layout.activity_account and passes its root to bind, which looks up thirteen TextView children
 * by id. bind then hands them, with the ScrollView root, to the private constructor. Callers get
 * either an instance whose fields are all set or a NullPointerException naming the first id that
 * could not be found. getRoot returns the ScrollView for the caller to place in the UI, and all
 * references are final once built.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView because bind casts the inflated root to that type, so getRoot
   * can return it without a further cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final TextView btnActualizar;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnChangeProfile;

  @NonNull
  public final TextView btnEditName;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnPedir;

  @NonNull
  public final TextView rowEstado;

  @NonNull
  public final TextView rowUsuario;

  @NonNull
  public final TextView rowVence;

  @NonNull
  public final TextView rowVendedor;

  @NonNull
  public final TextView rowVersion;

  @NonNull
  public final TextView txtProfile;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAccountBinding(@NonNull ScrollView rootView, @NonNull TextView avatar,
      @NonNull TextView btnActualizar, @NonNull TextView btnBack,
      @NonNull TextView btnChangeProfile, @NonNull TextView btnEditName,
      @NonNull TextView btnLogout, @NonNull TextView btnPedir, @NonNull TextView rowEstado,
      @NonNull TextView rowUsuario, @NonNull TextView rowVence, @NonNull TextView rowVendedor,
      @NonNull TextView rowVersion, @NonNull TextView txtProfile) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnActualizar = btnActualizar;
    this.btnBack = btnBack;
    this.btnChangeProfile = btnChangeProfile;
    this.btnEditName = btnEditName;
    this.btnLogout = btnLogout;
    this.btnPedir = btnPedir;
    this.rowEstado = rowEstado;
    this.rowUsuario = rowUsuario;
    this.rowVence = rowVence;
    this.rowVendedor = rowVendedor;
    this.rowVersion = rowVersion;
    this.txtProfile = txtProfile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params declared on the layout's root element are not applied, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent's type but
    // leaves attaching to the addView below, so the returned view is always this layout's root
    // rather than the parent, and bind receives the right tree.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    // addView is called on parent here, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a tree inflated elsewhere, as long as it holds all thirteen ids; the root must be a
   * ScrollView or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, used in the error message below.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the block: if btnBack and rowEstado
      // were both absent, id would hold R.id.btnBack at the break, so the message names btnBack.
      id = R.id.avatar;
      TextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnActualizar;
      TextView btnActualizar = ViewBindings.findChildViewById(rootView, id);
      if (btnActualizar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangeProfile;
      TextView btnChangeProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeProfile == null) {
        break missingId;
      }

      id = R.id.btnEditName;
      TextView btnEditName = ViewBindings.findChildViewById(rootView, id);
      if (btnEditName == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnPedir;
      TextView btnPedir = ViewBindings.findChildViewById(rootView, id);
      if (btnPedir == null) {
        break missingId;
      }

      id = R.id.rowEstado;
      TextView rowEstado = ViewBindings.findChildViewById(rootView, id);
      if (rowEstado == null) {
        break missingId;
      }

      id = R.id.rowUsuario;
      TextView rowUsuario = ViewBindings.findChildViewById(rootView, id);
      if (rowUsuario == null) {
        break missingId;
      }

      id = R.id.rowVence;
      TextView rowVence = ViewBindings.findChildViewById(rootView, id);
      if (rowVence == null) {
        break missingId;
      }

      id = R.id.rowVendedor;
      TextView rowVendedor = ViewBindings.findChildViewById(rootView, id);
      if (rowVendedor == null) {
        break missingId;
      }

      id = R.id.rowVersion;
      TextView rowVersion = ViewBindings.findChildViewById(rootView, id);
      if (rowVersion == null) {
        break missingId;
      }

      id = R.id.txtProfile;
      TextView txtProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtProfile == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new ActivityAccountBinding((ScrollView) rootView, avatar, btnActualizar, btnBack,
          btnChangeProfile, btnEditName, btnLogout, btnPedir, rowEstado, rowUsuario, rowVence,
          rowVendedor, rowVersion, txtProfile);
    }
    // Only reached through a break, so id is the first missing one; getResourceName turns it into
    // the package:id/name form that appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
