/*
 * Holds the views of the confirm layout as one immutable object: a status text, a PDF viewer, a
 * nested row of actions and four buttons. inflate creates the view tree and then delegates to
 * bind. bind looks up each view under the root and throws on the first one that is missing, so any
 * object a caller holds has all eight references filled. Screen logic uses the public fields
 * directly and passes getRoot to setContentView.
 */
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
 * View binding of res/layout/activity_confirm.xml: the workflow confirm screen (ConfirmActivity).
 */
public final class ActivityConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView success;

  @NonNull
  public final PDFView pdfView;

  /**
   * A LinearLayout nested inside the root, separate from rootView, so a caller can act on the
   * whole group of sign actions with one call rather than per button.
   */
  @NonNull
  public final LinearLayout signActions;

  @NonNull
  public final MaterialButton sign;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton home;

  @NonNull
  public final MaterialButton logout;

  private ActivityConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView success, @NonNull PDFView pdfView, @NonNull LinearLayout signActions, @NonNull MaterialButton sign, @NonNull MaterialButton cancel, @NonNull MaterialButton home, @NonNull MaterialButton logout) {
    this.rootView = rootView;
    this.success = success;
    this.pdfView = pdfView;
    this.signActions = signActions;
    this.sign = sign;
    this.cancel = cancel;
    this.home = home;
    this.logout = logout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent to take layout params from, and
    // nothing is attached; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false and handled by addView afterwards,
    // so the view is fully inflated before it joins a parent; parent must be non-null when
    // attaching.
    View root = inflater.inflate(R.layout.activity_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmBinding bind(@NonNull View rootView) {
    // Each lookup searches the whole subtree under rootView, so views inside signActions, such as
    // sign and cancel, are found from the root as well.
    TextView success = ViewBindings.findChildViewById(rootView, R.id.success);
    if (success == null) throw missing(rootView, R.id.success);
    PDFView pdfView = ViewBindings.findChildViewById(rootView, R.id.pdfView);
    if (pdfView == null) throw missing(rootView, R.id.pdfView);
    LinearLayout signActions = ViewBindings.findChildViewById(rootView, R.id.signActions);
    if (signActions == null) throw missing(rootView, R.id.signActions);
    MaterialButton sign = ViewBindings.findChildViewById(rootView, R.id.sign);
    if (sign == null) throw missing(rootView, R.id.sign);
    MaterialButton cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    if (cancel == null) throw missing(rootView, R.id.cancel);
    MaterialButton home = ViewBindings.findChildViewById(rootView, R.id.home);
    if (home == null) throw missing(rootView, R.id.home);
    MaterialButton logout = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (logout == null) throw missing(rootView, R.id.logout);
    // Casting rootView to LinearLayout throws ClassCastException if the layout's top-level element
    // is some other view type.
    return new ActivityConfirmBinding((LinearLayout) rootView, success, pdfView, signActions, sign, cancel, home, logout);
  }

  /**
   * The message appends the resource name of the missing id, for example a name ending in
   * id/pdfView if the viewer is absent.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
