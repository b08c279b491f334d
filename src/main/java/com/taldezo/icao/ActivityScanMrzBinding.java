/*
 * Wraps the three buttons of the MRZ-scan layout in an object built once per inflated tree. Both
 * inflate overloads funnel into bind. bind checks each button in turn, and only a tree containing
 * all three reaches the private constructor. The screen's code then uses backButton, logout and
 * continueButton directly, and shows getRoot as its content.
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
import com.zalvitix.paperless.R;

/**
 * View binding of res/layout/activity_scan_mrz.xml: the MRZ step (ScanMrzActivity).
 */
public final class ActivityScanMrzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named backButton here, while other bindings in this package use back for a similar button, so
   * the field name depends on each layout's id.
   */
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final MaterialButton continueButton;

  private ActivityScanMrzBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton backButton, @NonNull MaterialButton logout, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logout = logout;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanMrzBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params come only from the layout's own root attributes when the
    // caller later sets getRoot as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanMrzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps the returned root the
    // inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_scan_mrz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanMrzBinding bind(@NonNull View rootView) {
    // Order is backButton, logout, continueButton; if the last two are both missing, the message
    // names logout.
    MaterialButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
    if (backButton == null) throw missing(rootView, R.id.backButton);
    MaterialButton logout = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (logout == null) throw missing(rootView, R.id.logout);
    MaterialButton continueButton = ViewBindings.findChildViewById(rootView, R.id.continueButton);
    if (continueButton == null) throw missing(rootView, R.id.continueButton);
    // The cast requires a LinearLayout top-level element; otherwise it throws ClassCastException.
    return new ActivityScanMrzBinding((LinearLayout) rootView, backButton, logout, continueButton);
  }

  /**
   * getResourceName gives a name of the form package:id/continueButton, which is appended to the
   * fixed message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
