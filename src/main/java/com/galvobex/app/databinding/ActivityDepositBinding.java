/*
 * Gives typed references to the views of the activity_deposit layout. Either inflate overload
 * builds the tree from that layout and passes it to bind, and bind can also wrap a tree that
 * already exists. bind looks up each required child in a fixed order and either returns an object
 * with every field set or throws, so a returned instance never holds a null view.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ActivityDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView tvAllTx;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDepositHistory;

  private ActivityDepositBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnPay, @NonNull EditText etAmount, @NonNull TextView tvAllTx,
      @NonNull TextView tvBalance, @NonNull TextView tvDepositHistory) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.etAmount = etAmount;
    this.tvAllTx = tvAllTx;
    this.tvBalance = tvBalance;
    this.tvDepositHistory = tvDepositHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the new tree detached, so the caller must place getRoot() into a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while still returning
    // the layout's own root. The addView below then does any attaching, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A break out of this labeled block therefore leaves id
    // naming the first missing view and skips every later lookup.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.tvAllTx;
      TextView tvAllTx = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTx == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvDepositHistory;
      TextView tvDepositHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositHistory == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityDepositBinding((LinearLayout) rootView, btnBack, btnPay, etAmount, tvAllTx,
          tvBalance, tvDepositHistory);
    }
    // Converts the numeric id into its full resource name so the exception message says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
