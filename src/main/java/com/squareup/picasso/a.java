package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class a<T> {
    public final Request b;
    public final WeakReference<T> c;
    public final Picasso a;
    public final boolean d;
    public final int e;
    public final int f;
    public final int g;
    public final Drawable h;
    public final String i;
    public final Object j;

    public boolean k_2;
    public boolean l;

    public a(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy,
           int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.a = picasso;
        this.b = request;
        // The target is held weakly, so this object does not keep it alive; it is registered with
        // picasso.k.
        this.c =
                target == null ? null : new a_2<T>(this, target, picasso.referenceQueue);
        this.e = memoryPolicy;
        this.f = networkPolicy;
        this.d = noFade;
        this.g = errorResId;
        this.h = errorDrawable;
        this.i = key;
        // Without a tag the object itself is used, so j() never returns null.
        this.j = (tag != null ? tag : this);
    }

    public abstract void b(Bitmap result, Picasso.LoadedFrom from);

    public abstract void c(Exception e);

    /**
     * Sets l, which l() reports; nothing here clears it again.
     */
    public void a() {
        l = true;
    }

    public Request i() {
        return b;
    }

    /**
     * Returns null when no target was given or it has since been collected.
     */
    public T k() {
        return c == null ? null : c.get();
    }

    public String d() {
        return i;
    }

    public boolean l() {
        return l;
    }

    public boolean m() {
        return k_2;
    }

    public int e() {
        return e;
    }

    public int f() {
        return f;
    }

    public Picasso g() {
        return a;
    }

    public Picasso.Priority h() {
        return b.priority;
    }

    public Object j() {
        return j;
    }

    /**
     * Keeps a link back to its owner, so a reference taken from the queue leads to that object.
     */
    public static class a_2<M> extends WeakReference<M> {
        public final a a;

        public a_2(a action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.a = action;
        }
    }
}
