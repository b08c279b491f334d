/*
 * Binds the email-verification layout: a back button, a code input and two action buttons. Either
 * inflate overload builds the tree and then calls bind. bind fetches each view in turn through one
 * labeled block and reports the first missing id after leaving it. On success the private
 * constructor stores the views in final fields, and getRoot returns the LinearLayout for the
 * screen.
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

/** View binding of res/layout/activity_paperless_verify_email.xml. */
public final class ActivityPaperlessVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextInputEditText otp;

  @NonNull
  public final MaterialButton resend;

  @NonNull
  public final MaterialButton verify;

  private ActivityPaperlessVerifyEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back, @NonNull TextInputEditText otp, @NonNull MaterialButton resend, @NonNull MaterialButton verify) {
    this.rootView = rootView;
    this.back = back;
    this.otp = otp;
    this.resend = resend;
    this.verify = verify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaperlessVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperlessVerifyEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if asked for, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_paperless_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaperlessVerifyEmailBinding bind(@NonNull View rootView) {
    // Declared outside the block and reassigned before each lookup, so after a break it still
    // holds the id that failed.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Control reaches
    // the constructor only when all four views are found.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.otp;
      TextInputEditText otp = ViewBindings.findChildViewById(rootView, id);
      if (otp == null) {
        break missingId;
      }

      id = R.id.resend;
      MaterialButton resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.verify;
      MaterialButton verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException even
      // though every child was found.
      return new ActivityPaperlessVerifyEmailBinding((LinearLayout) rootView, back, otp, resend, verify);
    }
    // Example: if otp is absent, id was last set to R.id.otp, so the message ends with a name of
    // the form package:id/otp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
