package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.taldezo.icao.bp3;
import com.taldezo.icao.p36;
import com.taldezo.icao.r36;
import com.taldezo.icao.rl3;
import com.google.android.material.textfield.TextInputEditText;

public final class FileInputBinding implements p36 {
    @rl3
    public final SwipeRevealLayout rootLayout;

    @rl3
    public final Button addFileButton;

    @rl3
    public final FrameLayout deleteItemLayout;

    @rl3
    public final TextInputEditText fileNameInput;

    public FileInputBinding(
            @rl3 SwipeRevealLayout rootLayout,
            @rl3 Button addBtn,
            @rl3 FrameLayout deleteItem,
            @rl3 TextInputEditText fileName) {
        this.rootLayout = rootLayout;
        this.addFileButton = addBtn;
        this.deleteItemLayout = deleteItem;
        this.fileNameInput = fileName;
    }

    @rl3
    public static FileInputBinding inflate(
            @rl3 LayoutInflater inflater,
            @bp3 ViewGroup parent
    ) {
        View root = inflater.inflate(R.layout.layout_file_input, parent, false);
        int id;
        id = R.id.addFile;
        Button addBtn = (Button) r36.a(root, id);
        if (addBtn != null) {
            id = R.id.deleteItem;
            FrameLayout deleteItem = (FrameLayout) r36.a(root, id);
            if (deleteItem != null) {
                id = R.id.fileName;
                TextInputEditText fileName = (TextInputEditText) r36.a(root, id);
                if (fileName != null) {
                    return new FileInputBinding((SwipeRevealLayout) root, addBtn, deleteItem, fileName);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @rl3
    public View getRoot() {
        return rootLayout;
    }
}
