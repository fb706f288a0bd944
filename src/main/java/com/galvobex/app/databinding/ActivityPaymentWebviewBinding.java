/*
 * Binds the views of the activity_payment_webview layout into one holder. inflate builds the tree
 * from the layout and passes its root to bind. bind looks up ten children by id in a fixed order
 * and throws at the first one that is absent, so a returned binding never holds a null view. The
 * root must be a RelativeLayout, and getRoot returns it typed as such.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ActivityPaymentWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout panelInitialLoading;

  @NonNull
  public final LinearLayout panelSuccess;

  @NonNull
  public final ProgressBar pbWebProgress;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSuccessAmount;

  @NonNull
  public final WebView wvPayment;

  /**
   * Only bind calls this, with every argument already checked non-null.
   */
  private ActivityPaymentWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnDone, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout panelInitialLoading, @NonNull LinearLayout panelSuccess,
      @NonNull ProgressBar pbWebProgress, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvSuccessAmount,
      @NonNull WebView wvPayment) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.headerLayout = headerLayout;
    this.panelInitialLoading = panelInitialLoading;
    this.panelSuccess = panelSuccess;
    this.pbWebProgress = pbWebProgress;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSuccessAmount = tvSuccessAmount;
    this.wvPayment = wvPayment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the root's XML attributes are not generated, so the
    // caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view itself; parent then only supplies
    // layout params, and it must be non-null whenever attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_payment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view, checked
    // in the order btnClose through wvPayment.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.panelInitialLoading;
      LinearLayout panelInitialLoading = ViewBindings.findChildViewById(rootView, id);
      if (panelInitialLoading == null) {
        break missingId;
      }

      id = R.id.panelSuccess;
      LinearLayout panelSuccess = ViewBindings.findChildViewById(rootView, id);
      if (panelSuccess == null) {
        break missingId;
      }

      id = R.id.pbWebProgress;
      ProgressBar pbWebProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbWebProgress == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubtitle;
      TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvSuccessAmount;
      TextView tvSuccessAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessAmount == null) {
        break missingId;
      }

      // The WebView is checked last, so any missing header, panel or text view is reported before
      // it.
      id = R.id.wvPayment;
      WebView wvPayment = ViewBindings.findChildViewById(rootView, id);
      if (wvPayment == null) {
        break missingId;
      }

      // The root cast runs only after all lookups pass, so a root that is not a RelativeLayout but
      // has every child throws ClassCastException rather than the missing-view error.
      return new ActivityPaymentWebviewBinding((RelativeLayout) rootView, btnClose, btnDone,
          headerLayout, panelInitialLoading, panelSuccess, pbWebProgress, tvHeaderSubtitle,
          tvHeaderTitle, tvSuccessAmount, wvPayment);
    }
    // The message uses the resource name of the id, so a missing btnDone is reported by its name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown, never returned as null, so callers never get a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
