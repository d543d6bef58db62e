/*
 * Long-press handler for a list row. It reads the adapter stored as a tag on the holder's view,
 * takes the holder's position and the matching item, and passes the view, position and item to
 * each value in the adapter's h map. It returns false on every path, so the long press is never
 * reported as consumed.
 */
package app.listener;

import android.view.View;

import ja.i_2;

import java.util.Iterator;

import k2.h1_2;

import nl.fentetia.R;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final h1_2 viewHolder;

    public final ma.a_2 eventHandler;

    public ItemLongClickListener(ta.b_2 holder, ma.a_2 handler) {
        this.viewHolder = holder;
        this.eventHandler = handler;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        h1_2 recyclerHolder = this.viewHolder;
        // Only a ja.d_2 tag under fastadapter_item_adapter goes on; any other tag, or none, ends
        // the handler.
        Object tag = recyclerHolder.a.getTag(R.id.fastadapter_item_adapter);
        if (tag instanceof ja.d_2) {
            ja.d_2 adapter = (ja.d_2) tag;
            adapter.getClass();
            int position = recyclerHolder.c();
            // A position of -1 skips everything, so w is never called with it.
            if (position != -1) {
                i_2 item = adapter.w(position);
                if (item != null) {
                    ((ja.b_2) this.eventHandler).getClass();
                    // Besides a non-null item from w, the result of v for the same position must
                    // also be non-null before anything runs.
                    if (adapter.v(position) != null) {
                        Iterator iterator = ((p.i_2) adapter.h.values()).iterator();
                        while (true) {
                            p.f_2 extensions = (p.f_2) iterator;
                            if (!extensions.hasNext()) {
                                break;
                            }
                            ((ja.f_2) extensions.next()).e(view, position, item);
                        }
                        com.google.gson.a_2 listener = adapter.l;
                        if (listener != null) {
                            ua.a_2 clickedItem = (ua.a_2) item;
                            ((ra.b_2) listener.t).getClass();
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }
}
