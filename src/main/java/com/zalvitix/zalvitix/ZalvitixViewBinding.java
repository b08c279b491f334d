/*
 * Inflates or binds the activity_zalvitix_view layout and keeps its LinearLayout root and eleven
 * child views: back and tan buttons, url, title and validity texts, a certificate button, a QR
 * image and three inner layouts. Both inflate forms end in bind, which looks up the children one
 * by one in a fixed order. It either returns a full binding or throws a NullPointerException
 * naming the first ID not found, and never returns a partial binding.
 */
package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_zalvitix_view: a credential
 */
public final class ZalvitixViewBinding implements ViewBinding {
  /**
   * Private, unlike the other fields, so callers reach the root only through getRoot, which
   * returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView url;

  @NonNull
  public final ImageView certificateButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView validFrom;

  @NonNull
  public final TextView validUntil;

  @NonNull
  public final ImageView qrImg;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final LinearLayout tanLayout;

  @NonNull
  public final TextView tanButton;

  public ZalvitixViewBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull TextView url, @NonNull ImageView certificateButton, @NonNull TextView title, @NonNull TextView validFrom, @NonNull TextView validUntil, @NonNull ImageView qrImg, @NonNull LinearLayout mainLayout, @NonNull LinearLayout attachmentLayout, @NonNull LinearLayout tanLayout, @NonNull TextView tanButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.url = url;
    this.certificateButton = certificateButton;
    this.title = title;
    this.validFrom = validFrom;
    this.validUntil = validUntil;
    this.qrImg = qrImg;
    this.mainLayout = mainLayout;
    this.attachmentLayout = attachmentLayout;
    this.tanLayout = tanLayout;
    this.tanButton = tanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalvitixViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalvitixViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and any attaching asked for happens on the next
    // line, so bind runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_zalvitix_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, so a parent is
      // required whenever attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalvitixViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // searched, so the code after the block can name it. For example, a layout lacking validUntil
    // ends here with id set to R.id.validUntil.
    missingId: {
      id = R.id.back;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }
      id = R.id.certificateButton;
      ImageView certificateButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateButton == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.validFrom;
      TextView validFrom = ViewBindings.findChildViewById(rootView, id);
      if (validFrom == null) {
        break missingId;
      }
      id = R.id.validUntil;
      TextView validUntil = ViewBindings.findChildViewById(rootView, id);
      if (validUntil == null) {
        break missingId;
      }
      id = R.id.qr_img;
      ImageView qrImg = ViewBindings.findChildViewById(rootView, id);
      if (qrImg == null) {
        break missingId;
      }
      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      id = R.id.attachmentLayout;
      LinearLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }
      id = R.id.tanLayout;
      LinearLayout tanLayout = ViewBindings.findChildViewById(rootView, id);
      if (tanLayout == null) {
        break missingId;
      }
      id = R.id.tan_button;
      TextView tanButton = ViewBindings.findChildViewById(rootView, id);
      if (tanButton == null) {
        break missingId;
      }
      // Reached only when all eleven lookups succeeded, and the cast requires the bound root to be
      // a LinearLayout.
      return new ZalvitixViewBinding((LinearLayout) rootView, backButton, url, certificateButton, title, validFrom, validUntil, qrImg, mainLayout, attachmentLayout, tanLayout, tanButton);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
