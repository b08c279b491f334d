/*
 * Applies the app-wide locale held by Zalvitix.INSTANCE to the JVM default and to this activity's
 * resources. It does this both on creation and on every resume, so subclasses load strings in that
 * language. An empty locale string leaves the system settings as they are.
 */
package com.zalvitix.zalvitix.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;
import com.zalvitix.zalvitix.Zalvitix;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The one-argument Locale constructor reads the value as a language code, so only the
        // language is set, with no country or variant.
        if (Zalvitix.INSTANCE.getLocale().length() > 0) {
            Locale.setDefault(new Locale(Zalvitix.INSTANCE.getLocale()));
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(Locale.getDefault());
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeating this on resume applies a locale chosen while this activity was in the
        // background; it affects only resources loaded afterwards, not text already shown.
        if (Zalvitix.INSTANCE.getLocale().length() > 0) {
            Locale.setDefault(new Locale(Zalvitix.INSTANCE.getLocale()));
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(Locale.getDefault());
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
