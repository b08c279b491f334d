/*
 * Gives typed access to the identity login screen: a fingerprint button, an identity number field
 * and a login button beneath a LinearLayout root. Callers either use inflate, which builds the
 * layout and hands it to bind, or call bind on an existing view. The private constructor makes
 * bind the only way to get an instance, and it constructs one only after all three lookups
 * succeed.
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

/** View binding of res/layout/activity_login_eid.xml. */
public final class LoginEidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton fingerprint;

  @NonNull
  public final TextInputEditText identityNumber;

  @NonNull
  public final MaterialButton login;

  private LoginEidBinding(@NonNull LinearLayout rootView, @NonNull ImageButton fingerprint, @NonNull TextInputEditText identityNumber, @NonNull MaterialButton login) {
    this.rootView = rootView;
    this.fingerprint = fingerprint;
    this.identityNumber = identityNumber;
    this.login = login;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginEidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the inflated root, not parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.activity_login_eid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginEidBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is fingerprint, identityNumber, login; if two views are missing, the exception
    // names the earlier one.
    missingId: {
      id = R.id.fingerprint;
      ImageButton fingerprint = ViewBindings.findChildViewById(rootView, id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.identityNumber;
      TextInputEditText identityNumber = ViewBindings.findChildViewById(rootView, id);
      if (identityNumber == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      return new LoginEidBinding((LinearLayout) rootView, fingerprint, identityNumber, login);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text ends with the missing view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
