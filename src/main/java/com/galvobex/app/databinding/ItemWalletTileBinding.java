/*
 * Wraps the item_wallet_tile layout and exposes its LinearLayout root, one ImageView and two
 * TextViews as final fields. inflate creates the tree and passes it to bind. bind finds the icon,
 * subtitle and title in that order and throws, naming the first of them that is absent.
 */
package com.galvobex.app.databinding;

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

import com.galvobex.app.R;

public final class ItemWalletTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so callers can set images on it directly without casting.
   */
  @NonNull
  public final ImageView ivTileIcon;

  @NonNull
  public final TextView tvTileSubtitle;

  @NonNull
  public final TextView tvTileTitle;

  /**
   * Private, so instances come only from bind with all three references checked.
   */
  private ItemWalletTileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTileIcon,
      @NonNull TextView tvTileSubtitle, @NonNull TextView tvTileTitle) {
    this.rootView = rootView;
    this.ivTileIcon = ivTileIcon;
    this.tvTileSubtitle = tvTileSubtitle;
    this.tvTileTitle = tvTileTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the tile is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. A true flag with a
    // null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_wallet_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletTileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the failing view. With
    // the icon and subtitle found but no title, the message names tvTileTitle.
    missingId: {
      id = R.id.ivTileIcon;
      ImageView ivTileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTileIcon == null) {
        break missingId;
      }

      id = R.id.tvTileSubtitle;
      TextView tvTileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTileSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTileTitle;
      TextView tvTileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTileTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemWalletTileBinding((LinearLayout) rootView, ivTileIcon, tvTileSubtitle,
          tvTileTitle);
    }
    // Converts the stored id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
