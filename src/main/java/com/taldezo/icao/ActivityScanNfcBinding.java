/*
 * Collects the four buttons of the chip-reading layout. inflate builds the views and calls bind,
 * which looks up back, logout, startNfc and acsReader in that order. bind throws on the first
 * absent one, so a returned binding always carries all four. The private constructor stores them
 * in final fields, and getRoot returns the LinearLayout to show.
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
 * View binding of res/layout/activity_scan_nfc.xml: the chip step (ScanNfcActivity).
 */
public final class ActivityScanNfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final MaterialButton startNfc;

  /**
   * A fourth button, distinct from startNfc; both are required, so a layout missing it fails bind
   * even if NFC itself is unused.
   */
  @NonNull
  public final MaterialButton acsReader;

  private ActivityScanNfcBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton back, @NonNull MaterialButton logout, @NonNull MaterialButton startNfc, @NonNull MaterialButton acsReader) {
    this.rootView = rootView;
    this.back = back;
    this.logout = logout;
    this.startNfc = startNfc;
    this.acsReader = acsReader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller must place getRoot itself, as setContentView
    // does.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanNfcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is left to addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanNfcBinding bind(@NonNull View rootView) {
    // A layout lacking startNfc and acsReader fails at startNfc, since that lookup comes first.
    MaterialButton back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back == null) throw missing(rootView, R.id.back);
    MaterialButton logout = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (logout == null) throw missing(rootView, R.id.logout);
    MaterialButton startNfc = ViewBindings.findChildViewById(rootView, R.id.startNfc);
    if (startNfc == null) throw missing(rootView, R.id.startNfc);
    MaterialButton acsReader = ViewBindings.findChildViewById(rootView, R.id.acsReader);
    if (acsReader == null) throw missing(rootView, R.id.acsReader);
    // ClassCastException is thrown here if the root is not a LinearLayout.
    return new ActivityScanNfcBinding((LinearLayout) rootView, back, logout, startNfc, acsReader);
  }

  /**
   * The exception is returned to bind and thrown there; its message carries the resource name of
   * the id, not the raw integer.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
