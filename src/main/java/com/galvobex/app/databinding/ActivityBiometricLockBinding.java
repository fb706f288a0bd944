/*
 * Holds the two buttons of the activity_biometric_lock layout, both required: bind looks up
 * btnUnlock and then btnUseLogin and throws a NullPointerException naming the first one absent, so
 * a layout lacking either cannot be bound at all.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ActivityBiometricLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnlock;

  @NonNull
  public final Button btnUseLogin;

  /**
   * Private; reached only through bind with both buttons found.
   */
  private ActivityBiometricLockBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnlock,
      @NonNull Button btnUseLogin) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.btnUseLogin = btnUseLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometricLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometricLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned binding wraps this layout's root even when
    // attachToParent adds it to parent.
    View root = inflater.inflate(R.layout.activity_biometric_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiometricLockBinding bind(@NonNull View rootView) {
    int id;
    // If btnUnlock is missing, the break leaves id at btnUnlock, so the message names it even
    // though btnUseLogin was never checked.
    missingId: {
      id = R.id.btnUnlock;
      Button btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btnUseLogin;
      Button btnUseLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnUseLogin == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityBiometricLockBinding((LinearLayout) rootView, btnUnlock, btnUseLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
