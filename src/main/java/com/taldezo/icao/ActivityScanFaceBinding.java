/*
 * Binds the two buttons of the face-scan layout to one final object. inflate creates the view tree
 * and calls bind. bind looks up back and then scan, and throws a NullPointerException naming the
 * first one absent. Callers attach listeners to the public fields and show getRoot.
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
 * View binding of res/layout/activity_scan_face.xml: the face step (ScanFaceActivity).
 */
public final class ActivityScanFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton scan;

  /**
   * Private; instances come only from bind, so both buttons were found under the same root.
   */
  private ActivityScanFaceBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton back, @NonNull MaterialButton scan) {
    this.rootView = rootView;
    this.back = back;
    this.scan = scan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching stays separate, so a non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanFaceBinding bind(@NonNull View rootView) {
    // back is checked before scan, so if both are absent the message names back.
    MaterialButton back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back == null) throw missing(rootView, R.id.back);
    MaterialButton scan = ViewBindings.findChildViewById(rootView, R.id.scan);
    if (scan == null) throw missing(rootView, R.id.scan);
    // Throws ClassCastException if the root is not a LinearLayout, since getRoot promises that
    // type.
    return new ActivityScanFaceBinding((LinearLayout) rootView, back, scan);
  }

  /**
   * Builds the exception for bind to throw; the resource name makes the message readable instead
   * of a bare integer.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
