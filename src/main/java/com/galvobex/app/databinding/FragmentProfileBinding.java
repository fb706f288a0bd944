/*
 * Holds typed references to the views of the fragment_profile layout under a NestedScrollView
 * root: one progress bar, seven tile bindings of a shared type and nine text views. inflate
 * creates the layout and passes its root to bind, which resolves each child by id in a fixed
 * order. It builds each tile's ItemWalletTileBinding as soon as that tile's container is found. If
 * any lookup fails, no instance is made and a NullPointerException names the first absent id. The
 * fields are final and set once by the private constructor.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to NestedScrollView, so the layout must have
   * that as its top element.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressBar progressLevel;

  /**
   * All seven tile fields use the same binding class, so each exposes the same inner views for a
   * different container in this layout.
   */
  @NonNull
  public final ItemWalletTileBinding tileAppLock;

  @NonNull
  public final ItemWalletTileBinding tileAppUpdate;

  @NonNull
  public final ItemWalletTileBinding tileBank;

  @NonNull
  public final ItemWalletTileBinding tileEdit;

  @NonNull
  public final ItemWalletTileBinding tileLogout;

  @NonNull
  public final ItemWalletTileBinding tileMpin;

  @NonNull
  public final ItemWalletTileBinding tileNotif;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvBal;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpend;

  @NonNull
  public final TextView tvToGo;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvWon;

  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressBar progressLevel, @NonNull ItemWalletTileBinding tileAppLock,
      @NonNull ItemWalletTileBinding tileAppUpdate, @NonNull ItemWalletTileBinding tileBank,
      @NonNull ItemWalletTileBinding tileEdit, @NonNull ItemWalletTileBinding tileLogout,
      @NonNull ItemWalletTileBinding tileMpin, @NonNull ItemWalletTileBinding tileNotif,
      @NonNull TextView tvAvatar, @NonNull TextView tvBal, @NonNull TextView tvLevel,
      @NonNull TextView tvMobile, @NonNull TextView tvName, @NonNull TextView tvSpend,
      @NonNull TextView tvToGo, @NonNull TextView tvUserId, @NonNull TextView tvWon) {
    this.rootView = rootView;
    this.progressLevel = progressLevel;
    this.tileAppLock = tileAppLock;
    this.tileAppUpdate = tileAppUpdate;
    this.tileBank = tileBank;
    this.tileEdit = tileEdit;
    this.tileLogout = tileLogout;
    this.tileMpin = tileMpin;
    this.tileNotif = tileNotif;
    this.tvAvatar = tvAvatar;
    this.tvBal = tvBal;
    this.tvLevel = tvLevel;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvSpend = tvSpend;
    this.tvToGo = tvToGo;
    this.tvUserId = tvUserId;
    this.tvWon = tvWon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that the inflater returns the layout root instead of the
    // parent. The parent still shapes the layout params, and the optional attach happens
    // afterwards.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // progressLevel is checked first and tvWon last. When several views are missing, the message
      // names the earliest one in this sequence: with tileBank and tvWon both absent, it reports
      // tileBank.
      id = R.id.progressLevel;
      ProgressBar progressLevel = ViewBindings.findChildViewById(rootView, id);
      if (progressLevel == null) {
        break missingId;
      }

      id = R.id.tileAppLock;
      View tileAppLock = ViewBindings.findChildViewById(rootView, id);
      if (tileAppLock == null) {
        break missingId;
      }
      // Each tile binding is created right after its lookup succeeds. If a later lookup fails, the
      // tile bindings already built are discarded along with the rest.
      ItemWalletTileBinding binding_tileAppLock = ItemWalletTileBinding.bind(tileAppLock);

      id = R.id.tileAppUpdate;
      View tileAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tileAppUpdate == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileAppUpdate = ItemWalletTileBinding.bind(tileAppUpdate);

      id = R.id.tileBank;
      View tileBank = ViewBindings.findChildViewById(rootView, id);
      if (tileBank == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileBank = ItemWalletTileBinding.bind(tileBank);

      id = R.id.tileEdit;
      View tileEdit = ViewBindings.findChildViewById(rootView, id);
      if (tileEdit == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileEdit = ItemWalletTileBinding.bind(tileEdit);

      id = R.id.tileLogout;
      View tileLogout = ViewBindings.findChildViewById(rootView, id);
      if (tileLogout == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileLogout = ItemWalletTileBinding.bind(tileLogout);

      id = R.id.tileMpin;
      View tileMpin = ViewBindings.findChildViewById(rootView, id);
      if (tileMpin == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileMpin = ItemWalletTileBinding.bind(tileMpin);

      id = R.id.tileNotif;
      View tileNotif = ViewBindings.findChildViewById(rootView, id);
      if (tileNotif == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileNotif = ItemWalletTileBinding.bind(tileNotif);

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBal;
      TextView tvBal = ViewBindings.findChildViewById(rootView, id);
      if (tvBal == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSpend;
      TextView tvSpend = ViewBindings.findChildViewById(rootView, id);
      if (tvSpend == null) {
        break missingId;
      }

      id = R.id.tvToGo;
      TextView tvToGo = ViewBindings.findChildViewById(rootView, id);
      if (tvToGo == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvWon;
      TextView tvWon = ViewBindings.findChildViewById(rootView, id);
      if (tvWon == null) {
        break missingId;
      }

      // The root itself is never null-checked. The cast throws ClassCastException if bind receives
      // a view that is not a NestedScrollView.
      return new FragmentProfileBinding((NestedScrollView) rootView, progressLevel,
          binding_tileAppLock, binding_tileAppUpdate, binding_tileBank, binding_tileEdit,
          binding_tileLogout, binding_tileMpin, binding_tileNotif, tvAvatar, tvBal, tvLevel,
          tvMobile, tvName, tvSpend, tvToGo, tvUserId, tvWon);
    }
    // getResourceName turns the numeric id into a name of the form package:id/tvWon, so the error
    // points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
