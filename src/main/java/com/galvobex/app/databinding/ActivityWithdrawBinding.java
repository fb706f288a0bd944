/*
 * Gives typed access to the ten child views of the activity_withdraw layout, plus its LinearLayout
 * root. inflate builds the view tree and delegates to bind, and bind alone finds the views. bind
 * checks them in the order the fields are declared and stops at the first one that is absent. A
 * successful bind yields an object whose public fields are final and non-null, so callers can read
 * and update them without checks.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnSubmit;

  /**
   * The binding stores no amount of its own, so callers read the current text from this EditText
   * each time they need it.
   */
  @NonNull
  public final EditText etAmount;

  /**
   * A second RecyclerView-based list on this screen; the caller supplies its adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvQuick;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBankInfo;

  @NonNull
  public final TextView tvManageBank;

  @NonNull
  public final TextView tvMinMax;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvWithdrawHistory;

  /**
   * Reached only from bind, after every view has been found.
   */
  private ActivityWithdrawBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnSubmit, @NonNull EditText etAmount, @NonNull RecyclerView rvQuick,
      @NonNull TextView tvBalance, @NonNull TextView tvBankInfo, @NonNull TextView tvManageBank,
      @NonNull TextView tvMinMax, @NonNull TextView tvNotes, @NonNull TextView tvWithdrawHistory) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etAmount = etAmount;
    this.rvQuick = rvQuick;
    this.tvBalance = tvBalance;
    this.tvBankInfo = tvBankInfo;
    this.tvManageBank = tvManageBank;
    this.tvMinMax = tvMinMax;
    this.tvNotes = tvNotes;
    this.tvWithdrawHistory = tvWithdrawHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind needs; with
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    // attachToParent true with a null parent fails at addView, so the two arguments have to agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step exits this block early; the constructor call runs only after all
    // ten lookups succeed.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.rvQuick;
      RecyclerView rvQuick = ViewBindings.findChildViewById(rootView, id);
      if (rvQuick == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBankInfo;
      TextView tvBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBankInfo == null) {
        break missingId;
      }

      id = R.id.tvManageBank;
      TextView tvManageBank = ViewBindings.findChildViewById(rootView, id);
      if (tvManageBank == null) {
        break missingId;
      }

      id = R.id.tvMinMax;
      TextView tvMinMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMinMax == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvWithdrawHistory;
      TextView tvWithdrawHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawHistory == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityWithdrawBinding((LinearLayout) rootView, btnBack, btnSubmit, etAmount,
          rvQuick, tvBalance, tvBankInfo, tvManageBank, tvMinMax, tvNotes, tvWithdrawHistory);
    }
    // Example: if rvQuick is the first view not found, btnBack, btnSubmit and etAmount have
    // already matched, id holds R.id.rvQuick, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
