/*
 * Wraps the view_state_empty layout, exposing its LinearLayout root, a Button and three TextViews
 * as final fields. inflate builds the tree and passes the root to bind. bind looks up the button,
 * then body, icon and title, and throws an exception naming the first view it could not find.
 * Since bind works on any existing tree that has these ids, the same binding can be made for a
 * copy of this layout placed inside another screen.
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

public final class ViewStateEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so a caller can attach click handling directly to this reference.
   */
  @NonNull
  public final Button btnStateEmptyAction;

  @NonNull
  public final TextView tvStateEmptyBody;

  /**
   * A TextView, not an image view, so whatever it shows is set as text.
   */
  @NonNull
  public final TextView tvStateEmptyIcon;

  @NonNull
  public final TextView tvStateEmptyTitle;

  /**
   * Private, so every instance comes from bind after all four lookups succeed.
   */
  private ViewStateEmptyBinding(@NonNull LinearLayout rootView, @NonNull Button btnStateEmptyAction,
      @NonNull TextView tvStateEmptyBody, @NonNull TextView tvStateEmptyIcon,
      @NonNull TextView tvStateEmptyTitle) {
    this.rootView = rootView;
    this.btnStateEmptyAction = btnStateEmptyAction;
    this.tvStateEmptyBody = tvStateEmptyBody;
    this.tvStateEmptyIcon = tvStateEmptyIcon;
    this.tvStateEmptyTitle = tvStateEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, which leaves the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent layout params still apply. The addView below attaches when
    // requested, and a true flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.view_state_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break it names the first absent view in the
    // order action button, body, icon, title. For example, with only the icon absent, the message
    // names tvStateEmptyIcon.
    missingId: {
      id = R.id.btnStateEmptyAction;
      Button btnStateEmptyAction = ViewBindings.findChildViewById(rootView, id);
      if (btnStateEmptyAction == null) {
        break missingId;
      }

      id = R.id.tvStateEmptyBody;
      TextView tvStateEmptyBody = ViewBindings.findChildViewById(rootView, id);
      if (tvStateEmptyBody == null) {
        break missingId;
      }

      id = R.id.tvStateEmptyIcon;
      TextView tvStateEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvStateEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tvStateEmptyTitle;
      TextView tvStateEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStateEmptyTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewStateEmptyBinding((LinearLayout) rootView, btnStateEmptyAction,
          tvStateEmptyBody, tvStateEmptyIcon, tvStateEmptyTitle);
    }
    // Resolves the failing id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
