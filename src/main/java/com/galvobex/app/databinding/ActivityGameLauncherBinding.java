/*
 * Binds the views of the activity_game_launcher layout into one holder. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id. bind either returns a
 * holder whose public final fields are all non-null or throws naming the first missing id. getRoot
 * returns the top FrameLayout, which is also the object in gameContainer.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galvobex.app.R;

public final class ActivityGameLauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnCloseError;

  @NonNull
  public final MaterialButton btnRetryGame;

  @NonNull
  public final FrameLayout gameContainer;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final WebView webView;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null.
   */
  private ActivityGameLauncherBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnCloseError, @NonNull MaterialButton btnRetryGame,
      @NonNull FrameLayout gameContainer, @NonNull LinearLayout layoutError,
      @NonNull ProgressBar progressBar, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnCloseError = btnCloseError;
    this.btnRetryGame = btnRetryGame;
    this.gameContainer = gameContainer;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params generated from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches below, so parent only supplies layout
    // params here; parent must be non-null whenever attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_game_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameLauncherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found;
    // lookups run in field order and the first miss wins.
    missingId: {
      id = R.id.btnCloseError;
      MaterialButton btnCloseError = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseError == null) {
        break missingId;
      }

      id = R.id.btnRetryGame;
      MaterialButton btnRetryGame = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryGame == null) {
        break missingId;
      }

      // The root itself serves as the game container, so nothing is looked up; a root that is not
      // a FrameLayout throws ClassCastException here, before the remaining ids are checked.
      FrameLayout gameContainer = (FrameLayout) rootView;

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ActivityGameLauncherBinding((FrameLayout) rootView, btnCloseError, btnRetryGame,
          gameContainer, layoutError, progressBar, tvErrorMessage, tvErrorTitle, webView);
    }
    // getResourceName turns the int id into its full name, in package:id/name form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
