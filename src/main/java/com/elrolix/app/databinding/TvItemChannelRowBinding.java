/*
 * Wraps tv_item_channel_row, a LinearLayout with a logo image and three text views for name,
 * number and star. bind resolves these four by id in order and throws a NullPointerException
 * naming the first one absent. Otherwise it builds the binding, so every public field is non-null
 * once a binding exists. The inflate overloads only create the view tree and pass it to bind.
 */
package com.elrolix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrolix.app.R;

public final class TvItemChannelRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chLogo;

  @NonNull
  public final TextView chName;

  @NonNull
  public final TextView chNum;

  @NonNull
  public final TextView chStar;

  private TvItemChannelRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView chLogo,
      @NonNull TextView chName, @NonNull TextView chNum, @NonNull TextView chStar) {
    this.rootView = rootView;
    this.chLogo = chLogo;
    this.chName = chName;
    this.chNum = chNum;
    this.chStar = chStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemChannelRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemChannelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attach false keeps root pointing to the row
    // itself.
    View root = inflater.inflate(R.layout.tv_item_channel_row, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemChannelRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view for the error message.
    int id;
    // Order is chLogo, chName, chNum, chStar; a layout missing only chStar passes three lookups
    // and then reports chStar.
    missingId: {
      id = R.id.chLogo;
      ImageView chLogo = ViewBindings.findChildViewById(rootView, id);
      if (chLogo == null) {
        break missingId;
      }

      id = R.id.chName;
      TextView chName = ViewBindings.findChildViewById(rootView, id);
      if (chName == null) {
        break missingId;
      }

      id = R.id.chNum;
      TextView chNum = ViewBindings.findChildViewById(rootView, id);
      if (chNum == null) {
        break missingId;
      }

      id = R.id.chStar;
      TextView chStar = ViewBindings.findChildViewById(rootView, id);
      if (chStar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new TvItemChannelRowBinding((LinearLayout) rootView, chLogo, chName, chNum, chStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
