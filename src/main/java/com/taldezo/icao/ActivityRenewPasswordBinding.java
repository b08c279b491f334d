/*
 * Exposes the password-renewal layout's views to the calling code: three text inputs for a
 * security code and a new password entered twice, plus two buttons. inflate builds the tree and
 * passes it to bind. bind uses a single labeled block so that one throw site can report whichever
 * lookup failed. The private constructor runs only after every lookup succeeds, so all final
 * fields are non-null. getRoot returns the LinearLayout to install as the screen's content.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvitix.paperless.R;

/** View binding of res/layout/activity_renew_password.xml. */
public final class ActivityRenewPasswordBinding implements ViewBinding {
  /**
   * The LinearLayout that getRoot returns; it is kept private, so callers reach it only through
   * that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final MaterialButton renewButton;

  @NonNull
  public final TextInputEditText securityCode;

  private ActivityRenewPasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancelButton, @NonNull TextInputEditText confirmPassword, @NonNull TextInputEditText newPassword, @NonNull MaterialButton renewButton, @NonNull TextInputEditText securityCode) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmPassword = confirmPassword;
    this.newPassword = newPassword;
    this.renewButton = renewButton;
    this.securityCode = securityCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, for an activity that sets getRoot as its
    // content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attachToParent true with a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.activity_renew_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenewPasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block knows which view was
    // missing.
    int id;
    // Lookups follow field order: cancelButton, confirmPassword, newPassword, renewButton,
    // securityCode. A layout lacking both newPassword and securityCode therefore reports
    // newPassword.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.renewButton;
      MaterialButton renewButton = ViewBindings.findChildViewById(rootView, id);
      if (renewButton == null) {
        break missingId;
      }

      id = R.id.securityCode;
      TextInputEditText securityCode = ViewBindings.findChildViewById(rootView, id);
      if (securityCode == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityRenewPasswordBinding((LinearLayout) rootView, cancelButton, confirmPassword, newPassword, renewButton, securityCode);
    }
    // getResourceName turns the failed int id into a readable name of the form
    // package:id/securityCode, which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
