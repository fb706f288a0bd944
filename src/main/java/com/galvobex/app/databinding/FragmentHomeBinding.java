/*
 * Wraps the views of the home screen layout so callers can reach them as typed fields instead of
 * looking each one up by ID. Callers first call inflate to build the layout, or call bind directly
 * on a root view they already have; both paths end in bind. bind looks up every required child in
 * a fixed order and then calls the private constructor. The fields are final and set once, so the
 * view references stay fixed for the life of the object. Three fields hold nested binding objects
 * for included state views rather than plain views.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galvobex.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnAddMoney;

  @NonNull
  public final LinearLayout btnWhatsappAction;

  @NonNull
  public final LinearLayout btnWithdraw;

  @NonNull
  public final MaterialCardView cardGameAviator;

  @NonNull
  public final MaterialCardView cardGameRoulette;

  @NonNull
  public final LinearLayout marketsList;

  @NonNull
  public final FrameLayout marketsStateHost;

  @NonNull
  public final RecyclerView rvBanners;

  @NonNull
  public final LinearLayout sectionCasinoGames;

  /**
   * This and the two state fields below hold binding objects for included layouts, each built by
   * that layout's own bind method.
   */
  @NonNull
  public final ViewStateEmptyBinding stateEmpty;

  @NonNull
  public final ViewStateErrorBinding stateError;

  @NonNull
  public final ViewStateSkeletonBinding stateSkeleton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNotice;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnAddMoney,
      @NonNull LinearLayout btnWhatsappAction, @NonNull LinearLayout btnWithdraw,
      @NonNull MaterialCardView cardGameAviator, @NonNull MaterialCardView cardGameRoulette,
      @NonNull LinearLayout marketsList, @NonNull FrameLayout marketsStateHost,
      @NonNull RecyclerView rvBanners, @NonNull LinearLayout sectionCasinoGames,
      @NonNull ViewStateEmptyBinding stateEmpty, @NonNull ViewStateErrorBinding stateError,
      @NonNull ViewStateSkeletonBinding stateSkeleton, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvBalance, @NonNull TextView tvEmpty, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.btnAddMoney = btnAddMoney;
    this.btnWhatsappAction = btnWhatsappAction;
    this.btnWithdraw = btnWithdraw;
    this.cardGameAviator = cardGameAviator;
    this.cardGameRoulette = cardGameRoulette;
    this.marketsList = marketsList;
    this.marketsStateHost = marketsStateHost;
    this.rvBanners = rvBanners;
    this.sectionCasinoGames = sectionCasinoGames;
    this.stateEmpty = stateEmpty;
    this.stateError = stateError;
    this.stateSkeleton = stateSkeleton;
    this.swipeRefresh = swipeRefresh;
    this.tvBalance = tvBalance;
    this.tvEmpty = tvEmpty;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToParent so the inflater returns the layout's own root and not the
    // parent, which bind needs. The view is then attached by hand below. If attachToParent is
    // true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup breaks out of this block on null, so a successful return happens only when all
    // seventeen views were found. Lookups run in field order, so only the first missing view is
    // reported. For example, if btnAddMoney is found but btnWhatsappAction is not, id is left at
    // R.id.btnWhatsappAction.
    missingId: {
      id = R.id.btnAddMoney;
      LinearLayout btnAddMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMoney == null) {
        break missingId;
      }

      id = R.id.btnWhatsappAction;
      LinearLayout btnWhatsappAction = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsappAction == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      LinearLayout btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.cardGameAviator;
      MaterialCardView cardGameAviator = ViewBindings.findChildViewById(rootView, id);
      if (cardGameAviator == null) {
        break missingId;
      }

      id = R.id.cardGameRoulette;
      MaterialCardView cardGameRoulette = ViewBindings.findChildViewById(rootView, id);
      if (cardGameRoulette == null) {
        break missingId;
      }

      id = R.id.marketsList;
      LinearLayout marketsList = ViewBindings.findChildViewById(rootView, id);
      if (marketsList == null) {
        break missingId;
      }

      id = R.id.marketsStateHost;
      FrameLayout marketsStateHost = ViewBindings.findChildViewById(rootView, id);
      if (marketsStateHost == null) {
        break missingId;
      }

      id = R.id.rvBanners;
      RecyclerView rvBanners = ViewBindings.findChildViewById(rootView, id);
      if (rvBanners == null) {
        break missingId;
      }

      id = R.id.sectionCasinoGames;
      LinearLayout sectionCasinoGames = ViewBindings.findChildViewById(rootView, id);
      if (sectionCasinoGames == null) {
        break missingId;
      }

      id = R.id.stateEmpty;
      View stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }
      // The included view's own bind can throw in the same way if one of its required children is
      // missing.
      ViewStateEmptyBinding binding_stateEmpty = ViewStateEmptyBinding.bind(stateEmpty);

      id = R.id.stateError;
      View stateError = ViewBindings.findChildViewById(rootView, id);
      if (stateError == null) {
        break missingId;
      }
      ViewStateErrorBinding binding_stateError = ViewStateErrorBinding.bind(stateError);

      id = R.id.stateSkeleton;
      View stateSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (stateSkeleton == null) {
        break missingId;
      }
      ViewStateSkeletonBinding binding_stateSkeleton = ViewStateSkeletonBinding.bind(stateSkeleton);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type fails here with a
      // ClassCastException rather than a missing-ID error.
      return new FragmentHomeBinding((FrameLayout) rootView, btnAddMoney, btnWhatsappAction,
          btnWithdraw, cardGameAviator, cardGameRoulette, marketsList, marketsStateHost, rvBanners,
          sectionCasinoGames, binding_stateEmpty, binding_stateError, binding_stateSkeleton,
          swipeRefresh, tvBalance, tvEmpty, tvNotice);
    }
    // getResourceName returns the full "package:type/entry" name for the failed ID. This makes the
    // exception message point at the exact view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
