package com.zalvitix.paperless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zalvitix.paperless.R;

/**
 * View binding of res/layout/scan_instruction.xml: the scan instructions (ScanInstructionActivity).
 */
public final class ScanInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final MaterialButton continueButton;

  private ScanInstructionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton backButton, @NonNull MaterialButton logout, @NonNull TextView instructionText, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logout = logout;
    this.instructionText = instructionText;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanInstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scan_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanInstructionBinding bind(@NonNull View rootView) {
    MaterialButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
    if (backButton == null) throw missing(rootView, R.id.backButton);
    MaterialButton logout = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (logout == null) throw missing(rootView, R.id.logout);
    TextView instructionText = ViewBindings.findChildViewById(rootView, R.id.instructionText);
    if (instructionText == null) throw missing(rootView, R.id.instructionText);
    MaterialButton continueButton = ViewBindings.findChildViewById(rootView, R.id.continueButton);
    if (continueButton == null) throw missing(rootView, R.id.continueButton);
    return new ScanInstructionBinding((LinearLayout) rootView, backButton, logout, instructionText, continueButton);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
