/*
 * Binds the fifteen child views of the activity_subgames layout, whose root is a LinearLayout,
 * into one holder of public final fields. inflate creates the view tree and bind checks each
 * required id in turn. The holder is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing id. The binding keeps no other state, and its
 * fields are never reassigned, so each inflated tree needs its own binding.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galvobex.app.R;

public final class ActivitySubgamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBell;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final MaterialCardView cardHousingEnding;

  @NonNull
  public final MaterialCardView cardPlayGuti;

  @NonNull
  public final MaterialCardView cardPreviousResult;

  /**
   * Typed as RecyclerView, so the view under that id must be one; a different view class there
   * fails with ClassCastException at the generic assignment in bind.
   */
  @NonNull
  public final RecyclerView rvSubgames;

  @NonNull
  public final TextView tabClose;

  @NonNull
  public final TextView tabOpen;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGutiRateBadge;

  @NonNull
  public final TextView tvHousingRateBadge;

  @NonNull
  public final TextView tvSessionPill;

  @NonNull
  public final TextView tvStatusNote;

  /**
   * Private: the only caller is bind, which passes the root and every child after checking that
   * none is null.
   */
  private ActivitySubgamesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnBell, @NonNull ImageButton btnRefresh,
      @NonNull MaterialCardView cardHousingEnding, @NonNull MaterialCardView cardPlayGuti,
      @NonNull MaterialCardView cardPreviousResult, @NonNull RecyclerView rvSubgames,
      @NonNull TextView tabClose, @NonNull TextView tabOpen, @NonNull TextView tvBalance,
      @NonNull TextView tvGameName, @NonNull TextView tvGutiRateBadge,
      @NonNull TextView tvHousingRateBadge, @NonNull TextView tvSessionPill,
      @NonNull TextView tvStatusNote) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBell = btnBell;
    this.btnRefresh = btnRefresh;
    this.cardHousingEnding = cardHousingEnding;
    this.cardPlayGuti = cardPlayGuti;
    this.cardPreviousResult = cardPreviousResult;
    this.rvSubgames = rvSubgames;
    this.tabClose = tabClose;
    this.tabOpen = tabOpen;
    this.tvBalance = tvBalance;
    this.tvGameName = tvGameName;
    this.tvGutiRateBadge = tvGutiRateBadge;
    this.tvHousingRateBadge = tvHousingRateBadge;
    this.tvSessionPill = tvSessionPill;
    this.tvStatusNote = tvStatusNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout narrowed from the View that ViewBinding declares, so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static ActivitySubgamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubgamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching, when asked, is done with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_subgames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivitySubgamesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id records the id being looked up, so after a break it holds the first missing one; with
    // fifteen checks in field order, a layout lacking both tabOpen and tvBalance reports tabOpen.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBell;
      ImageButton btnBell = ViewBindings.findChildViewById(rootView, id);
      if (btnBell == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.cardHousingEnding;
      MaterialCardView cardHousingEnding = ViewBindings.findChildViewById(rootView, id);
      if (cardHousingEnding == null) {
        break missingId;
      }

      id = R.id.cardPlayGuti;
      MaterialCardView cardPlayGuti = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayGuti == null) {
        break missingId;
      }

      id = R.id.cardPreviousResult;
      MaterialCardView cardPreviousResult = ViewBindings.findChildViewById(rootView, id);
      if (cardPreviousResult == null) {
        break missingId;
      }

      // The lookups differ only in view type; each one that finds nothing leaves the block at once
      // and skips the rest.
      id = R.id.rvSubgames;
      RecyclerView rvSubgames = ViewBindings.findChildViewById(rootView, id);
      if (rvSubgames == null) {
        break missingId;
      }

      id = R.id.tabClose;
      TextView tabClose = ViewBindings.findChildViewById(rootView, id);
      if (tabClose == null) {
        break missingId;
      }

      id = R.id.tabOpen;
      TextView tabOpen = ViewBindings.findChildViewById(rootView, id);
      if (tabOpen == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvGutiRateBadge;
      TextView tvGutiRateBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvGutiRateBadge == null) {
        break missingId;
      }

      id = R.id.tvHousingRateBadge;
      TextView tvHousingRateBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHousingRateBadge == null) {
        break missingId;
      }

      id = R.id.tvSessionPill;
      TextView tvSessionPill = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionPill == null) {
        break missingId;
      }

      id = R.id.tvStatusNote;
      TextView tvStatusNote = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusNote == null) {
        break missingId;
      }

      // The root cast happens here, after all lookups, so a root that is not a LinearLayout but
      // has every child throws ClassCastException.
      return new ActivitySubgamesBinding((LinearLayout) rootView, btnBack, btnBell, btnRefresh,
          cardHousingEnding, cardPlayGuti, cardPreviousResult, rvSubgames, tabClose, tabOpen,
          tvBalance, tvGameName, tvGutiRateBadge, tvHousingRateBadge, tvSessionPill, tvStatusNote);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an exception, never a null binding, so callers need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
