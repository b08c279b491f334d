/*
 * Binds the six views of the reader layout to final fields. inflate builds the view tree, bind
 * resolves each child by id and fails on the first missing one, and getRoot returns the
 * LinearLayout it was bound from. Nothing here reacts to input; listeners and the contents of
 * prompt and can are left to callers.
 */
package com.taldezo.icao;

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
 * View binding of res/layout/activity_acs_reader.xml: the USB reader step (AcsReaderActivity).
 */
public final class ActivityAcsReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final MaterialButton openReader;

  /**
   * A plain EditText; any check of what is typed is left to callers.
   */
  @NonNull
  public final EditText can;

  @NonNull
  public final MaterialButton confirm;

  private ActivityAcsReaderBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton back, @NonNull MaterialButton logout, @NonNull TextView prompt, @NonNull MaterialButton openReader, @NonNull EditText can, @NonNull MaterialButton confirm) {
    this.rootView = rootView;
    this.back = back;
    this.logout = logout;
    this.prompt = prompt;
    this.openReader = openReader;
    this.can = can;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcsReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcsReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so the returned binding always wraps the inflated
    // root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_acs_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcsReaderBinding bind(@NonNull View rootView) {
    // Checked one at a time in field order, and binding stops at the first view the layout lacks.
    MaterialButton back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back == null) throw missing(rootView, R.id.back);
    MaterialButton logout = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (logout == null) throw missing(rootView, R.id.logout);
    TextView prompt = ViewBindings.findChildViewById(rootView, R.id.prompt);
    if (prompt == null) throw missing(rootView, R.id.prompt);
    MaterialButton openReader = ViewBindings.findChildViewById(rootView, R.id.openReader);
    if (openReader == null) throw missing(rootView, R.id.openReader);
    EditText can = ViewBindings.findChildViewById(rootView, R.id.can);
    if (can == null) throw missing(rootView, R.id.can);
    MaterialButton confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
    if (confirm == null) throw missing(rootView, R.id.confirm);
    // Requires the layout root to be a LinearLayout, or the cast throws.
    return new ActivityAcsReaderBinding((LinearLayout) rootView, back, logout, prompt, openReader, can, confirm);
  }

  private static NullPointerException missing(View rootView, int id) {
    // Builds the exception but does not throw it; bind throws it, so each check stays a single
    // line.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
