/*
 * Holds typed references to the views of one inflated layout. inflate creates the root view, and
 * bind finds each required child by id and throws if one is missing. The private constructor
 * stores the results in final fields. The root must be a LinearLayout, because bind casts it. Each
 * of the three text fields has its own read button beside it.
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
 * View binding of res/layout/acs_sim_card.xml: the SIM card reads (AcsSimCardActivity).
 */
public final class AcsSimCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton restartButton;

  @NonNull
  public final MaterialButton openButton;

  @NonNull
  public final MaterialButton powerButton;

  /**
   * Paired with readIccidButton; imsi and spn follow the same pattern with their own buttons.
   */
  @NonNull
  public final EditText iccid;

  @NonNull
  public final MaterialButton readIccidButton;

  @NonNull
  public final EditText imsi;

  @NonNull
  public final MaterialButton readImsiButton;

  @NonNull
  public final EditText spn;

  @NonNull
  public final MaterialButton readSpnButton;

  private AcsSimCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton back, @NonNull MaterialButton restartButton, @NonNull MaterialButton openButton, @NonNull MaterialButton powerButton, @NonNull EditText iccid, @NonNull MaterialButton readIccidButton, @NonNull EditText imsi, @NonNull MaterialButton readImsiButton, @NonNull EditText spn, @NonNull MaterialButton readSpnButton) {
    this.rootView = rootView;
    this.back = back;
    this.restartButton = restartButton;
    this.openButton = openButton;
    this.powerButton = powerButton;
    this.iccid = iccid;
    this.readIccidButton = readIccidButton;
    this.imsi = imsi;
    this.readImsiButton = readImsiButton;
    this.spn = spn;
    this.readSpnButton = readSpnButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcsSimCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcsSimCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters are built for it. Attaching is done by hand below,
    // so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.acs_sim_card, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcsSimCardBinding bind(@NonNull View rootView) {
    // Views are looked up in declaration order, and the first missing one stops binding with its
    // resource name in the message.
    MaterialButton back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back == null) throw missing(rootView, R.id.back);
    MaterialButton restartButton = ViewBindings.findChildViewById(rootView, R.id.restartButton);
    if (restartButton == null) throw missing(rootView, R.id.restartButton);
    MaterialButton openButton = ViewBindings.findChildViewById(rootView, R.id.openButton);
    if (openButton == null) throw missing(rootView, R.id.openButton);
    MaterialButton powerButton = ViewBindings.findChildViewById(rootView, R.id.powerButton);
    if (powerButton == null) throw missing(rootView, R.id.powerButton);
    EditText iccid = ViewBindings.findChildViewById(rootView, R.id.iccid);
    if (iccid == null) throw missing(rootView, R.id.iccid);
    MaterialButton readIccidButton = ViewBindings.findChildViewById(rootView, R.id.readIccidButton);
    if (readIccidButton == null) throw missing(rootView, R.id.readIccidButton);
    EditText imsi = ViewBindings.findChildViewById(rootView, R.id.imsi);
    if (imsi == null) throw missing(rootView, R.id.imsi);
    MaterialButton readImsiButton = ViewBindings.findChildViewById(rootView, R.id.readImsiButton);
    if (readImsiButton == null) throw missing(rootView, R.id.readImsiButton);
    EditText spn = ViewBindings.findChildViewById(rootView, R.id.spn);
    if (spn == null) throw missing(rootView, R.id.spn);
    MaterialButton readSpnButton = ViewBindings.findChildViewById(rootView, R.id.readSpnButton);
    if (readSpnButton == null) throw missing(rootView, R.id.readSpnButton);
    // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
    return new AcsSimCardBinding((LinearLayout) rootView, back, restartButton, openButton, powerButton, iccid, readIccidButton, imsi, readImsiButton, spn, readSpnButton);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName turns the numeric id into its full resource name for the message.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
