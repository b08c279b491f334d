package com.taldezo.icao;

import android.view.View;
import android.view.ViewParent;

public class ViewTagHelper {

    // Walks up the view hierarchy until a view carrying the tag is found.
    @MaybeNull
    public static ViewTagData findViewTag(@NeverNull View view) {
        ViewTagData viewTagData = (ViewTagData) view.getTag(AppResourceIds.ViewTagIds.tag);
        if (viewTagData != null) {
            return viewTagData;
        }
        ViewParent parent = view.getParent();
        while (viewTagData == null && (parent instanceof View)) {
            View viewParent = (View) parent;
            viewTagData = (ViewTagData) viewParent.getTag(AppResourceIds.ViewTagIds.tag);
            parent = viewParent.getParent();
        }
        return viewTagData;
    }

    public static void setViewTag(@NeverNull View view, @MaybeNull ViewTagData viewTagData) {
        view.setTag(AppResourceIds.ViewTagIds.tag, viewTagData);
    }
}
