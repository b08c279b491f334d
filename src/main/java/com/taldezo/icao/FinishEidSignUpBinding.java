/*
 * Binds the final e-ID sign-up layout: a back button, password and confirm-password inputs, and a
 * submit button. bind looks the views up once and keeps them as final fields, and callers read
 * values and attach listeners through those fields. The constructor is private, so every instance
 * has passed bind's presence checks.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvitix.paperless.R;

/** View binding of res/layout/activity_finish_eid_sign_up.xml. */
public final class FinishEidSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final MaterialButton submit;

  private FinishEidSignUpBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back, @NonNull TextInputEditText confirmPassword, @NonNull TextInputEditText password, @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.back = back;
    this.confirmPassword = confirmPassword;
    this.password = password;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishEidSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishEidSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params without attaching the view.
    // The view is added afterwards only when asked, and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_finish_eid_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishEidSignUpBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the shared error path with id still set to that view's id. The
    // check order (back, confirmPassword, password, submit) decides which view is reported when
    // several are missing.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Reached only when all four views exist. A root that is not a LinearLayout makes this cast
      // throw.
      return new FinishEidSignUpBinding((LinearLayout) rootView, back, confirmPassword, password, submit);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
