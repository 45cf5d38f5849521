/*
 * Gives typed access to the tv_activity_account layout, a FrameLayout root with eleven TextViews:
 * avatar, txtProfile, four btn-prefixed views and five row-prefixed views. Inflation through
 * either overload ends in bind. bind resolves the views one by one by resource ID, in a fixed
 * order, and builds the holder only when all of them are present. The holder keeps final
 * references to those views, so callers read and update them directly through its public fields,
 * and it stores nothing else.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

/**
 * TvActivityAccountBinding — ubicación: com.elrolix.app.databinding.TvActivityAccountBinding
 *
 * Binding view para tv_activity_account.
 * Rol: Genera y expone las vistas del layout XML al acceso tipado (binding.txtProfile).
 */
public final class TvActivityAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot and the only view not exposed as a public field; bind obtains it by
   * casting the passed view to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final TextView btnActualizar;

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
   * Private, so instances come only from bind, which passes non-null views in the same order as
   * the fields.
   */
  private TvActivityAccountBinding(@NonNull FrameLayout rootView, @NonNull TextView avatar,
      @NonNull TextView btnActualizar, @NonNull TextView btnEditName, @NonNull TextView btnLogout,
      @NonNull TextView btnPedir, @NonNull TextView rowEstado, @NonNull TextView rowUsuario,
      @NonNull TextView rowVence, @NonNull TextView rowVendedor, @NonNull TextView rowVersion,
      @NonNull TextView txtProfile) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnActualizar = btnActualizar;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, addView adds the root afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // All eleven lookups sit inside this labeled block, and each one assigns id before searching.
    // A break therefore leaves id set to the first absent view, and the lookups after it are
    // skipped.
    missingId: {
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

      // Reached only after all eleven views were found; a root that is not a FrameLayout makes
      // this cast throw ClassCastException instead of the missing-view error.
      return new TvActivityAccountBinding((FrameLayout) rootView, avatar, btnActualizar,
          btnEditName, btnLogout, btnPedir, rowEstado, rowUsuario, rowVence, rowVendedor, rowVersion,
          txtProfile);
    }
    // If btnPedir is absent, for example, id still equals R.id.btnPedir, and the message ends with
    // its resource name in package:id/btnPedir form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
