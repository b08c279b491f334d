package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_add_element_details: the editor of one element, placed in addLayout.
 */
public final class ActivityAddElementDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView backButton;
  @NonNull
  public final TextView addButton;
  @NonNull
  public final LinearLayout addLayout;

  public ActivityAddElementDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backButton, @NonNull TextView addButton, @NonNull LinearLayout addLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.addButton = addButton;
    this.addLayout = addLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddElementDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_add_element_details, null, false);
    int id = R.id.back;
    TextView backButton = ViewBindings.findChildViewById(root, id);
    if (backButton != null) {
      id = R.id.add;
      TextView addButton = ViewBindings.findChildViewById(root, id);
      if (addButton != null) {
        id = R.id.addLayout;
        LinearLayout addLayout = ViewBindings.findChildViewById(root, id);
        if (addLayout != null) {
          return new ActivityAddElementDetailsBinding((LinearLayout) root, backButton, addButton,
              addLayout);
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
