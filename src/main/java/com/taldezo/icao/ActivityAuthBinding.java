/*
 * Gives typed, non-null references to the email field and the five buttons of one layout, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which looks up
 * each child by its id and stops at the first absent one. If every view is found, bind hands them
 * all to the private constructor. Fields are final, so the binding keeps the same view objects for
 * the life of that layout. getRoot gives the LinearLayout that an activity passes to
 * setContentView or that a caller adds to a container.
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
 * View binding of res/layout/activity_auth.xml: the signer authentication (AuthActivity).
 */
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final MaterialButton faceButton;

  @NonNull
  public final MaterialButton leftFingerButton;

  @NonNull
  public final MaterialButton rightFingerButton;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Private, so every instance comes through bind and therefore holds views that were all found
   * under the same root.
   */
  private ActivityAuthBinding(@NonNull LinearLayout rootView, @NonNull EditText email, @NonNull MaterialButton faceButton, @NonNull MaterialButton leftFingerButton, @NonNull MaterialButton rightFingerButton, @NonNull MaterialButton nextButton, @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.email = email;
    this.faceButton = faceButton;
    this.leftFingerButton = leftFingerButton;
    this.rightFingerButton = rightFingerButton;
    this.nextButton = nextButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params from
    // it. Attaching is done separately by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Lookups run in declaration order, so only the first missing view is reported. For example, a
    // layout lacking both faceButton and nextButton fails with a message naming faceButton.
    EditText email = ViewBindings.findChildViewById(rootView, R.id.email);
    if (email == null) throw missing(rootView, R.id.email);
    MaterialButton faceButton = ViewBindings.findChildViewById(rootView, R.id.faceButton);
    if (faceButton == null) throw missing(rootView, R.id.faceButton);
    MaterialButton leftFingerButton = ViewBindings.findChildViewById(rootView, R.id.leftFingerButton);
    if (leftFingerButton == null) throw missing(rootView, R.id.leftFingerButton);
    MaterialButton rightFingerButton = ViewBindings.findChildViewById(rootView, R.id.rightFingerButton);
    if (rightFingerButton == null) throw missing(rootView, R.id.rightFingerButton);
    MaterialButton nextButton = ViewBindings.findChildViewById(rootView, R.id.nextButton);
    if (nextButton == null) throw missing(rootView, R.id.nextButton);
    MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
    if (cancelButton == null) throw missing(rootView, R.id.cancelButton);
    // The cast assumes the layout's top-level view is a LinearLayout; any other root type throws
    // ClassCastException here, after all lookups have succeeded.
    return new ActivityAuthBinding((LinearLayout) rootView, email, faceButton, leftFingerButton, rightFingerButton, nextButton, cancelButton);
  }

  /**
   * Returned rather than thrown, so each check in bind reads as throw missing(...).
   * getResourceName turns the int id into a readable name of the form package:id/email for the
   * message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
