package com.zalvitix.zalvitix;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding whose root is a SwipeRevealLayout, exposing its text field. getRoot returns that swipe
 * layout.
 */
public final class SwipeItemBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final TextInputEditText textField;

  public SwipeItemBinding(@NonNull SwipeRevealLayout rootView, @NonNull ImageButton clearIcon,
      @NonNull TextInputEditText textField, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.textField = textField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
