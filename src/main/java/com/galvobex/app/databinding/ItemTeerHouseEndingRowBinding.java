/*
 * Wraps the item_teer_house_ending_row layout: a LinearLayout root with two LinearLayout cells,
 * two EditTexts and two TextViews, all exposed as final fields. inflate builds the tree and hands
 * it to bind. bind finds the six views in a fixed order and throws, naming the first view it could
 * not find. Every lookup searches the root's whole subtree, so the views are found whether or not
 * they are nested inside the two cells.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ItemTeerHouseEndingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEndingAmount;

  @NonNull
  public final EditText etHouseAmount;

  /**
   * Exposed separately from the views it may contain, so a caller can act on the whole cell
   * container as well as on its contents.
   */
  @NonNull
  public final LinearLayout llEndingCell;

  @NonNull
  public final LinearLayout llHouseCell;

  @NonNull
  public final TextView tvEndingDigit;

  @NonNull
  public final TextView tvHouseDigit;

  /**
   * Private, so instances exist only after bind has found every reference.
   */
  private ItemTeerHouseEndingRowBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEndingAmount, @NonNull EditText etHouseAmount,
      @NonNull LinearLayout llEndingCell, @NonNull LinearLayout llHouseCell,
      @NonNull TextView tvEndingDigit, @NonNull TextView tvHouseDigit) {
    this.rootView = rootView;
    this.etEndingAmount = etEndingAmount;
    this.etHouseAmount = etHouseAmount;
    this.llEndingCell = llEndingCell;
    this.llHouseCell = llHouseCell;
    this.tvEndingDigit = tvEndingDigit;
    this.tvHouseDigit = tvHouseDigit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeerHouseEndingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, which leaves the row detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeerHouseEndingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent layout params still apply. The addView below attaches
    // when requested, and a true flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.item_teer_house_ending_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeerHouseEndingRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the six searches. A break therefore leaves the id of the first
    // absent view in the order ending amount, house amount, ending cell, house cell, ending digit,
    // house digit. For example, with only llHouseCell absent, the message names llHouseCell.
    missingId: {
      id = R.id.etEndingAmount;
      EditText etEndingAmount = ViewBindings.findChildViewById(rootView, id);
      if (etEndingAmount == null) {
        break missingId;
      }

      id = R.id.etHouseAmount;
      EditText etHouseAmount = ViewBindings.findChildViewById(rootView, id);
      if (etHouseAmount == null) {
        break missingId;
      }

      id = R.id.llEndingCell;
      LinearLayout llEndingCell = ViewBindings.findChildViewById(rootView, id);
      if (llEndingCell == null) {
        break missingId;
      }

      id = R.id.llHouseCell;
      LinearLayout llHouseCell = ViewBindings.findChildViewById(rootView, id);
      if (llHouseCell == null) {
        break missingId;
      }

      id = R.id.tvEndingDigit;
      TextView tvEndingDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvEndingDigit == null) {
        break missingId;
      }

      id = R.id.tvHouseDigit;
      TextView tvHouseDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseDigit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemTeerHouseEndingRowBinding((LinearLayout) rootView, etEndingAmount,
          etHouseAmount, llEndingCell, llHouseCell, tvEndingDigit, tvHouseDigit);
    }
    // Turns the stored id into its full resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
