/*
 * Inflates the layout_choice_input row and binds its add button, text field and recycler view. If
 * a view is missing, it throws with the resource name of the first one.
 */
package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;

public final class SwipeItemBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final TextInputEditText textField;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final TextInputEditText label;

  @NonNull
  public final RecyclerView recyclerView;

  public SwipeItemBinding(@NonNull SwipeRevealLayout rootView, @NonNull ImageButton clearIcon,
      @NonNull TextInputEditText textField, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.textField = textField;
    // swipeRevealLayout, add and label are aliases of rootView, the clearIcon parameter and
    // textField, not separate views.
    this.swipeRevealLayout = rootView;
    this.add = clearIcon;
    this.label = textField;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and without attaching, so the XML root's layout parameters are
    // not applied and the caller must add the view itself.
    View root = inflater.inflate(R.layout.layout_choice_input, (ViewGroup) null, false);
    // Lookups run in the order add, label, recyclerView. id tracks the current one so the
    // exception names the first missing view. The root must be a SwipeRevealLayout for the final
    // cast.
    int id = R.id.add;
    ImageButton add = root.findViewById(id);
    if (add != null) {
      id = R.id.label;
      TextInputEditText label = root.findViewById(id);
      if (label != null) {
        id = R.id.recyclerView;
        RecyclerView recyclerView = root.findViewById(id);
        if (recyclerView != null) {
          return new SwipeItemBinding((SwipeRevealLayout) root, add, label, recyclerView);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
