/*
 * Holds typed references to the views of the fragment_bids layout so a screen can reach its day
 * buttons, date label, bids list, swipe-refresh container and three state panels without repeated
 * lookups. Either inflate variant creates the layout and hands its root to bind. bind can also be
 * called directly on an existing view; it finds every required child by id and only then builds
 * the instance. Each state panel is wrapped in its own binding class during that same pass. The
 * constructor is private, so an instance exists only when every view was found.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class FragmentBidsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNextDay;

  @NonNull
  public final TextView btnPrevDay;

  @NonNull
  public final TextView btnToday;

  @NonNull
  public final RecyclerView rvBids;

  /**
   * These three hold nested bindings rather than raw views, so their inner views are reached
   * through these objects.
   */
  @NonNull
  public final ViewStateEmptyBinding stateEmpty;

  @NonNull
  public final ViewStateErrorBinding stateError;

  @NonNull
  public final ViewStateSkeletonBinding stateSkeleton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshBids;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvEmptyBids;

  private FragmentBidsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNextDay,
      @NonNull TextView btnPrevDay, @NonNull TextView btnToday, @NonNull RecyclerView rvBids,
      @NonNull ViewStateEmptyBinding stateEmpty, @NonNull ViewStateErrorBinding stateError,
      @NonNull ViewStateSkeletonBinding stateSkeleton,
      @NonNull SwipeRefreshLayout swipeRefreshBids, @NonNull TextView tvDateLabel,
      @NonNull TextView tvEmptyBids) {
    this.rootView = rootView;
    this.btnNextDay = btnNextDay;
    this.btnPrevDay = btnPrevDay;
    this.btnToday = btnToday;
    this.rvBids = rvBids;
    this.stateEmpty = stateEmpty;
    this.stateError = stateError;
    this.stateSkeleton = stateSkeleton;
    this.swipeRefreshBids = swipeRefreshBids;
    this.tvDateLabel = tvDateLabel;
    this.tvEmptyBids = tvEmptyBids;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gives the root no layout params from a container, and the view
   * stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentBidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment stays false. The inflater can then build layout params
    // that suit the parent, yet it still returns the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_bids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBidsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so only the first absent id is reported: if tvDateLabel
      // and tvEmptyBids were both missing, the exception would name tvDateLabel.
      id = R.id.btnNextDay;
      TextView btnNextDay = ViewBindings.findChildViewById(rootView, id);
      if (btnNextDay == null) {
        break missingId;
      }

      id = R.id.btnPrevDay;
      TextView btnPrevDay = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevDay == null) {
        break missingId;
      }

      id = R.id.btnToday;
      TextView btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.rvBids;
      RecyclerView rvBids = ViewBindings.findChildViewById(rootView, id);
      if (rvBids == null) {
        break missingId;
      }

      id = R.id.stateEmpty;
      View stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so a missing container is reported
      // here under the stateEmpty id.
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

      id = R.id.swipeRefreshBids;
      SwipeRefreshLayout swipeRefreshBids = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshBids == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tvEmptyBids;
      TextView tvEmptyBids = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBids == null) {
        break missingId;
      }

      // Only the children are null-checked; the cast throws ClassCastException if the view given
      // to bind is not a LinearLayout.
      return new FragmentBidsBinding((LinearLayout) rootView, btnNextDay, btnPrevDay, btnToday,
          rvBids, binding_stateEmpty, binding_stateError, binding_stateSkeleton, swipeRefreshBids,
          tvDateLabel, tvEmptyBids);
    }
    // The numeric id becomes a name of the form package:id/rvBids, so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
