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
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for layout_t2_input (a label and a value; Text, Date and URL elements). The list
 * row reads the two fields as label/data, the editor as labelInput/dataInput: the same views.
 */
public final class ItemInputBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView data;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final TextInputLayout displayTextHint;

  @NonNull
  public final TextInputLayout urlHint;

  @NonNull
  public final TextInputEditText labelInput;

  @NonNull
  public final TextInputEditText dataInput;

  public ItemInputBinding(@NonNull SwipeRevealLayout swipeRevealLayout, @NonNull TextView typeLabel,
      @NonNull FrameLayout deleteButton, @NonNull TextInputLayout displayTextHint,
      @NonNull TextInputLayout urlHint, @NonNull TextInputEditText labelInput,
      @NonNull TextInputEditText dataInput) {
    this.swipeRevealLayout = swipeRevealLayout;
    this.typeLabel = typeLabel;
    this.deleteButton = deleteButton;
    this.displayTextHint = displayTextHint;
    this.urlHint = urlHint;
    this.labelInput = labelInput;
    this.dataInput = dataInput;
    this.label = labelInput;
    this.data = dataInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return swipeRevealLayout;
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.layout_t2_input, parent, false);
    int id;
    missingId: {
      id = R.id.title;
      TextView typeLabel = ViewBindings.findChildViewById(root, id);
      if (typeLabel == null) {
        break missingId;
      }
      id = R.id.deleteItem;
      FrameLayout deleteButton = ViewBindings.findChildViewById(root, id);
      if (deleteButton == null) {
        break missingId;
      }
      id = R.id.labelLayout;
      TextInputLayout displayTextHint = ViewBindings.findChildViewById(root, id);
      if (displayTextHint == null) {
        break missingId;
      }
      id = R.id.dataLayout;
      TextInputLayout urlHint = ViewBindings.findChildViewById(root, id);
      if (urlHint == null) {
        break missingId;
      }
      id = R.id.label;
      TextInputEditText labelInput = ViewBindings.findChildViewById(root, id);
      if (labelInput == null) {
        break missingId;
      }
      id = R.id.data;
      TextInputEditText dataInput = ViewBindings.findChildViewById(root, id);
      if (dataInput == null) {
        break missingId;
      }
      return new ItemInputBinding((SwipeRevealLayout) root, typeLabel, deleteButton,
          displayTextHint, urlHint, labelInput, dataInput);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
