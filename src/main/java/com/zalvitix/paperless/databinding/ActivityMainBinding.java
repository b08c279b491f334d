/*
 * Binds the main menu layout. Each of its five buttons is looked up by id under the root and kept
 * in a final field. Any absent button makes bind throw with the resource name.
 */
package com.zalvitix.paperless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zalvitix.paperless.R;

/** View binding of res/layout/activity_main.xml. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAcsReader;

  @NonNull
  public final MaterialButton btnIssueCode;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnScanId;

  @NonNull
  public final MaterialButton btnZalvitix;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAcsReader, @NonNull MaterialButton btnIssueCode, @NonNull MaterialButton btnLogout, @NonNull MaterialButton btnScanId, @NonNull MaterialButton btnZalvitix) {
    this.rootView = rootView;
    this.btnAcsReader = btnAcsReader;
    this.btnIssueCode = btnIssueCode;
    this.btnLogout = btnLogout;
    this.btnScanId = btnScanId;
    this.btnZalvitix = btnZalvitix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout's root, not the parent, while a given parent
    // still supplies layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The labeled block lets every failed lookup jump to one shared throw below; only a complete
    // set of buttons reaches the return inside it.
    missingId: {
      id = R.id.btnAcsReader;
      MaterialButton btnAcsReader = ViewBindings.findChildViewById(rootView, id);
      if (btnAcsReader == null) {
        break missingId;
      }

      id = R.id.btnIssueCode;
      MaterialButton btnIssueCode = ViewBindings.findChildViewById(rootView, id);
      if (btnIssueCode == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnScanId;
      MaterialButton btnScanId = ViewBindings.findChildViewById(rootView, id);
      if (btnScanId == null) {
        break missingId;
      }

      id = R.id.btnZalvitix;
      MaterialButton btnZalvitix = ViewBindings.findChildViewById(rootView, id);
      if (btnZalvitix == null) {
        break missingId;
      }

      // The cast assumes activity_main has a LinearLayout root; any other type throws
      // ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, btnAcsReader, btnIssueCode, btnLogout, btnScanId, btnZalvitix);
    }
    // Reached only by a break. For example, a layout without btnLogout ends here with id set to
    // R.id.btnLogout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
