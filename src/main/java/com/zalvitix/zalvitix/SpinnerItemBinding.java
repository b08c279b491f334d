/*
 * Binds an already inflated swipeable row that holds a spinner, a text field and the deleteItem
 * frame. bind looks the three children up and throws naming the first missing id.
 */
package com.zalvitix.zalvitix;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextInputEditText textField;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextInputEditText label;

  public SpinnerItemBinding(@NonNull SwipeRevealLayout rootView, @NonNull Spinner spinner,
      @NonNull FrameLayout container, @NonNull TextInputEditText textField) {
    this.rootView = rootView;
    this.spinner = spinner;
    // container is the view with id deleteItem.
    this.container = container;
    this.textField = textField;
    // swipeRevealLayout and label are aliases of rootView and textField, not separate views.
    this.swipeRevealLayout = rootView;
    this.label = textField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View root) {
    // id always holds the id being looked up, so the exception names the first missing one. root
    // itself must be a SwipeRevealLayout for the cast at the end.
    int id = R.id.choiceSpinner;
    Spinner spinner = root.findViewById(id);
    if (spinner != null) {
      id = R.id.deleteItem;
      FrameLayout container = root.findViewById(id);
      if (container != null) {
        id = R.id.label;
        TextInputEditText label = root.findViewById(id);
        if (label != null) {
          return new SpinnerItemBinding((SwipeRevealLayout) root, spinner, container, label);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
