/*
 * Binds the scan screen: a FrameLayout root holding the code scanner view and the pickImageButton
 * image view. inflate builds the layout and passes it to bind. bind finds the scanner view and
 * then pickImageButton by id, and builds the binding only if both exist; otherwise it throws
 * naming the missing one.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvitix.paperless.R;
import com.zalvitix.zalvitix.scanner.CodeScannerView;

/**
 * View binding for scan_zalvitix: the scan tab
 */
public final class ScanZalvitixBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final ImageView pickImageButton;

  public ScanZalvitixBinding(@NonNull FrameLayout rootView, @NonNull CodeScannerView scannerView, @NonNull ImageView pickImageButton) {
    this.rootView = rootView;
    this.scannerView = scannerView;
    this.pickImageButton = pickImageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanZalvitixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanZalvitixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes root the layout's own top view, which bind and the FrameLayout
    // cast need.
    View root = inflater.inflate(R.layout.scan_zalvitix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanZalvitixBinding bind(@NonNull View rootView) {
    int id;
    // If the scanner view is absent, pickImageButton is never looked up, and the message names
    // scannerView.
    missingId: {
      id = R.id.scannerView;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }
      id = R.id.pickImageButton;
      ImageView pickImageButton = ViewBindings.findChildViewById(rootView, id);
      if (pickImageButton == null) {
        break missingId;
      }
      // The layout root must be a FrameLayout for this cast.
      return new ScanZalvitixBinding((FrameLayout) rootView, scannerView, pickImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
