/*
 * Wraps the item_dialog_bet_row layout and keeps direct references to its three text views, so
 * callers need no lookups by id. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each child once and either returns a binding or throws an exception that names
 * the first child it could not find. bind can also be called on a tree that was inflated
 * elsewhere.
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

public final class ItemDialogBetRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRowDigit;

  @NonNull
  public final TextView tvRowPoints;

  @NonNull
  public final TextView tvRowType;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * reference.
   */
  private ItemDialogBetRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRowDigit,
      @NonNull TextView tvRowPoints, @NonNull TextView tvRowType) {
    this.rootView = rootView;
    this.tvRowDigit = tvRowDigit;
    this.tvRowPoints = tvRowPoints;
    this.tvRowType = tvRowType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBetRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, so the parent's layout params still apply. Attachment
    // happens separately through addView. A true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_dialog_bet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBetRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a break leaves this block, id therefore
    // names the first absent view in the order digit, points, type.
    missingId: {
      id = R.id.tvRowDigit;
      TextView tvRowDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvRowDigit == null) {
        break missingId;
      }

      id = R.id.tvRowPoints;
      TextView tvRowPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvRowPoints == null) {
        break missingId;
      }

      id = R.id.tvRowType;
      TextView tvRowType = ViewBindings.findChildViewById(rootView, id);
      if (tvRowType == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a LinearLayout.
      return new ItemDialogBetRowBinding((LinearLayout) rootView, tvRowDigit, tvRowPoints,
          tvRowType);
    }
    // Turns the integer id into its full resource name, so the message points at the view. For
    // example, with only the points view absent, the name ends in id/tvRowPoints.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
