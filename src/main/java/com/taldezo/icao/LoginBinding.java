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

import vn.mobileid.demo.paperless.R;

public final class LoginBinding implements RootViewProvider {
    @NeverNull
    public final TextInputEditText email;
    @NeverNull
    public final ImageButton fingerprint;
    @NeverNull
    public final MaterialButton forgotPassword;
    @NeverNull
    public final MaterialButton login;
    @NeverNull
    public final ImageView logo;
    @NeverNull
    public final TextInputLayout outlinedTextField;
    @NeverNull
    public final TextInputEditText password;
    @NeverNull
    public final LinearLayout rootView;
    @NeverNull
    public final MaterialButton sendEmail;

    @Override
    @NeverNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public LoginBinding(@NeverNull LinearLayout rootView, @NeverNull TextInputEditText email, @NeverNull ImageButton fingerprint, @NeverNull MaterialButton forgotPassword, @NeverNull MaterialButton login, @NeverNull ImageView logo, @NeverNull TextInputLayout outlinedTextField, @NeverNull TextInputEditText password, @NeverNull MaterialButton sendEmail) {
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

    @NeverNull
    public static LoginBinding inflate(@NeverNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NeverNull
    public static LoginBinding inflate(@NeverNull LayoutInflater layoutInflater, @MaybeNull ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_login_paperless, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NeverNull
    public static LoginBinding bind(@NeverNull View view) {
        int i = R.id.email;
        TextInputEditText email = (TextInputEditText) ViewFinder.findView(view, R.id.email);
        if (email != null) {
            i = R.id.fingerprint;
            ImageButton fingerprint = (ImageButton) ViewFinder.findView(view, R.id.fingerprint);
            if (fingerprint != null) {
                i = R.id.forgotPassword;
                MaterialButton forgotPassword = (MaterialButton) ViewFinder.findView(view, R.id.forgotPassword);
                if (forgotPassword != null) {
                    i = R.id.login;
                    MaterialButton login = (MaterialButton) ViewFinder.findView(view, R.id.login);
                    if (login != null) {
                        i = com.taldezo.v2.R.id.logo;
                        ImageView logo = (ImageView) ViewFinder.findView(view, com.taldezo.v2.R.id.logo);
                        if (logo != null) {
                            i = R.id.outlinedTextField;
                            TextInputLayout outlinedTextField = (TextInputLayout) ViewFinder.findView(view, R.id.outlinedTextField);
                            if (outlinedTextField != null) {
                                i = R.id.password;
                                TextInputEditText password = (TextInputEditText) ViewFinder.findView(view, R.id.password);
                                if (password != null) {
                                    i = R.id.sendEmail;
                                    MaterialButton sendEmail = (MaterialButton) ViewFinder.findView(view, R.id.sendEmail);
                                    if (sendEmail != null) {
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
        throw new NullPointerException(message.concat(view.getResources().getResourceName(i)));
    }
}
