package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.button.MaterialButton;
import com.zalvitix.paperless.R;

/**
 * View binding of res/layout/activity_confirm.xml: the workflow confirm screen (ConfirmActivity): b sign, c cancel, d home, e success, f logout, g PDF, h hidden on success.
 */
public final class j7 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView e;

  @NonNull
  public final PDFView g;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final MaterialButton b;

  @NonNull
  public final MaterialButton c;

  @NonNull
  public final MaterialButton d;

  @NonNull
  public final MaterialButton f;

  private j7(@NonNull LinearLayout rootView, @NonNull TextView e, @NonNull PDFView g, @NonNull LinearLayout h, @NonNull MaterialButton b, @NonNull MaterialButton c, @NonNull MaterialButton d, @NonNull MaterialButton f) {
    this.rootView = rootView;
    this.e = e;
    this.g = g;
    this.h = h;
    this.b = b;
    this.c = c;
    this.d = d;
    this.f = f;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static j7 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** The name the caller uses for inflate. */
  @NonNull
  public static j7 c(@NonNull LayoutInflater inflater) {
    return inflate(inflater);
  }

  @NonNull
  public static j7 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static j7 bind(@NonNull View rootView) {
    TextView e = ViewBindings.findChildViewById(rootView, R.id.success);
    if (e == null) throw missing(rootView, R.id.success);
    PDFView g = ViewBindings.findChildViewById(rootView, R.id.pdfView);
    if (g == null) throw missing(rootView, R.id.pdfView);
    LinearLayout h = ViewBindings.findChildViewById(rootView, R.id.signActions);
    if (h == null) throw missing(rootView, R.id.signActions);
    MaterialButton b = ViewBindings.findChildViewById(rootView, R.id.sign);
    if (b == null) throw missing(rootView, R.id.sign);
    MaterialButton c = ViewBindings.findChildViewById(rootView, R.id.cancel);
    if (c == null) throw missing(rootView, R.id.cancel);
    MaterialButton d = ViewBindings.findChildViewById(rootView, R.id.home);
    if (d == null) throw missing(rootView, R.id.home);
    MaterialButton f = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (f == null) throw missing(rootView, R.id.logout);
    return new j7((LinearLayout) rootView, e, g, h, b, c, d, f);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
