/*
 * Holds typed references to the ten views of the activity_chart_detail layout, two of which are
 * included layouts held as their own bindings. bind looks up each id in turn, wrapping the
 * stateEmpty and stateError views with ViewStateEmptyBinding.bind and ViewStateErrorBinding.bind
 * as it meets them, and throws a NullPointerException naming the first id it cannot find. Only a
 * complete set reaches the private constructor.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ActivityChartDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout rowHeader;

  /**
   * The chart list itself; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvChart;

  /**
   * Not a View but the binding of the included state view, built inside bind.
   */
  @NonNull
  public final ViewStateEmptyBinding stateEmpty;

  @NonNull
  public final ViewStateErrorBinding stateError;

  @NonNull
  public final TextView tvColDate;

  @NonNull
  public final TextView tvColFr;

  @NonNull
  public final TextView tvColSr;

  @NonNull
  public final TextView tvTitle;

  private ActivityChartDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull ProgressBar progress, @NonNull LinearLayout rowHeader, @NonNull RecyclerView rvChart,
      @NonNull ViewStateEmptyBinding stateEmpty, @NonNull ViewStateErrorBinding stateError,
      @NonNull TextView tvColDate, @NonNull TextView tvColFr, @NonNull TextView tvColSr,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.progress = progress;
    this.rowHeader = rowHeader;
    this.rvChart = rvChart;
    this.stateEmpty = stateEmpty;
    this.stateError = stateError;
    this.tvColDate = tvColDate;
    this.tvColFr = tvColFr;
    this.tvColSr = tvColSr;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always receives this layout's own root; attaching to parent
    // follows only when asked.
    View root = inflater.inflate(R.layout.activity_chart_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order; the first null one breaks here with id naming it.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rowHeader;
      LinearLayout rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }

      id = R.id.rvChart;
      RecyclerView rvChart = ViewBindings.findChildViewById(rootView, id);
      if (rvChart == null) {
        break missingId;
      }

      id = R.id.stateEmpty;
      // Looked up as a plain View and handed to the included layout's binding below.
      View stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it is called even when a later id of
      // this layout turns out to be missing.
      ViewStateEmptyBinding binding_stateEmpty = ViewStateEmptyBinding.bind(stateEmpty);

      id = R.id.stateError;
      View stateError = ViewBindings.findChildViewById(rootView, id);
      if (stateError == null) {
        break missingId;
      }
      ViewStateErrorBinding binding_stateError = ViewStateErrorBinding.bind(stateError);

      id = R.id.tvColDate;
      TextView tvColDate = ViewBindings.findChildViewById(rootView, id);
      if (tvColDate == null) {
        break missingId;
      }

      id = R.id.tvColFr;
      TextView tvColFr = ViewBindings.findChildViewById(rootView, id);
      if (tvColFr == null) {
        break missingId;
      }

      id = R.id.tvColSr;
      TextView tvColSr = ViewBindings.findChildViewById(rootView, id);
      if (tvColSr == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached with all ten found; the root cast to LinearLayout throws ClassCastException if the
      // layout's root is any other type.
      return new ActivityChartDetailBinding((LinearLayout) rootView, btnBack, progress, rowHeader,
          rvChart, binding_stateEmpty, binding_stateError, tvColDate, tvColFr, tvColSr, tvTitle);
    }
    // Names the missing view by resource name, so a missing tvColSr shows up as id/tvColSr in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
