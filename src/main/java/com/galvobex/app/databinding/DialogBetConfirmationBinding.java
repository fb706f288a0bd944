/*
 * Wraps the dialog_bet_confirmation layout in typed fields for its two buttons, its row list and
 * five text views. Callers inflate it through either inflate overload, or bind a root they already
 * hold. bind finds the eight children by ID in declaration order and throws at the first one
 * missing. The finished object is immutable: every field is final and set once in the private
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class DialogBetConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmitBet;

  /**
   * The RecyclerView only shows rows once the caller gives it an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView rvBetRows;

  /**
   * The binding stores no amounts itself; tvBalanceBefore, tvBalanceAfter and the two totals
   * display only the text callers put into them.
   */
  @NonNull
  public final TextView tvBalanceAfter;

  @NonNull
  public final TextView tvBalanceBefore;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvTotalBidPoints;

  @NonNull
  public final TextView tvTotalBidsCount;

  /**
   * Private, and called only from bind after every view has been checked for null.
   */
  private DialogBetConfirmationBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmitBet, @NonNull RecyclerView rvBetRows,
      @NonNull TextView tvBalanceAfter, @NonNull TextView tvBalanceBefore,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvTotalBidPoints,
      @NonNull TextView tvTotalBidsCount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmitBet = btnSubmitBet;
    this.rvBetRows = rvBetRows;
    this.tvBalanceAfter = tvBalanceAfter;
    this.tvBalanceBefore = tvBalanceBefore;
    this.tvDialogTitle = tvDialogTitle;
    this.tvTotalBidPoints = tvTotalBidPoints;
    this.tvTotalBidsCount = tvTotalBidsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBetConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBetConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than the parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.dialog_bet_confirmation, parent, false);
    // When attachToParent is true, parent has to be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBetConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this block with break, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmitBet;
      Button btnSubmitBet = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitBet == null) {
        break missingId;
      }

      id = R.id.rvBetRows;
      RecyclerView rvBetRows = ViewBindings.findChildViewById(rootView, id);
      if (rvBetRows == null) {
        break missingId;
      }

      id = R.id.tvBalanceAfter;
      TextView tvBalanceAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAfter == null) {
        break missingId;
      }

      id = R.id.tvBalanceBefore;
      TextView tvBalanceBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceBefore == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalBidPoints;
      TextView tvTotalBidPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBidPoints == null) {
        break missingId;
      }

      id = R.id.tvTotalBidsCount;
      TextView tvTotalBidsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBidsCount == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout.
      return new DialogBetConfirmationBinding((LinearLayout) rootView, btnCancel, btnSubmitBet,
          rvBetRows, tvBalanceAfter, tvBalanceBefore, tvDialogTitle, tvTotalBidPoints,
          tvTotalBidsCount);
    }
    // Example: if btnSubmitBet is missing, btnCancel has already been found, id equals
    // R.id.btnSubmitBet, and the thrown message carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
