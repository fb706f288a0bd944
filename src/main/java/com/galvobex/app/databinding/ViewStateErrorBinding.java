/*
 * Wraps the view_state_error layout and exposes its LinearLayout root, a Button and two TextViews
 * as final fields. inflate creates the tree and hands it to bind. bind looks up the button, body
 * and title in that order and throws, naming the first one it could not find. bind also accepts a
 * tree inflated elsewhere, provided the tree has these ids.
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

public final class ViewStateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so click handling can be attached directly through this reference.
   */
  @NonNull
  public final Button btnStateRetry;

  @NonNull
  public final TextView tvStateErrorBody;

  @NonNull
  public final TextView tvStateErrorTitle;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ViewStateErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnStateRetry,
      @NonNull TextView tvStateErrorBody, @NonNull TextView tvStateErrorTitle) {
    this.rootView = rootView;
    this.btnStateRetry = btnStateRetry;
    this.tvStateErrorBody = tvStateErrorBody;
    this.tvStateErrorTitle = tvStateErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can supply layout params. A true flag with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves id on the view that was not found.
    // With the button present but no body view, the error names tvStateErrorBody.
    missingId: {
      id = R.id.btnStateRetry;
      Button btnStateRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnStateRetry == null) {
        break missingId;
      }

      id = R.id.tvStateErrorBody;
      TextView tvStateErrorBody = ViewBindings.findChildViewById(rootView, id);
      if (tvStateErrorBody == null) {
        break missingId;
      }

      id = R.id.tvStateErrorTitle;
      TextView tvStateErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStateErrorTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewStateErrorBinding((LinearLayout) rootView, btnStateRetry, tvStateErrorBody,
          tvStateErrorTitle);
    }
    // Looks up the full resource name of the failing id for the unchecked exception's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
