/*
 * Binds the activity_notice layout: a LinearLayout root holding a back text, a ProgressBar, a
 * RecyclerView and two included state layouts exposed as nested binding objects. Either inflate
 * overload builds the layout and calls bind. bind looks up the five ids in order, wraps each
 * included layout as soon as it is found, and throws with the resource name of the first id it
 * cannot find.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ActivityNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvNotices;

  /**
   * Nested binding for the view with id stateEmpty, giving access to that included layout's own
   * children; stateError works the same way.
   */
  @NonNull
  public final ViewStateEmptyBinding stateEmpty;

  @NonNull
  public final ViewStateErrorBinding stateError;

  private ActivityNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvNotices,
      @NonNull ViewStateEmptyBinding stateEmpty, @NonNull ViewStateErrorBinding stateError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.progress = progress;
    this.rvNotices = rvNotices;
    this.stateEmpty = stateEmpty;
    this.stateError = stateError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root. The view joins parent only through addView, and
    // only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so on a break it is exactly the one that was
    // missing.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvNotices;
      RecyclerView rvNotices = ViewBindings.findChildViewById(rootView, id);
      if (rvNotices == null) {
        break missingId;
      }

      id = R.id.stateEmpty;
      // Included layouts are fetched as plain Views and wrapped right away, so
      // ViewStateEmptyBinding.bind runs before stateError is even looked up.
      View stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }
      ViewStateEmptyBinding binding_stateEmpty = ViewStateEmptyBinding.bind(stateEmpty);

      id = R.id.stateError;
      View stateError = ViewBindings.findChildViewById(rootView, id);
      if (stateError == null) {
        break missingId;
      }
      ViewStateErrorBinding binding_stateError = ViewStateErrorBinding.bind(stateError);

      return new ActivityNoticeBinding((LinearLayout) rootView, btnBack, progress, rvNotices,
          binding_stateEmpty, binding_stateError);
    }
    // The id is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
