/*
 * Holds typed references to the email-input screen's root and its four required views, found once
 * by id. inflate builds the layout and hands it to bind, which looks the views up in order and
 * throws with the missing view's resource name if any is absent. An instance is created only when
 * all four exist.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvitix.paperless.R;

/** View binding of res/layout/activity_input_email.xml. */
public final class InputEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final MaterialButton submit;

  private InputEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back, @NonNull TextInputEditText email, @NonNull MaterialButton logout, @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.back = back;
    this.email = email;
    this.logout = logout;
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
    // Passing false returns the inflated layout root rather than the parent, while parent still
    // supplies layout params; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_input_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id that was not found, so the
    // message below names the first missing view in lookup order.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new InputEmailBinding((LinearLayout) rootView, back, email, logout, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
