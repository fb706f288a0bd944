/*
 * Binds the item_decade_tab layout: a LinearLayout root, a number TextView and an indicator View.
 * inflate creates the tab and calls bind. bind takes the root itself as tabRoot and finds the
 * other two views by ID. If either is missing it throws with that view's resource name.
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

public final class ItemDecadeTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so tabRoot and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout tabRoot;

  @NonNull
  public final TextView tvDecadeNumber;

  /**
   * Typed as a plain View, so only generic View calls such as setVisibility are available on it
   * without a cast.
   */
  @NonNull
  public final View vBetIndicator;

  private ItemDecadeTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabRoot,
      @NonNull TextView tvDecadeNumber, @NonNull View vBetIndicator) {
    this.rootView = rootView;
    this.tabRoot = tabRoot;
    this.tvDecadeNumber = tvDecadeNumber;
    this.vBetIndicator = vBetIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDecadeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDecadeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_decade_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDecadeTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tabRoot is not looked up: findChildViewById searches only below rootView and could not
      // return the root itself, so the root is cast directly. This cast runs before id is
      // assigned, so a non-LinearLayout root throws ClassCastException rather than the
      // missing-view error.
      LinearLayout tabRoot = (LinearLayout) rootView;

      id = R.id.tvDecadeNumber;
      TextView tvDecadeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDecadeNumber == null) {
        break missingId;
      }

      id = R.id.vBetIndicator;
      // A plain View lookup matches any view type carrying this ID.
      View vBetIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vBetIndicator == null) {
        break missingId;
      }

      return new ItemDecadeTabBinding((LinearLayout) rootView, tabRoot, tvDecadeNumber,
          vBetIndicator);
    }
    // Example: if tvDecadeNumber is found but vBetIndicator is not, id holds R.id.vBetIndicator,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
