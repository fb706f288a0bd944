/*
 * Holds typed references to the views of the activity_teer_house_ending layout, so callers can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass an already inflated root straight to bind.
 * bind looks up all eighteen child views by ID in a fixed order. It builds the object only when
 * every one of them is present, and otherwise throws with the name of the first missing ID. After
 * that the fields are final and point at the same views for the life of the object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

/**
 * Implements ViewBinding, so getRoot hands back the top LinearLayout, which is what callers attach
 * to a window or container.
 */
public final class ActivityTeerHouseEndingBinding implements ViewBinding {
  /**
   * The top view of the layout; it is private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView rather than a Button, so the back control is whatever TextView the
   * layout gives this ID; click listeners attach to it as to any View.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout llDigitsContainer;

  @NonNull
  public final LinearLayout llLateBanner;

  /**
   * The typed field lets callers use NestedScrollView methods, such as scrolling to a child,
   * without casting.
   */
  @NonNull
  public final NestedScrollView svTables;

  @NonNull
  public final LinearLayout tabFr;

  @NonNull
  public final LinearLayout tabSr;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFrCountdown;

  @NonNull
  public final TextView tvFrTabTime;

  @NonNull
  public final TextView tvFrTabTitle;

  @NonNull
  public final TextView tvLateSessionDesc;

  @NonNull
  public final TextView tvMarketName;

  @NonNull
  public final TextView tvSrCountdown;

  @NonNull
  public final TextView tvSrTabTime;

  @NonNull
  public final TextView tvSrTabTitle;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityTeerHouseEndingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnSubmit, @NonNull LinearLayout llDigitsContainer,
      @NonNull LinearLayout llLateBanner, @NonNull NestedScrollView svTables,
      @NonNull LinearLayout tabFr, @NonNull LinearLayout tabSr, @NonNull TextView tvBalance,
      @NonNull TextView tvDate, @NonNull TextView tvFrCountdown, @NonNull TextView tvFrTabTime,
      @NonNull TextView tvFrTabTitle, @NonNull TextView tvLateSessionDesc,
      @NonNull TextView tvMarketName, @NonNull TextView tvSrCountdown,
      @NonNull TextView tvSrTabTime, @NonNull TextView tvSrTabTitle,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.llDigitsContainer = llDigitsContainer;
    this.llLateBanner = llLateBanner;
    this.svTables = svTables;
    this.tabFr = tabFr;
    this.tabSr = tabSr;
    this.tvBalance = tvBalance;
    this.tvDate = tvDate;
    this.tvFrCountdown = tvFrCountdown;
    this.tvFrTabTime = tvFrTabTime;
    this.tvFrTabTitle = tvFrTabTitle;
    this.tvLateSessionDesc = tvLateSessionDesc;
    this.tvMarketName = tvMarketName;
    this.tvSrCountdown = tvSrCountdown;
    this.tvSrTabTime = tvSrTabTime;
    this.tvSrTabTitle = tvSrTabTitle;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; it is the same as
   * inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityTeerHouseEndingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeerHouseEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; with attachToRoot
    // false the inflater returns the layout's own root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_teer_house_ending, parent, false);
    // When attachToParent is true, parent must not be null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root that was inflated elsewhere, as long as it came from this layout.
   */
  @NonNull
  public static ActivityTeerHouseEndingBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so after a break it holds the ID of the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block on null, which skips the constructor and falls
    // through to the throw below; only a full pass reaches the return.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none carries the ID.
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.llDigitsContainer;
      LinearLayout llDigitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDigitsContainer == null) {
        break missingId;
      }

      id = R.id.llLateBanner;
      LinearLayout llLateBanner = ViewBindings.findChildViewById(rootView, id);
      if (llLateBanner == null) {
        break missingId;
      }

      id = R.id.svTables;
      NestedScrollView svTables = ViewBindings.findChildViewById(rootView, id);
      if (svTables == null) {
        break missingId;
      }

      id = R.id.tabFr;
      LinearLayout tabFr = ViewBindings.findChildViewById(rootView, id);
      if (tabFr == null) {
        break missingId;
      }

      id = R.id.tabSr;
      LinearLayout tabSr = ViewBindings.findChildViewById(rootView, id);
      if (tabSr == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFrCountdown;
      TextView tvFrCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvFrCountdown == null) {
        break missingId;
      }

      id = R.id.tvFrTabTime;
      TextView tvFrTabTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFrTabTime == null) {
        break missingId;
      }

      id = R.id.tvFrTabTitle;
      TextView tvFrTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFrTabTitle == null) {
        break missingId;
      }

      id = R.id.tvLateSessionDesc;
      TextView tvLateSessionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLateSessionDesc == null) {
        break missingId;
      }

      id = R.id.tvMarketName;
      TextView tvMarketName = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketName == null) {
        break missingId;
      }

      id = R.id.tvSrCountdown;
      TextView tvSrCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvSrCountdown == null) {
        break missingId;
      }

      id = R.id.tvSrTabTime;
      TextView tvSrTabTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSrTabTime == null) {
        break missingId;
      }

      id = R.id.tvSrTabTitle;
      TextView tvSrTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSrTabTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type would throw
      // ClassCastException here.
      return new ActivityTeerHouseEndingBinding((LinearLayout) rootView, btnBack, btnSubmit,
          llDigitsContainer, llLateBanner, svTables, tabFr, tabSr, tvBalance, tvDate, tvFrCountdown,
          tvFrTabTime, tvFrTabTitle, tvLateSessionDesc, tvMarketName, tvSrCountdown, tvSrTabTime,
          tvSrTabTitle, tvTotalAmount);
    }
    // Example: if tvDate is absent but the eight lookups before it succeed, id equals R.id.tvDate,
    // and getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
