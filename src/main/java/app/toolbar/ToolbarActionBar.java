package app.toolbar;

import L.Q_2;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import app.toolbar.a_2;
import app.toolbar.w_2;
import j.p_2;
import k.W0_2;
import k.b1_2;
import k.k_2;

public final class ToolbarActionBar extends a_2 {
    public boolean menuCreated;
    public boolean optionsMenuOpen;
    public final ToolbarMenuCallback menuCallback;
    public final ArrayList menuListeners = new ArrayList();
    public final O.b_2 menuUpdater = new O.b_2(this, 10);
    public final b1_2 toolbarWrapper;
    public final w_2 windowCallback;
    public boolean menuInvalidated;

    public ToolbarActionBar(Toolbar toolbar, CharSequence charSequence, w_2 windowCallback) {
        ToolbarMenuCallback listener = new ToolbarMenuCallback(this);
        // getClass() throws NullPointerException on a null toolbar or callback, so construction
        // fails early rather than at first use.
        toolbar.getClass();
        b1_2 wrapper = new b1_2(toolbar, false);
        this.toolbarWrapper = wrapper;
        windowCallback.getClass();
        this.windowCallback = windowCallback;
        wrapper.k = windowCallback;
        toolbar.setOnMenuItemClickListener(listener);

        // The title is stored only when wrapper.g is false. It is pushed to the Toolbar view only
        // when bit 8 of wrapper.b is set, and o() applies the same rule.
        if (!this.toolbarWrapper.g) {
            wrapper.h = charSequence;
            if ((wrapper.b & 8) != 0) {
                Toolbar toolbarView = this.toolbarWrapper.a;
                toolbarView.setTitle(charSequence);
                if (this.toolbarWrapper.g) {
                    Q_2.m(toolbarView.getRootView(), charSequence);
                }
            }
        }

        ToolbarMenuCallback obj = new ToolbarMenuCallback(this);
        this.menuCallback = obj;
    }

    @Override
    public final boolean a() {
        ActionMenuView actionMenuView = this.toolbarWrapper.a.i;
        if (actionMenuView != null) {
            k_2 presenter = actionMenuView.B;
            if (presenter != null && presenter.c()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when nothing is expanded. Otherwise it collapses the expanded item and reports
     * the event handled.
     */
    @Override
    public final boolean b() {
        W0_2 expandedPresenter = this.toolbarWrapper.a.U;
        if (expandedPresenter == null || expandedPresenter.j == null) {
            return false;
        }
        p_2 expandedItem = expandedPresenter.j;
        if (expandedPresenter == null) {
            expandedItem = null;
        }
        if (expandedItem != null) {
            expandedItem.collapseActionView();
        }
        return true;
    }

    @Override
    public final void c(boolean visible) {
        // Repeated calls with the same value do nothing.
        if (visible == this.optionsMenuOpen) {
            return;
        }
        this.optionsMenuOpen = visible;
        ArrayList arrayList = this.menuListeners;
        int size = arrayList.size();
        if (size > 0) {
            throw A.a_2.h(0, arrayList);
        }
    }

    @Override
    public final int d() {
        return this.toolbarWrapper.b;
    }

    @Override
    public final Context e() {
        return this.toolbarWrapper.a.getContext();
    }

    @Override
    public final void f() {
        // 8 is View.GONE, so the bar also stops taking layout space.
        this.toolbarWrapper.a.setVisibility(8);
    }

    @Override
    public final boolean g() {
        b1_2 wrapper = this.toolbarWrapper;
        View toolbarView = wrapper.a;
        O.b_2 menuUpdater = this.menuUpdater;
        // Removing before posting keeps at most one update pending, so several invalidations
        // before the next frame collapse into one.
        toolbarView.removeCallbacks(menuUpdater);
        View toolbarView2 = wrapper.a;
        toolbarView2.postOnAnimation(menuUpdater);
        return true;
    }

    @Override
    public final void h() {
    }

    @Override
    public final void i() {
        // Cancels any update still queued by g().
        this.toolbarWrapper.a.removeCallbacks(this.menuUpdater);
    }

    @Override
    public final boolean j(int keyCode, KeyEvent keyEvent) {
        Menu ensureMenu = ensureMenu();
        if (ensureMenu != null) {
            // Numeric-only keyboards (type 1) get non-qwerty shortcuts. With no event, device id
            // -1 loads the virtual keyboard map.
            ensureMenu.setQwertyMode(KeyCharacterMap.load(keyEvent != null ? keyEvent.getDeviceId() : -1).getKeyboardType() != 1);
            return ensureMenu.performShortcut(keyCode, keyEvent, 0);
        }
        return false;
    }

    @Override
    public final boolean k(KeyEvent keyEvent) {
        // Acts only on key up (action 1) but returns true for key down too, so the key is reported
        // handled either way.
        if (keyEvent.getAction() == 1) {
            l();
        }
        return true;
    }

    @Override
    public final boolean l() {
        return this.toolbarWrapper.a.v();
    }

    @Override
    public final void m(boolean enabled) {

    }

    @Override
    public final void n(boolean enabled) {

    }

    @Override
    public final void o(CharSequence charSequence) {
        b1_2 wrapper = this.toolbarWrapper;
        if (!wrapper.g) {
            wrapper.h = charSequence;
            if ((wrapper.b & 8) != 0) {
                Toolbar toolbarView = wrapper.a;
                toolbarView.setTitle(charSequence);
                if (wrapper.g) {
                    Q_2.m(toolbarView.getRootView(), charSequence);
                }
            }
        }
    }

    public final Menu ensureMenu() {
        // The callbacks are installed only once, guarded by the flag. The ActionMenuView gets them
        // only if it exists at that moment.
        if (!this.menuCreated) {
            J.f_2 presenterCallback = new J.f_2(this);
            ToolbarMenuCallback menuBuilderCallback = new ToolbarMenuCallback(this);
            b1_2 wrapper = this.toolbarWrapper;
            Toolbar toolbarView = wrapper.a;
            toolbarView.V = presenterCallback;
            toolbarView.W = menuBuilderCallback;
            ActionMenuView actionMenuView = toolbarView.i;
            if (actionMenuView != null) {
                actionMenuView.C = presenterCallback;
                actionMenuView.D = menuBuilderCallback;
            }
            this.menuCreated = true;
        }
        return this.toolbarWrapper.a.getMenu();
    }
}
