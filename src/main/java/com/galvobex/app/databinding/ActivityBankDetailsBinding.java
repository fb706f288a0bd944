/*
 * Holds typed references to the six views of the activity_bank_details layout: a back control, a
 * save button and four text inputs. bind finds them one by one in field-name order and gives up at
 * the first missing id with a NullPointerException that names it; inflate only builds the layout
 * and calls bind.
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

import com.google.android.material.textfield.TextInputEditText;
import com.galvobex.app.R;

public final class ActivityBankDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnSave;

  /**
   * The four inputs are TextInputEditText; a view of an unrelated type under these ids makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final TextInputEditText etAccount;

  @NonNull
  public final TextInputEditText etBankName;

  @NonNull
  public final TextInputEditText etHolder;

  @NonNull
  public final TextInputEditText etIfsc;

  /**
   * Private: the only caller is bind, once all six views are found.
   */
  private ActivityBankDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnSave, @NonNull TextInputEditText etAccount,
      @NonNull TextInputEditText etBankName, @NonNull TextInputEditText etHolder,
      @NonNull TextInputEditText etIfsc) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.etAccount = etAccount;
    this.etBankName = etBankName;
    this.etHolder = etHolder;
    this.etIfsc = etIfsc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; attaching, if asked, happens on the next
    // line.
    View root = inflater.inflate(R.layout.activity_bank_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path with id still set to the view it was after.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAccount;
      TextInputEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etBankName;
      TextInputEditText etBankName = ViewBindings.findChildViewById(rootView, id);
      if (etBankName == null) {
        break missingId;
      }

      id = R.id.etHolder;
      TextInputEditText etHolder = ViewBindings.findChildViewById(rootView, id);
      if (etHolder == null) {
        break missingId;
      }

      id = R.id.etIfsc;
      TextInputEditText etIfsc = ViewBindings.findChildViewById(rootView, id);
      if (etIfsc == null) {
        break missingId;
      }

      // Every lookup succeeded by here; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ActivityBankDetailsBinding((LinearLayout) rootView, btnBack, btnSave, etAccount,
          etBankName, etHolder, etIfsc);
    }
    // Turns the numeric id into its resource name, so a missing etIfsc gives a message ending in
    // id/etIfsc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
