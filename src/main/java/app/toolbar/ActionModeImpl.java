package app.toolbar;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

import app.toolbar.N_2;
import i.a_2;
import i.b_2;
import i.i_2;
import j.l_2;
import j.n;
import k.k_2;

public final class ActionModeImpl extends b_2 implements l_2 {
    public A0.b_2 callback;
    public final Context context;
    public WeakReference customViewRef;
    public final n menu;
    public final N_2 parent;

    public ActionModeImpl(N_2 parent, Context context, A0.b_2 callback) {
        this.parent = parent;
        this.context = context;
        this.callback = callback;
        // t is set to 1 before the menu is used, and the menu reports back to this object through
        // x and z.
        n defaultShowAsAction = new n(context);
        defaultShowAsAction.t = 1;
        this.menu = defaultShowAsAction;
        this.menu.m = this;
    }

    @Override
    public final void a() {
        N_2 parent = this.parent;
        // Only the parent's current mode may finish; any other instance returns without side
        // effects.
        if (parent.i != this) {
            return;
        }
        boolean deferPrimary = parent.p;
        boolean deferSecondary = parent.q;
        // If either parent flag is set, the callback is handed to the parent to run later instead
        // of being invoked now.
        if (!deferPrimary && !deferSecondary) {
            this.callback.m(this);
        } else {
            parent.j = this;
            parent.k = this.callback;
        }
        // Clearing the callback turns later x and z calls into no-ops.
        this.callback = null;
        parent.q(false);
        ActionBarContextView actionBarContextView = parent.f;
        if (actionBarContextView.s == null) {
            actionBarContextView.e();
        }
        parent.c.setHideOnContentScrollEnabled(parent.v);
        parent.i = null;
    }

    @Override
    public final View b() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final n c() {
        return this.menu;
    }

    @Override
    public final MenuInflater d() {
        return new i_2(this.context);
    }

    @Override
    public final CharSequence e() {
        return this.parent.f.getSubtitle();
    }

    @Override
    public final CharSequence f() {
        return this.parent.f.getTitle();
    }

    @Override
    public final void g() {
        if (this.parent.i != this) {
            return;
        }
        n menu = this.menu;
        menu.w();
        // w() and v() stay paired even if the callback throws.
        try {
            this.callback.g(this, menu);
        } finally {
            menu.v();
        }
    }

    @Override
    public final boolean h() {
        return this.parent.f.A;
    }

    @Override
    public final void i(View view) {
        this.parent.f.setCustomView(view);
        // The view is held weakly so the mode does not keep it alive; b() returns null once it is
        // collected.
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final void j(int resId) {
        k(this.parent.a.getResources().getString(resId));
    }

    @Override
    public final void k(CharSequence charSequence) {
        this.parent.f.setSubtitle(charSequence);
    }

    @Override
    public final void l(int resId) {
        m(this.parent.a.getResources().getString(resId));
    }

    @Override
    public final void m(CharSequence charSequence) {
        this.parent.f.setTitle(charSequence);
    }

    @Override
    public final void n(boolean titleOptional) {
        j = titleOptional;
        this.parent.f.setTitleOptional(titleOptional);
    }

    @Override
    public final void x(n menuBuilder) {
        if (this.callback == null) {
            return;
        }
        g();
        k_2 presenter = this.parent.f.l;
        if (presenter != null) {
            presenter.l();
        }
    }

    @Override
    public final boolean z(n menuBuilder, MenuItem menuItem) {
        A0.b_2 callback = this.callback;
        if (callback != null) {
            return ((a_2) callback.j).a(this, menuItem);
        }
        return false;
    }
}
