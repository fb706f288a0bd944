/*
 * Binds the bottom_sheet_support layout, a LinearLayout with a copy button and two text views, to
 * typed fields. inflate creates the views and calls bind, which finds each child by ID and either
 * builds the binding or throws with the name of the first missing view.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class BottomSheetSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only located here; callers attach the click behaviour themselves.
   */
  @NonNull
  public final Button btnCopyLink;

  @NonNull
  public final TextView tvSheetLink;

  @NonNull
  public final TextView tvSheetTitle;

  private BottomSheetSupportBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopyLink,
      @NonNull TextView tvSheetLink, @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.btnCopyLink = btnCopyLink;
    this.tvSheetLink = tvSheetLink;
    this.tvSheetTitle = tvSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so the returned view is always the
    // layout root, whatever attachToParent is.
    View root = inflater.inflate(R.layout.bottom_sheet_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSupportBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a break happens it names exactly the view that
    // failed.
    missingId: {
      id = R.id.btnCopyLink;
      Button btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.tvSheetLink;
      TextView tvSheetLink = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetLink == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      // A ClassCastException arises here if the root of the view passed in is not a LinearLayout.
      return new BottomSheetSupportBinding((LinearLayout) rootView, btnCopyLink, tvSheetLink,
          tvSheetTitle);
    }
    // Example: if tvSheetTitle alone is missing, the two earlier lookups pass, id holds
    // R.id.tvSheetTitle, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
