/*
 * Wraps the inflated login layout and keeps typed references to its root and eight child views, so
 * callers reach them without repeated lookups. Either inflate a layout, which passes its root to
 * bind, or call bind on a view that is already inflated. bind looks up each child in turn and
 * throws NullPointerException if any is absent. All fields are set once, in the constructor.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvitix.paperless.R;

public final class LoginBinding implements ViewBinding {
    @NonNull
    public final TextInputEditText email;
    @NonNull
    public final ImageButton fingerprint;
    @NonNull
    public final MaterialButton forgotPassword;
    @NonNull
    public final MaterialButton login;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextInputLayout outlinedTextField;
    @NonNull
    public final TextInputEditText password;
    /**
     * The layout's top-level view, returned by getRoot. bind fills it by casting the view it is
     * given to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final MaterialButton sendEmail;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Stores the references as given, without checking them. Only bind confirms each one is
     * non-null before calling this.
     */
    public LoginBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText email, @NonNull ImageButton fingerprint, @NonNull MaterialButton forgotPassword, @NonNull MaterialButton login, @NonNull ImageView logo, @NonNull TextInputLayout outlinedTextField, @NonNull TextInputEditText password, @NonNull MaterialButton sendEmail) {
        this.rootView = rootView;
        this.email = email;
        this.fingerprint = fingerprint;
        this.forgotPassword = forgotPassword;
        this.login = login;
        this.logo = logo;
        this.outlinedTextField = outlinedTextField;
        this.password = password;
        this.sendEmail = sendEmail;
    }

    /**
     * Inflates with no parent, so the root is not attached anywhere and gets no parent layout
     * params.
     */
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates detached and attaches by hand afterwards, so root is the layout's own
        // root rather than the parent. viewGroup must be non-null when attachToParent is true, or
        // addView throws NullPointerException.
        View root = layoutInflater.inflate(R.layout.activity_login_paperless, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress, so the error names the view that
        // failed. For example, a missing password view leaves i at R.id.password.
        int i = R.id.email;
        TextInputEditText email = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.email);
        if (email != null) {
            i = R.id.fingerprint;
            ImageButton fingerprint = (ImageButton) ViewBindings.findChildViewById(view, R.id.fingerprint);
            if (fingerprint != null) {
                i = R.id.forgotPassword;
                MaterialButton forgotPassword = (MaterialButton) ViewBindings.findChildViewById(view, R.id.forgotPassword);
                if (forgotPassword != null) {
                    i = R.id.login;
                    MaterialButton login = (MaterialButton) ViewBindings.findChildViewById(view, R.id.login);
                    if (login != null) {
                        // This ID comes from the com.taldezo.v2 R class rather than the imported
                        // R. The lookup succeeds only if that ID matches the logo view in this
                        // layout.
                        i = com.taldezo.v2.R.id.logo;
                        ImageView logo = (ImageView) ViewBindings.findChildViewById(view, com.taldezo.v2.R.id.logo);
                        if (logo != null) {
                            i = R.id.outlinedTextField;
                            TextInputLayout outlinedTextField = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.outlinedTextField);
                            if (outlinedTextField != null) {
                                i = R.id.password;
                                TextInputEditText password = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.password);
                                if (password != null) {
                                    i = R.id.sendEmail;
                                    MaterialButton sendEmail = (MaterialButton) ViewBindings.findChildViewById(view, R.id.sendEmail);
                                    if (sendEmail != null) {
                                        // Reached only when all eight lookups return non-null. The
                                        // cast throws ClassCastException if the root is not a
                                        // LinearLayout.
                                        return new LoginBinding((LinearLayout) view, email, fingerprint, forgotPassword, login, logo, outlinedTextField, password, sendEmail);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ";
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        throw new NullPointerException(message.concat(view.getResources().getResourceName(i)));
    }
}
