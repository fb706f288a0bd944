/*
 * Binds the activity_wallet_tx layout to typed fields for its back control and its RecyclerView.
 * Both inflate overloads inflate the layout and hand the root to bind. bind finds the two child
 * views by ID and throws, naming the missing one, if either is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ActivityWalletTxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  /**
   * The binding only locates the list; the caller still has to set a layout manager and an adapter
   * on it before it shows rows.
   */
  @NonNull
  public final RecyclerView rvTx;

  private ActivityWalletTxBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull RecyclerView rvTx) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvTx = rvTx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet_tx, parent, false);
    // When attachToParent is true, parent has to be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletTxBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported. If both views are missing, the message names
    // btnBack, because that check runs first.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rvTx;
      RecyclerView rvTx = ViewBindings.findChildViewById(rootView, id);
      if (rvTx == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ActivityWalletTxBinding((LinearLayout) rootView, btnBack, rvTx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
