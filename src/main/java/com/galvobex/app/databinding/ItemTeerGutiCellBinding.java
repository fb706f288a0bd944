/*
 * Wraps the item_teer_guti_cell layout, exposing its LinearLayout root, one EditText and one
 * TextView as final fields. inflate builds the tree and passes it to bind. bind finds the amount
 * field first and the number label second, and throws if either is absent.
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

public final class ItemTeerGutiCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding keeps only the view reference. Any text typed into it stays in the EditText and is
   * read from there.
   */
  @NonNull
  public final EditText etGutiAmount;

  @NonNull
  public final TextView tvGutiNumber;

  /**
   * Private, so every instance passes through the checks in bind.
   */
  private ItemTeerGutiCellBinding(@NonNull LinearLayout rootView, @NonNull EditText etGutiAmount,
      @NonNull TextView tvGutiNumber) {
    this.rootView = rootView;
    this.etGutiAmount = etGutiAmount;
    this.tvGutiNumber = tvGutiNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeerGutiCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the cell starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeerGutiCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params. A true flag with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_teer_guti_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeerGutiCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break id names the view that was not found. For
    // example, if the amount field is present but the number label is absent, the error names
    // tvGutiNumber.
    missingId: {
      id = R.id.etGutiAmount;
      EditText etGutiAmount = ViewBindings.findChildViewById(rootView, id);
      if (etGutiAmount == null) {
        break missingId;
      }

      id = R.id.tvGutiNumber;
      TextView tvGutiNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGutiNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemTeerGutiCellBinding((LinearLayout) rootView, etGutiAmount, tvGutiNumber);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
