/*
 * Binds the item_bid_footer layout: a load-more button, a loading container and an end notice
 * under a LinearLayout root. inflate creates the views and calls bind. bind looks up the three
 * children by ID and throws, naming the first one absent, if any is missing. Which of the three is
 * shown at a given moment is left to the caller.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ItemBidFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoadMoreBids;

  /**
   * A plain LinearLayout, so whatever progress views it holds are not given fields here and are
   * reached only through it.
   */
  @NonNull
  public final LinearLayout layoutFooterLoading;

  @NonNull
  public final TextView tvFooterEndNotice;

  private ItemBidFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoadMoreBids,
      @NonNull LinearLayout layoutFooterLoading, @NonNull TextView tvFooterEndNotice) {
    this.rootView = rootView;
    this.btnLoadMoreBids = btnLoadMoreBids;
    this.layoutFooterLoading = layoutFooterLoading;
    this.tvFooterEndNotice = tvFooterEndNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBidFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBidFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false, and that root is what
    // bind receives.
    View root = inflater.inflate(R.layout.item_bid_footer, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBidFooterBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup before the null check, so the exception below reports the exact view
    // that is absent.
    missingId: {
      id = R.id.btnLoadMoreBids;
      Button btnLoadMoreBids = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMoreBids == null) {
        break missingId;
      }

      id = R.id.layoutFooterLoading;
      LinearLayout layoutFooterLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterLoading == null) {
        break missingId;
      }

      id = R.id.tvFooterEndNotice;
      TextView tvFooterEndNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterEndNotice == null) {
        break missingId;
      }

      // The cast requires the footer's root to be a LinearLayout.
      return new ItemBidFooterBinding((LinearLayout) rootView, btnLoadMoreBids, layoutFooterLoading,
          tvFooterEndNotice);
    }
    // Example: if layoutFooterLoading is missing, btnLoadMoreBids has matched, id holds
    // R.id.layoutFooterLoading, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
