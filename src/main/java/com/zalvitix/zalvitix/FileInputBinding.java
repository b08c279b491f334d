/*
 * Inflates the file-input row layout without attaching it to a parent, finds its add button,
 * delete area and name field, and wraps them in one object. A missing child fails at once with an
 * exception that names it. fileNameInput and fileName both refer to the same text field.
 */
package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

public final class FileInputBinding implements ViewBinding {
    @NonNull
    public final SwipeRevealLayout rootLayout;

    @NonNull
    public final Button addFileButton;

    @NonNull
    public final FrameLayout deleteItemLayout;

    @NonNull
    public final TextInputEditText fileNameInput;

    @NonNull
    public final TextInputEditText fileName;

    /**
     * The one text field passed in is stored in both fileNameInput and fileName, so either name
     * reaches the same view.
     */
    public FileInputBinding(
            @NonNull SwipeRevealLayout rootLayout,
            @NonNull Button addBtn,
            @NonNull FrameLayout deleteItem,
            @NonNull TextInputEditText fileName) {
        this.rootLayout = rootLayout;
        this.addFileButton = addBtn;
        this.deleteItemLayout = deleteItem;
        this.fileNameInput = fileName;
        this.fileName = fileName;
    }

    @NonNull
    public static FileInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the inflated root gets no layout params from a container.
        return inflate(inflater, null);
    }

    @NonNull
    public static FileInputBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent
    ) {
        View root = inflater.inflate(R.layout.layout_file_input, parent, false);
        // id always holds the last ID looked up, so when a lookup fails the exception names
        // exactly that view.
        int id;
        id = R.id.addFile;
        Button addBtn = (Button) ViewBindings.findChildViewById(root, id);
        if (addBtn != null) {
            id = R.id.deleteItem;
            FrameLayout deleteItem = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (deleteItem != null) {
                id = R.id.fileName;
                TextInputEditText fileName = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                if (fileName != null) {
                    // The cast requires the layout's root element to be a SwipeRevealLayout; any
                    // other root throws ClassCastException.
                    return new FileInputBinding((SwipeRevealLayout) root, addBtn, deleteItem, fileName);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
