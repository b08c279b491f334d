/*
 * Binds the phone number layout. inflate creates the view tree, then bind looks up each required
 * child by id and fails fast with the missing resource's name. The binding keeps the found views
 * in final fields for the screen to use.
 */
package com.zalvitix.paperless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zalvitix.paperless.R;

/**
 * View binding of res/layout/activity_input_mobile.xml: the phone number step (InputMobileActivity).
 */
public final class ActivityInputMobileBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to LinearLayout, so a different root type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView error;

  @NonNull
  public final MaterialButton submit;

  private ActivityInputMobileBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton back, @NonNull MaterialButton logout, @NonNull EditText phoneNumber, @NonNull TextView error, @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.back = back;
    this.logout = logout;
    this.phoneNumber = phoneNumber;
    this.error = error;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the call returns the layout's root rather than the
    // parent, while the parent still supplies layout params. Attaching then happens by hand, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_input_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputMobileBinding bind(@NonNull View rootView) {
    // Checks the children in declaration order; the first missing id stops the lookup and is the
    // one reported.
    MaterialButton back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back == null) throw missing(rootView, R.id.back);
    MaterialButton logout = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (logout == null) throw missing(rootView, R.id.logout);
    EditText phoneNumber = ViewBindings.findChildViewById(rootView, R.id.phoneNumber);
    if (phoneNumber == null) throw missing(rootView, R.id.phoneNumber);
    TextView error = ViewBindings.findChildViewById(rootView, R.id.error);
    if (error == null) throw missing(rootView, R.id.error);
    MaterialButton submit = ViewBindings.findChildViewById(rootView, R.id.submit);
    if (submit == null) throw missing(rootView, R.id.submit);
    return new ActivityInputMobileBinding((LinearLayout) rootView, back, logout, phoneNumber, error, submit);
  }

  /**
   * Builds the exception instead of throwing it, so each check can throw it. getResourceName gives
   * the full name, such as com.zalvitix.paperless:id/submit.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
