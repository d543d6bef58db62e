/*
 * Touch handler for a list row. It calls c() on each value in the adapter's h map once the
 * holder's view tag yields a ja.d_2 adapter, the position is not -1 and w returns non-null for it.
 * It returns false on every path, so the touch is left for the view's own handling.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

import k2.h1_2;

import nl.fentetia.R;

import p.i_2;

public final class ItemTouchListener implements View.OnTouchListener {

    public final h1_2 viewHolder;

    public final ma.a_2 eventHandler;

    public ItemTouchListener(ta.b_2 holder, ma.a_2 handler) {
        this.viewHolder = holder;
        this.eventHandler = handler;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        h1_2 recyclerHolder = this.viewHolder;
        Object tag = recyclerHolder.a.getTag(R.id.fastadapter_item_adapter);
        if (tag instanceof ja.d_2) {
            ja.d_2 adapter = (ja.d_2) tag;
            adapter.getClass();
            int position = recyclerHolder.c();
            // Unlike the long-press handler there is no second check through v, and nothing about
            // the row is passed on, since c() takes no arguments.
            if (position != -1 && adapter.w(position) != null) {
                ((ja.c_2) this.eventHandler).getClass();
                Iterator it = ((i_2) adapter.h.values()).iterator();
                while (true) {
                    p.f_2 extensions = (p.f_2) it;
                    if (!extensions.hasNext()) {
                        return false;
                    }
                    ((ja.f_2) extensions.next()).c();
                }
            }
        }
        return false;
    }
}
