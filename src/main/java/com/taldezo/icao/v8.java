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
 * View binding of res/layout/activity_scan_nfc.xml: the chip step (ScanNfcActivity): b ACS reader, c back, d logout, e start NFC.
 */
public final class v8 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton c;

  @NonNull
  public final MaterialButton d;

  @NonNull
  public final MaterialButton e;

  @NonNull
  public final MaterialButton b;

  private v8(@NonNull LinearLayout rootView, @NonNull MaterialButton c, @NonNull MaterialButton d, @NonNull MaterialButton e, @NonNull MaterialButton b) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static v8 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** The name the caller uses for inflate. */
  @NonNull
  public static v8 c(@NonNull LayoutInflater inflater) {
    return inflate(inflater);
  }

  @NonNull
  public static v8 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static v8 bind(@NonNull View rootView) {
    MaterialButton c = ViewBindings.findChildViewById(rootView, R.id.back);
    if (c == null) throw missing(rootView, R.id.back);
    MaterialButton d = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (d == null) throw missing(rootView, R.id.logout);
    MaterialButton e = ViewBindings.findChildViewById(rootView, R.id.startNfc);
    if (e == null) throw missing(rootView, R.id.startNfc);
    MaterialButton b = ViewBindings.findChildViewById(rootView, R.id.acsReader);
    if (b == null) throw missing(rootView, R.id.acsReader);
    return new v8((LinearLayout) rootView, c, d, e, b);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
