/*
 * Binds the one-time-code layout: a code field and four buttons. inflate creates the tree and
 * delegates to bind. bind looks each view up under the root and throws on the first missing id, so
 * every instance has all five references. The private constructor fills final fields, and callers
 * read the code from otp and wire the buttons.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zalvitix.paperless.R;

/**
 * View binding of res/layout/activity_verify_otp.xml: the OTP step (VerifyOtpActivity).
 */
public final class ActivityVerifyOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton logout;

  /**
   * A plain EditText here, whereas the email-verification binding types its otp as
   * TextInputEditText, so code shared between the two screens can rely only on the EditText API.
   */
  @NonNull
  public final EditText otp;

  @NonNull
  public final MaterialButton verify;

  @NonNull
  public final MaterialButton resend;

  private ActivityVerifyOtpBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton back, @NonNull MaterialButton logout, @NonNull EditText otp, @NonNull MaterialButton verify, @NonNull MaterialButton resend) {
    this.rootView = rootView;
    this.back = back;
    this.logout = logout;
    this.otp = otp;
    this.verify = verify;
    this.resend = resend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, for activities that call setContentView(getRoot()) themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets up layout params, since attachToParent is handled by
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_verify_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyOtpBinding bind(@NonNull View rootView) {
    // The order is back, logout, otp, verify, resend; a layout lacking otp and resend is reported
    // as missing otp.
    MaterialButton back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back == null) throw missing(rootView, R.id.back);
    MaterialButton logout = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (logout == null) throw missing(rootView, R.id.logout);
    EditText otp = ViewBindings.findChildViewById(rootView, R.id.otp);
    if (otp == null) throw missing(rootView, R.id.otp);
    MaterialButton verify = ViewBindings.findChildViewById(rootView, R.id.verify);
    if (verify == null) throw missing(rootView, R.id.verify);
    MaterialButton resend = ViewBindings.findChildViewById(rootView, R.id.resend);
    if (resend == null) throw missing(rootView, R.id.resend);
    // The cast fails with ClassCastException unless the layout's root is a LinearLayout.
    return new ActivityVerifyOtpBinding((LinearLayout) rootView, back, logout, otp, verify, resend);
  }

  /**
   * Turns the int id into a resource name of the form package:id/verify so the message identifies
   * the view.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
