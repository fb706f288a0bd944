/*
 * Wraps the item_tx layout and exposes nineteen views under a LinearLayout root. There are three
 * LinearLayout containers and sixteen TextViews, and every one must be present for a binding to
 * exist. inflate builds the tree and passes its root to bind, which looks up each view once in a
 * fixed order. The first lookup that finds nothing aborts the search, and bind throws an exception
 * naming that view. All references are final, so one binding serves one inflated tree for its
 * whole life.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ItemTxBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three LinearLayout fields are containers inside the row. Holding them lets a caller act on
   * a whole group of views at once, for example by changing one container's visibility.
   */
  @NonNull
  public final LinearLayout llBetGrid;

  @NonNull
  public final LinearLayout llDepositReceipt;

  @NonNull
  public final LinearLayout llWinReceipt;

  /**
   * Each TextView field points at the single view with the matching id. Setting its text changes
   * that view directly, with no further lookup.
   */
  @NonNull
  public final TextView tvBidPlay;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvDepositDesc;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvMarketRound;

  @NonNull
  public final TextView tvPrevBalance;

  @NonNull
  public final TextView tvSubGameType;

  @NonNull
  public final TextView tvTxAmount;

  @NonNull
  public final TextView tvTxDate;

  @NonNull
  public final TextView tvTxTypeAmount;

  @NonNull
  public final TextView tvWinBidAmount;

  @NonNull
  public final TextView tvWinBidPlay;

  @NonNull
  public final TextView tvWinGameName;

  @NonNull
  public final TextView tvWinGameType;

  @NonNull
  public final TextView tvWinMarket;

  @NonNull
  public final TextView tvWinPlayDate;

  /**
   * Private with twenty arguments in a fixed order, so construction happens only in bind, after
   * every lookup has succeeded.
   */
  private ItemTxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBetGrid,
      @NonNull LinearLayout llDepositReceipt, @NonNull LinearLayout llWinReceipt,
      @NonNull TextView tvBidPlay, @NonNull TextView tvCurrentBalance,
      @NonNull TextView tvDepositDesc, @NonNull TextView tvGameName,
      @NonNull TextView tvMarketRound, @NonNull TextView tvPrevBalance,
      @NonNull TextView tvSubGameType, @NonNull TextView tvTxAmount, @NonNull TextView tvTxDate,
      @NonNull TextView tvTxTypeAmount, @NonNull TextView tvWinBidAmount,
      @NonNull TextView tvWinBidPlay, @NonNull TextView tvWinGameName,
      @NonNull TextView tvWinGameType, @NonNull TextView tvWinMarket,
      @NonNull TextView tvWinPlayDate) {
    this.rootView = rootView;
    this.llBetGrid = llBetGrid;
    this.llDepositReceipt = llDepositReceipt;
    this.llWinReceipt = llWinReceipt;
    this.tvBidPlay = tvBidPlay;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvDepositDesc = tvDepositDesc;
    this.tvGameName = tvGameName;
    this.tvMarketRound = tvMarketRound;
    this.tvPrevBalance = tvPrevBalance;
    this.tvSubGameType = tvSubGameType;
    this.tvTxAmount = tvTxAmount;
    this.tvTxDate = tvTxDate;
    this.tvTxTypeAmount = tvTxTypeAmount;
    this.tvWinBidAmount = tvWinBidAmount;
    this.tvWinBidPlay = tvWinBidPlay;
    this.tvWinGameName = tvWinGameName;
    this.tvWinGameType = tvWinGameType;
    this.tvWinMarket = tvWinMarket;
    this.tvWinPlayDate = tvWinPlayDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which yields a detached row with no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent can still supply layout params, and
    // attaches afterwards only when asked. A true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTxBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so after a break it holds the id of the first view not
    // found. The order is the three containers, then the TextViews in the order of the constructor
    // arguments.
    missingId: {
      id = R.id.llBetGrid;
      LinearLayout llBetGrid = ViewBindings.findChildViewById(rootView, id);
      if (llBetGrid == null) {
        break missingId;
      }

      id = R.id.llDepositReceipt;
      LinearLayout llDepositReceipt = ViewBindings.findChildViewById(rootView, id);
      if (llDepositReceipt == null) {
        break missingId;
      }

      id = R.id.llWinReceipt;
      LinearLayout llWinReceipt = ViewBindings.findChildViewById(rootView, id);
      if (llWinReceipt == null) {
        break missingId;
      }

      // TextView lookups start only after all three containers were found, so an absent container
      // is always reported ahead of any absent TextView.
      id = R.id.tvBidPlay;
      TextView tvBidPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvBidPlay == null) {
        break missingId;
      }

      id = R.id.tvCurrentBalance;
      TextView tvCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = R.id.tvDepositDesc;
      TextView tvDepositDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositDesc == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvMarketRound;
      TextView tvMarketRound = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketRound == null) {
        break missingId;
      }

      id = R.id.tvPrevBalance;
      TextView tvPrevBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevBalance == null) {
        break missingId;
      }

      id = R.id.tvSubGameType;
      TextView tvSubGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvSubGameType == null) {
        break missingId;
      }

      id = R.id.tvTxAmount;
      TextView tvTxAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxAmount == null) {
        break missingId;
      }

      id = R.id.tvTxDate;
      TextView tvTxDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTxDate == null) {
        break missingId;
      }

      id = R.id.tvTxTypeAmount;
      TextView tvTxTypeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxTypeAmount == null) {
        break missingId;
      }

      id = R.id.tvWinBidAmount;
      TextView tvWinBidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWinBidAmount == null) {
        break missingId;
      }

      id = R.id.tvWinBidPlay;
      TextView tvWinBidPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvWinBidPlay == null) {
        break missingId;
      }

      id = R.id.tvWinGameName;
      TextView tvWinGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvWinGameName == null) {
        break missingId;
      }

      id = R.id.tvWinGameType;
      TextView tvWinGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvWinGameType == null) {
        break missingId;
      }

      id = R.id.tvWinMarket;
      TextView tvWinMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvWinMarket == null) {
        break missingId;
      }

      // Final lookup. If tvWinPlayDate alone is absent, the other eighteen searches still run
      // first, and the error names tvWinPlayDate.
      id = R.id.tvWinPlayDate;
      TextView tvWinPlayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWinPlayDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemTxBinding((LinearLayout) rootView, llBetGrid, llDepositReceipt, llWinReceipt,
          tvBidPlay, tvCurrentBalance, tvDepositDesc, tvGameName, tvMarketRound, tvPrevBalance,
          tvSubGameType, tvTxAmount, tvTxDate, tvTxTypeAmount, tvWinBidAmount, tvWinBidPlay,
          tvWinGameName, tvWinGameType, tvWinMarket, tvWinPlayDate);
    }
    // Resolves the failing id into its full resource name, such as one ending in id/tvTxDate, so
    // the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
