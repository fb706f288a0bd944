/*
 * Binds the item_bid_card layout, whose root is a MaterialCardView, to eight typed TextViews.
 * inflate creates the card and passes it to bind. bind looks up each TextView by ID and either
 * returns a binding holding all of them or throws with the first missing ID. Unlike most of the
 * bindings here, getRoot returns the card type, so callers can use card methods without casting.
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

/**
 * One instance covers one inflated card, so several cards need several bindings.
 */
public final class ItemBidCardBinding implements ViewBinding {
  /**
   * The root is typed as MaterialCardView, and bind casts the incoming view to that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBalAfter;

  @NonNull
  public final TextView tvBalBefore;

  @NonNull
  public final TextView tvBidAmount;

  @NonNull
  public final TextView tvBidDate;

  @NonNull
  public final TextView tvBidGameHeader;

  @NonNull
  public final TextView tvBidNumber;

  @NonNull
  public final TextView tvBidStatus;

  @NonNull
  public final TextView tvBidType;

  private ItemBidCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvBalAfter,
      @NonNull TextView tvBalBefore, @NonNull TextView tvBidAmount, @NonNull TextView tvBidDate,
      @NonNull TextView tvBidGameHeader, @NonNull TextView tvBidNumber,
      @NonNull TextView tvBidStatus, @NonNull TextView tvBidType) {
    this.rootView = rootView;
    this.tvBalAfter = tvBalAfter;
    this.tvBalBefore = tvBalBefore;
    this.tvBidAmount = tvBidAmount;
    this.tvBidDate = tvBidDate;
    this.tvBidGameHeader = tvBidGameHeader;
    this.tvBidNumber = tvBidNumber;
    this.tvBidStatus = tvBidStatus;
    this.tvBidType = tvBidType;
  }

  /**
   * Narrows the ViewBinding return type to MaterialCardView.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBidCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBidCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the card layout params from that parent
    // without adding it. That is the form a RecyclerView adapter needs, since RecyclerView
    // attaches item views itself.
    View root = inflater.inflate(R.layout.item_bid_card, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBidCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share the single throw below.
    missingId: {
      id = R.id.tvBalAfter;
      TextView tvBalAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvBalAfter == null) {
        break missingId;
      }

      id = R.id.tvBalBefore;
      TextView tvBalBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBalBefore == null) {
        break missingId;
      }

      id = R.id.tvBidAmount;
      TextView tvBidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBidAmount == null) {
        break missingId;
      }

      id = R.id.tvBidDate;
      TextView tvBidDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBidDate == null) {
        break missingId;
      }

      id = R.id.tvBidGameHeader;
      TextView tvBidGameHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBidGameHeader == null) {
        break missingId;
      }

      id = R.id.tvBidNumber;
      TextView tvBidNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBidNumber == null) {
        break missingId;
      }

      id = R.id.tvBidStatus;
      TextView tvBidStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBidStatus == null) {
        break missingId;
      }

      id = R.id.tvBidType;
      TextView tvBidType = ViewBindings.findChildViewById(rootView, id);
      if (tvBidType == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView would throw ClassCastException here instead of the
      // missing-view error.
      return new ItemBidCardBinding((MaterialCardView) rootView, tvBalAfter, tvBalBefore,
          tvBidAmount, tvBidDate, tvBidGameHeader, tvBidNumber, tvBidStatus, tvBidType);
    }
    // Example: if only tvBidType is missing, the seven lookups before it succeed, id stays
    // R.id.tvBidType, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
