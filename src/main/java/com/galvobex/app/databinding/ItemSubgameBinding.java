/*
 * Wraps the item_subgame layout, exposing its LinearLayout root and two text views as final
 * fields. inflate builds the tree and hands it to bind. bind finds the icon view and then the name
 * view, and throws if either is absent.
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

public final class ItemSubgameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubIcon;

  @NonNull
  public final TextView tvSubName;

  /**
   * Private, so instances come only from bind with both references checked.
   */
  private ItemSubgameBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubIcon,
      @NonNull TextView tvSubName) {
    this.rootView = rootView;
    this.tvSubIcon = tvSubIcon;
    this.tvSubName = tvSubName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubgameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, which leaves the root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent layout params still apply. The addView below
    // attaches when requested, and a true flag with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.item_subgame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubgameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. After a break it holds the icon id if the icon was not found,
    // or otherwise the name id.
    missingId: {
      id = R.id.tvSubIcon;
      TextView tvSubIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSubIcon == null) {
        break missingId;
      }

      id = R.id.tvSubName;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemSubgameBinding((LinearLayout) rootView, tvSubIcon, tvSubName);
    }
    // Looks up the full resource name of the failing id so the message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
