/*
 * Binds one swipeable input row. inflate loads layout_4t1p_input and looks up its seven required
 * children by id in a fixed order. It then wraps them in final fields, or throws naming the first
 * id it could not find. The root doubles as the swipe layout, and the add-file button is exposed
 * under two field names.
 */
package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;

public final class InputItemBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final Button addFile;

  @NonNull
  public final Button addFileButton;

  @NonNull
  public final FrameLayout deleteItemLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextInputEditText label1;

  @NonNull
  public final TextInputEditText label2;

  @NonNull
  public final TextInputEditText label3;

  @NonNull
  public final TextInputEditText label4;

  public InputItemBinding(@NonNull SwipeRevealLayout rootView, @NonNull Button addFileButton,
      @NonNull FrameLayout deleteItemLayout, @NonNull ImageView image,
      @NonNull TextInputEditText label1, @NonNull TextInputEditText label2,
      @NonNull TextInputEditText label3, @NonNull TextInputEditText label4) {
    this.rootView = rootView;
    this.swipeRevealLayout = rootView;
    this.addFile = addFileButton;
    this.addFileButton = addFileButton;
    this.deleteItemLayout = deleteItemLayout;
    this.image = image;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters for the root.
    return inflate(inflater, null);
  }

  @NonNull
  public static InputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the root is not added to parent, which only supplies layout
    // parameters; the caller must add the view itself.
    View root = inflater.inflate(R.layout.layout_4t1p_input, parent, false);
    int id;
    // Each lookup sets id before its null test, so breaking out leaves id holding the first
    // missing view's id for the message below.
    missingId: {
      id = R.id.addFile;
      Button addFileButton = ViewBindings.findChildViewById(root, id);
      if (addFileButton == null) {
        break missingId;
      }

      id = R.id.deleteItem;
      FrameLayout deleteItemLayout = ViewBindings.findChildViewById(root, id);
      if (deleteItemLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(root, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label1;
      TextInputEditText label1 = ViewBindings.findChildViewById(root, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextInputEditText label2 = ViewBindings.findChildViewById(root, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextInputEditText label3 = ViewBindings.findChildViewById(root, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextInputEditText label4 = ViewBindings.findChildViewById(root, id);
      if (label4 == null) {
        break missingId;
      }

      // The layout root must be a SwipeRevealLayout; any other root type fails this cast with
      // ClassCastException.
      return new InputItemBinding((SwipeRevealLayout) root, addFileButton, deleteItemLayout, image,
          label1, label2, label3, label4);
    }
    // getResourceName gives the package:type/entry name, so the message points at the missing
    // view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
