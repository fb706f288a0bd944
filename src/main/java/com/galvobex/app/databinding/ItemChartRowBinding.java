/*
 * Binds the item_chart_row layout, a LinearLayout holding three TextViews, to typed fields.
 * inflate creates the row and calls bind. bind finds tvDate, tvFr and tvSr by ID and either
 * returns the binding or throws with the first missing ID.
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

public final class ItemChartRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFr;

  @NonNull
  public final TextView tvSr;

  private ItemChartRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvFr, @NonNull TextView tvSr) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvFr = tvFr;
    this.tvSr = tvSr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chart_row, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order tvDate, tvFr, tvSr, and that order decides which ID is reported
      // when more than one is missing.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFr;
      TextView tvFr = ViewBindings.findChildViewById(rootView, id);
      if (tvFr == null) {
        break missingId;
      }

      id = R.id.tvSr;
      TextView tvSr = ViewBindings.findChildViewById(rootView, id);
      if (tvSr == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new ItemChartRowBinding((LinearLayout) rootView, tvDate, tvFr, tvSr);
    }
    // Example: with tvSr missing, id holds R.id.tvSr, and getResourceName turns it into the full
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
