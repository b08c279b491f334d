package com.zalvitix.zalvitix;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for a swipeable row with a spinner and a text field inside a container.
 */
public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextInputEditText textField;

  /**
   * The argument order is spinner then container, which differs from the field order, so check
   * positions at call sites.
   */
  public SpinnerItemBinding(@NonNull SwipeRevealLayout rootView, @NonNull Spinner spinner,
      @NonNull FrameLayout container, @NonNull TextInputEditText textField) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.container = container;
    this.textField = textField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
