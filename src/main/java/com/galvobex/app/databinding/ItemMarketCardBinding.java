/*
 * Wraps the item_market_card layout, whose root is a MaterialCardView, and exposes nine named
 * child views plus the card itself. The inflate overloads build the tree and hand its root to
 * bind. bind looks up each child by id once, in a fixed order, and either returns a binding or
 * throws an exception naming the first view it could not find. Every reference is final, so a
 * binding stays tied to the tree it was made from, and a different tree needs a new bind.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galvobex.app.R;

public final class ItemMarketCardBinding implements ViewBinding {
  /**
   * Holds the same object as cardRoot. It is kept as its own field for getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btnChart;

  @NonNull
  public final TextView btnPlay;

  /**
   * Not a child view. bind sets it to the root itself, so it has no id lookup and can never be the
   * reason bind fails.
   */
  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final TextView tvClosedLabel;

  @NonNull
  public final TextView tvFrResult;

  @NonNull
  public final TextView tvFrTitle;

  @NonNull
  public final TextView tvMarketDate;

  @NonNull
  public final TextView tvMarketName;

  @NonNull
  public final TextView tvMarketPrompt;

  @NonNull
  public final TextView tvSrResult;

  @NonNull
  public final TextView tvSrTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemMarketCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnChart,
      @NonNull TextView btnPlay, @NonNull MaterialCardView cardRoot,
      @NonNull TextView tvClosedLabel, @NonNull TextView tvFrResult, @NonNull TextView tvFrTitle,
      @NonNull TextView tvMarketDate, @NonNull TextView tvMarketName,
      @NonNull TextView tvMarketPrompt, @NonNull TextView tvSrResult, @NonNull TextView tvSrTitle) {
    this.rootView = rootView;
    this.btnChart = btnChart;
    this.btnPlay = btnPlay;
    this.cardRoot = cardRoot;
    this.tvClosedLabel = tvClosedLabel;
    this.tvFrResult = tvFrResult;
    this.tvFrTitle = tvFrTitle;
    this.tvMarketDate = tvMarketDate;
    this.tvMarketName = tvMarketName;
    this.tvMarketPrompt = tvMarketPrompt;
    this.tvSrResult = tvSrResult;
    this.tvSrTitle = tvSrTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, which yields a
    // detached card without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent can still supply layout params. The addView below
    // attaches when asked. A true flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.item_market_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break leaves it holding the id of the view that
    // was not found. For example, with btnChart present and btnPlay absent, the message ends in
    // id/btnPlay.
    missingId: {
      id = R.id.btnChart;
      TextView btnChart = ViewBindings.findChildViewById(rootView, id);
      if (btnChart == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // Takes the root itself instead of searching, so id is not changed by this step. A root that
      // is not a MaterialCardView throws ClassCastException here, before any of the later lookups
      // run.
      MaterialCardView cardRoot = (MaterialCardView) rootView;

      id = R.id.tvClosedLabel;
      TextView tvClosedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvClosedLabel == null) {
        break missingId;
      }

      id = R.id.tvFrResult;
      TextView tvFrResult = ViewBindings.findChildViewById(rootView, id);
      if (tvFrResult == null) {
        break missingId;
      }

      id = R.id.tvFrTitle;
      TextView tvFrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFrTitle == null) {
        break missingId;
      }

      id = R.id.tvMarketDate;
      TextView tvMarketDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketDate == null) {
        break missingId;
      }

      id = R.id.tvMarketName;
      TextView tvMarketName = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketName == null) {
        break missingId;
      }

      id = R.id.tvMarketPrompt;
      TextView tvMarketPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketPrompt == null) {
        break missingId;
      }

      id = R.id.tvSrResult;
      TextView tvSrResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSrResult == null) {
        break missingId;
      }

      // Last lookup. If this one fails, the message names tvSrTitle even though all earlier views
      // were found.
      id = R.id.tvSrTitle;
      TextView tvSrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSrTitle == null) {
        break missingId;
      }

      return new ItemMarketCardBinding((MaterialCardView) rootView, btnChart, btnPlay, cardRoot,
          tvClosedLabel, tvFrResult, tvFrTitle, tvMarketDate, tvMarketName, tvMarketPrompt,
          tvSrResult, tvSrTitle);
    }
    // Converts the stored id into its package-qualified resource name for the exception text. The
    // exception is an unchecked NullPointerException, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
