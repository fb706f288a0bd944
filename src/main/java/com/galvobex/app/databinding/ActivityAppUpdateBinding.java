/*
 * Holds typed references to nine views of the activity_app_update layout. inflate builds the
 * layout and passes its root to bind, which looks each view up by id in a fixed order and stops at
 * the first one it cannot find. Only when all nine are found does bind call the private
 * constructor; otherwise it throws a NullPointerException naming the missing id, so a layout
 * without one of these views fails as soon as it is bound.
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

import com.google.android.material.card.MaterialCardView;
import com.galvobex.app.R;

public final class ActivityAppUpdateBinding implements ViewBinding {
  /**
   * The root found by bind, already cast to LinearLayout, which getRoot returns with that narrower
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, not Button: if the view under btnBack is of an unrelated type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnCheckAgain;

  @NonNull
  public final Button btnDownloadUpdateNow;

  @NonNull
  public final MaterialCardView cardUpToDate;

  @NonNull
  public final MaterialCardView cardUpdateAvailable;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvNewVersionTag;

  @NonNull
  public final TextView tvNewVersionTitle;

  @NonNull
  public final TextView tvReleaseNotes;

  /**
   * Private, so an instance only comes from bind after every lookup has succeeded.
   */
  private ActivityAppUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnCheckAgain, @NonNull Button btnDownloadUpdateNow,
      @NonNull MaterialCardView cardUpToDate, @NonNull MaterialCardView cardUpdateAvailable,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvNewVersionTag,
      @NonNull TextView tvNewVersionTitle, @NonNull TextView tvReleaseNotes) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCheckAgain = btnCheckAgain;
    this.btnDownloadUpdateNow = btnDownloadUpdateNow;
    this.cardUpToDate = cardUpToDate;
    this.cardUpdateAvailable = cardUpdateAvailable;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvNewVersionTag = tvNewVersionTag;
    this.tvNewVersionTitle = tvNewVersionTitle;
    this.tvReleaseNotes = tvReleaseNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the add is done by hand, so bind always gets the layout's root
    // and not the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_app_update, parent, false);
    // parent is nullable in the signature, but with attachToParent true a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpdateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the children of rootView, so an id carried only by the root
      // itself counts as missing.
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCheckAgain;
      Button btnCheckAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAgain == null) {
        break missingId;
      }

      id = R.id.btnDownloadUpdateNow;
      Button btnDownloadUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadUpdateNow == null) {
        break missingId;
      }

      id = R.id.cardUpToDate;
      MaterialCardView cardUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (cardUpToDate == null) {
        break missingId;
      }

      id = R.id.cardUpdateAvailable;
      MaterialCardView cardUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (cardUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tvNewVersionTag;
      TextView tvNewVersionTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionTag == null) {
        break missingId;
      }

      id = R.id.tvNewVersionTitle;
      TextView tvNewVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionTitle == null) {
        break missingId;
      }

      id = R.id.tvReleaseNotes;
      TextView tvReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseNotes == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityAppUpdateBinding((LinearLayout) rootView, btnBack, btnCheckAgain,
          btnDownloadUpdateNow, cardUpToDate, cardUpdateAvailable, tvCurrentVersion,
          tvNewVersionTag, tvNewVersionTitle, tvReleaseNotes);
    }
    // The full resource name goes into the message: for example, a missing tvReleaseNotes gives a
    // message ending in id/tvReleaseNotes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
