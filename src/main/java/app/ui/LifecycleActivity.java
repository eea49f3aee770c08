package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;

import h0.m_2;

import t1.f_2;

public abstract class LifecycleActivity extends Activity implements q_2, m_2 {
    public final s_2 lifecycleRegistry = new s_2(this);

    @Override // android.app.Activity
    public void onSaveInstanceState(Bundle bundle) {
        s_2 registry = this.lifecycleRegistry;
        // The state moves to CREATED before super.onSaveInstanceState writes the bundle.
        registry.u("markState");
        registry.u("setCurrentState");
        registry.w(l_2.CREATED);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Calls super directly; calling dispatchKeyEvent here would recurse into the override below.
     */
    @Override // h0.m_2
    public final boolean e(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // Events handled at the decor view stop here; the rest go through f_2.h with this activity
        // as callback.
        if (decorView != null && f_2.g(decorView, keyEvent)) {
            return true;
        }
        return f_2.h(this, decorView, this, keyEvent);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        // Same decor-view check as key events, falling back to the platform handler.
        View decorView = getWindow().getDecorView();
        if (decorView != null && f_2.g(decorView, keyEvent)) {
            return true;
        }
        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        e0_2.c(this);
    }
}
