package com.zalvitix.zalvitix.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Metadata;
import androidx.annotation.Nullable;
import com.zalvitix.zalvitix.Zalvitix;

import java.util.Locale;

@Metadata(bv = {}, d1 = "\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0016\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0004", d2 = {"Lcom/zalvitix/zalvitix/activity/BaseActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "<init>", "()V", "zalvitix_release"}, k = 1, mv = {1, 7, 1})
public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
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
        if (Zalvitix.INSTANCE.getLocale().length() > 0) {
            Locale.setDefault(new Locale(Zalvitix.INSTANCE.getLocale()));
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(Locale.getDefault());
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
