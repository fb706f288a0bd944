/*
 * Wraps the item_notice layout, a LinearLayout root holding three text views that are exposed as
 * final fields. inflate creates the tree and passes it to bind, which finds date, message and
 * title in that order. bind throws, naming the first view not found, instead of returning a
 * partial binding.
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

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoticeDate;

  @NonNull
  public final TextView tvNoticeMessage;

  @NonNull
  public final TextView tvNoticeTitle;

  /**
   * Private, so every instance comes from bind with all three references already checked.
   */
  private ItemNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoticeDate,
      @NonNull TextView tvNoticeMessage, @NonNull TextView tvNoticeTitle) {
    this.rootView = rootView;
    this.tvNoticeDate = tvNoticeDate;
    this.tvNoticeMessage = tvNoticeMessage;
    this.tvNoticeTitle = tvNoticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, even when attachment is requested, so the parent only supplies layout
    // params. A true flag with a null parent causes a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the search, so breaking out leaves id on the failing view.
    // With the date view present but the message view absent, the error names tvNoticeMessage.
    missingId: {
      id = R.id.tvNoticeDate;
      TextView tvNoticeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeDate == null) {
        break missingId;
      }

      id = R.id.tvNoticeMessage;
      TextView tvNoticeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMessage == null) {
        break missingId;
      }

      id = R.id.tvNoticeTitle;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemNoticeBinding((LinearLayout) rootView, tvNoticeDate, tvNoticeMessage,
          tvNoticeTitle);
    }
    // Resolves the numeric id to its full resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
