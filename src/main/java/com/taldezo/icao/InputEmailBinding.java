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
 * View binding of res/layout/input_email.xml: the e-mail screens (BaseInputEmailActivity).
 */
public final class InputEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final EditText email;

  @NonNull
  public final MaterialButton submit;

  private InputEmailBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton back, @NonNull MaterialButton logout, @NonNull EditText email, @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.back = back;
    this.logout = logout;
    this.email = email;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputEmailBinding bind(@NonNull View rootView) {
    MaterialButton back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back == null) throw missing(rootView, R.id.back);
    MaterialButton logout = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (logout == null) throw missing(rootView, R.id.logout);
    EditText email = ViewBindings.findChildViewById(rootView, R.id.email);
    if (email == null) throw missing(rootView, R.id.email);
    MaterialButton submit = ViewBindings.findChildViewById(rootView, R.id.submit);
    if (submit == null) throw missing(rootView, R.id.submit);
    return new InputEmailBinding((LinearLayout) rootView, back, logout, email, submit);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
