/*
 * Inflates the layout_t2_bold_input layout and keeps references to its swipe root, its label and
 * its delete frame. inflate looks up the two children by ID, label first, and stops at the first
 * one that is absent by throwing a NullPointerException that names that ID. Only when both are
 * found does it cast the root and build the binding.
 */
package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding for layout_t2_bold_input (a bold label element).
 */
public final class ItemLabelBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout deleteButton;

  public ItemLabelBinding(@NonNull SwipeRevealLayout swipeRevealLayout,
      @NonNull TextView label, @NonNull FrameLayout deleteButton) {
    this.swipeRevealLayout = swipeRevealLayout;
    this.label = label;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return swipeRevealLayout;
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only lends layout parameters and the caller must add
    // getRoot() to a container itself.
    View root = inflater.inflate(R.layout.layout_t2_bold_input, parent, false);
    int id = R.id.label;
    TextInputEditText label = ViewBindings.findChildViewById(root, id);
    if (label != null) {
      id = R.id.deleteItem;
      FrameLayout deleteButton = ViewBindings.findChildViewById(root, id);
      if (deleteButton != null) {
        // The cast throws ClassCastException unless the layout's root is a SwipeRevealLayout.
        return new ItemLabelBinding((SwipeRevealLayout) root, label, deleteButton);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
