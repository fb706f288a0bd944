/*
 * Gives typed references to the four child views of the activity_forgot layout, whose root is a
 * ScrollView. Both inflate overloads build that layout and pass the result to bind. bind checks
 * btnContactAdmin, etMobile, tvBackLogin and tvMsg in that order and throws on the first one it
 * cannot find, so callers get either all four or none.
 */
package com.galvobex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.app.R;

public final class ActivityForgotBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnContactAdmin;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final TextView tvBackLogin;

  @NonNull
  public final TextView tvMsg;

  private ActivityForgotBinding(@NonNull ScrollView rootView, @NonNull Button btnContactAdmin,
      @NonNull EditText etMobile, @NonNull TextView tvBackLogin, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnContactAdmin = btnContactAdmin;
    this.etMobile = etMobile;
    this.tvBackLogin = tvBackLogin;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation; parent only provides layout parameters here.
    // Attaching, if asked for, happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_forgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten just before each lookup, the break leaves it holding the id that
    // failed, for example R.id.tvBackLogin when that view is absent.
    missingId: {
      id = R.id.btnContactAdmin;
      Button btnContactAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnContactAdmin == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.tvBackLogin;
      TextView tvBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLogin == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ActivityForgotBinding((ScrollView) rootView, btnContactAdmin, etMobile,
          tvBackLogin, tvMsg);
    }
    // getResourceName gives the readable name of that id for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
