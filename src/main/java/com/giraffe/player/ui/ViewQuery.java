/*
 * Holds a root view and a current view that starts as the root; id() moves the current view to the
 * root's descendant with that id, and every setter acts on the current view and returns this
 * query, so calls chain.
 */
package com.giraffe.player.ui;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Finds a view under a root by id and sets it up in a chain of calls.
 */
public class ViewQuery {
    private final View root;
    private View view;

    public ViewQuery(View root) {
        this.root = root;
        this.view = root;
    }

    public ViewQuery id(int id) {
        // findViewById gives null when no descendant has the id, and the next setter then throws a
        // NullPointerException.
        view = root.findViewById(id);
        return this;
    }

    public ViewQuery text(int resId) {
        ((TextView) view).setText(resId);
        return this;
    }

    public ViewQuery text(CharSequence text) {
        ((TextView) view).setText(text);
        return this;
    }

    public ViewQuery checked(boolean checked) {
        ((Checkable) view).setChecked(checked);
        return this;
    }

    public ViewQuery clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public View view() {
        return view;
    }
}
