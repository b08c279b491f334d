/*
 * Shows a menu of element kinds and returns the chosen element to the activity that started it.
 * Most choices create an empty InputElement of that kind and launch AddElementDetailsActivity with
 * it under the "item" extra through the addResult launcher. When that screen reports RESULT_OK
 * with data, its element is passed straight back as this activity's result and the activity
 * finishes. The spacer choice skips the details screen. onCreate must run before any click
 * handler, because it builds the binding, registers the launcher and wires every listener.
 */
package com.zalvitix.zalvitix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.zalvitix.zalvitix.AddElementBinding;
import com.zalvitix.zalvitix.R;
import com.zalvitix.zalvitix.model.InputElement;

public final class AddElementActivity extends AppCompatActivity {
    /**
     * Registered in onCreate with onAddResult as its callback; openDetails throws through
     * Intrinsics if it is used before then.
     */
    public ActivityResultLauncher<Intent> addResult;
    /**
     * The menu's views, set once in onCreate before any listener is attached.
     */
    public AddElementBinding binding;

    /**
     * Back finishes without setting a result, so the caller receives the default cancel result.
     */
    public static final void onBackClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * Callback for the details screen; it relays that screen's item unchanged and finishes, so the
     * caller sees one result for the whole add flow.
     */
    public static final void onAddResult(AddElementActivity activity, ActivityResult result) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent data = result.getData();
        // With no data there is nothing to relay, and the menu stays open so the user can pick
        // another kind.
        if (data == null) {
            return;
        }
        // Any other result code is ignored as well, which also keeps the menu open.
        if (result.getResultCode() == RESULT_OK) {
            Intent reply = new Intent();
            // The same "item" key is used going back as coming in; the cast throws
            // ClassCastException if the extra holds another type.
            reply.putExtra("item", (InputElement) data.getSerializableExtra("item"));
            activity.setResult(RESULT_OK, reply);
            activity.finish();
        }
    }

    /**
     * Each of these handlers differs only in the empty InputElement kind it hands to openDetails.
     */
    public static final void onUrlClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openDetails(new InputElement.URL());
    }

    public static final void onTextClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openDetails(new InputElement.Text());
    }

    public static final void onBoldLabelClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openDetails(new InputElement.BoldLabel());
    }

    public static final void onChoiceClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openDetails(new InputElement.Choice());
    }

    public static final void onDateClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openDetails(new InputElement.Date());
    }

    public static final void onSpacerClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A spacer has no details to edit, so it is returned right away.
        Intent intent = new Intent();
        // The shared Spacer INSTANCE is sent rather than a new object.
        intent.putExtra("item", InputElement.Spacer.INSTANCE);
        // RESULT_OK with an "item" extra matches what onAddResult sends for the other kinds, so
        // the caller handles both paths the same way.
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * T4T1p and Table are reached from the button4T1P and button1L32L1 views, as wired in
     * onCreate.
     */
    public static final void onT4T1pClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openDetails(new InputElement.T4T1p());
    }

    public static final void onTableClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openDetails(new InputElement.Table());
    }

    public static final void onFileClick(AddElementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openDetails(new InputElement.File());
    }

    /**
     * Sends the item to the details screen under "item"; the reply comes back through onAddResult.
     */
    public final void openDetails(final InputElement item) {
        ActivityResultLauncher<Intent> addResult = this.addResult;
        if (addResult == null) {
            // This throws when onCreate has not yet registered the launcher, so the null
            // assignment after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("addResult");
            addResult = null;
        }
        // An explicit intent, so only AddElementDetailsActivity receives the item.
        final Intent intent = new Intent(this, AddElementDetailsActivity.class);
        intent.putExtra("item", item);
        addResult.launch(intent);
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView below attaches it.
        final View view = this.getLayoutInflater().inflate(R.layout.activity_add_element, null, false);
        // Every required child has to be present; otherwise the missing id is reported below.
        int id = R.id.add;
        // A break out of this labelled block jumps to the throw after it, with id still holding
        // the id that was not found; a full pass returns before that throw.
        missingView:
        {
            // The add and title text views are checked for presence but not kept, because
            // AddElementBinding has no field for them.
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.back;
            final TextView back = (TextView) ViewBindings.findChildViewById(view, id);
            if (back == null) {
                break missingView;
            }
            id = R.id.boldLabel;
            final LinearLayout boldLabel = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (boldLabel == null) {
                break missingView;
            }
            id = R.id.button1L32L1;
            final LinearLayout button1L32L1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (button1L32L1 == null) {
                break missingView;
            }
            id = R.id.button4T1P;
            final LinearLayout button4T1P = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (button4T1P == null) {
                break missingView;
            }
            id = R.id.choice;
            final LinearLayout choice = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (choice == null) {
                break missingView;
            }
            id = R.id.date;
            final LinearLayout date = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (date == null) {
                break missingView;
            }
            id = R.id.file;
            final LinearLayout file = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (file == null) {
                break missingView;
            }
            id = R.id.space;
            final LinearLayout space = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (space == null) {
                break missingView;
            }
            id = R.id.text;
            final LinearLayout text = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (text == null) {
                break missingView;
            }
            id = R.id.title;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.url;
            final LinearLayout url = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (url == null) {
                break missingView;
            }
            // The cast relies on the layout's root element being a LinearLayout.
            final LinearLayout root = (LinearLayout) view;
            final AddElementBinding inflate = new AddElementBinding(root, back, boldLabel, button1L32L1,
                    button4T1P, choice, date, file, space, text, url);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
            this.binding = inflate;
            this.setContentView(root);
            AddElementBinding addElementBinding;
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            // Back is wired before the launcher exists, which is fine because it only finishes the
            // activity.
            addElementBinding.back.setOnClickListener(v -> onBackClick(this, v));
            // The Activity Result API requires registration before the activity is started, which
            // is why this is done in onCreate; registering later throws IllegalStateException.
            final ActivityResultLauncher<Intent> registerForActivityResult = this.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), result -> onAddResult(this, result));
            Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul\u2026)\n            }\n        }");
            this.addResult = registerForActivityResult;
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            // The element clicks are wired only after addResult is set, so openDetails always
            // finds the launcher.
            addElementBinding.text.setOnClickListener(v -> onTextClick(this, v));
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            addElementBinding.boldLabel.setOnClickListener(v -> onBoldLabelClick(this, v));
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            addElementBinding.choice.setOnClickListener(v -> onChoiceClick(this, v));
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            addElementBinding.date.setOnClickListener(v -> onDateClick(this, v));
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            // The space view maps to the spacer handler, which returns at once instead of opening
            // details.
            addElementBinding.space.setOnClickListener(v -> onSpacerClick(this, v));
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            addElementBinding.button4T1P.setOnClickListener(v -> onT4T1pClick(this, v));
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            addElementBinding.button1L32L1.setOnClickListener(v -> onTableClick(this, v));
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            addElementBinding.file.setOnClickListener(v -> onFileClick(this, v));
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                addElementBinding = null;
            } else {
                addElementBinding = this.binding;
            }
            addElementBinding.url.setOnClickListener(v -> onUrlClick(this, v));
            // Returning here keeps a successful bind from reaching the throw below.
            return;
        }
        // Fails onCreate and names the first required child that could not be found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
