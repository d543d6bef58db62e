/*
 * The library half of ActionHandler's lambda group, as the decompile had it: jsoup's
 * text-collecting node visitor (head and tail), FastAdapter's negative id distributor, gRPC
 * OkHttp's request writer and Materialize's window-insets listener for ScrimInsetsFrameLayout, all
 * under made-up names. No app code builds ActionHandler for these kinds (the served libraries do
 * this work themselves), so this file stands in src/leftout, out of the build (README, "Left out
 * of the build"); the class line below still names ActionHandler, as the decompile did. The app
 * half is ActionHandler.java.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;
import com.mikepenz.materialize.view.ScrimInsetsFrameLayout;
import eg.j_2;
import eg.o_2;
import g1.f0_2;
import g1.k2_2;
import g1.t_2;
import g1.x0_2;
import ja.g_2;
import ja.i_2;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;
import jb.j1_2;
import lb.k_2;
import lb.l_2;

public final class ActionHandler implements g_2, t_2, we.d_2, LinkListener, StartupCallback, we.c_2, gg.d_2 {

    public ActionHandler(){
        this(0, new AtomicLong(-2L));
    }

    @Override
    public final boolean a(int index) {
        return false;
    }

    /**
     * Each item whose field a is still -1 gets the next value from decrementAndGet on the shared
     * counter, so new ids only go down and never repeat for one counter. Items with any other
     * value keep it. The list is changed in place and returned.
     */
    public final List assignIds(List list) {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ta.a_2 item = (ta.a_2) ((i_2) list.get(index));
            if (item.a == -1) {
                item.a = ((AtomicLong) this.target).decrementAndGet();
            }
        }
        return list;
    }

    @Override
    public final void c(o_2 node, int depth) {
        // A text node goes one of two ways: it is appended verbatim when preserveWhitespace holds
        // or the node is an eg.d_2, and otherwise it runs through the collapsing loop below.
        if (node instanceof eg.t_2) {
            eg.t_2 textNode = (eg.t_2) node;
            StringBuilder builder = (StringBuilder) this.target;
            String str = j_2.y;
            String text = textNode.J();
            boolean preserveWhitespace = j_2.Q(textNode.s);
            boolean rawText = textNode instanceof eg.d_2;
            if (preserveWhitespace || rawText) {
                builder.append((CharSequence) text);
                return;
            }
            // Trace with endsWithSpace true and the text "  a  b". The leading spaces add nothing
            // because nothing has been appended yet, 'a' is appended, the middle run gives one
            // space, then 'b' is appended, so "a b" is added. With endsWithSpace false, the
            // leading run would add one space.
            boolean endsWithSpace = eg.t_2.M(builder);
            String[] strings = dg.b_2.a;
            int length = text.length();
            boolean appendedText = false;
            int offset = 0;
            boolean lastWasSpace = false;
            // Collapse whitespace runs into single spaces and drop invisible characters
            while (offset < length) {
                int codePointAt = text.codePointAt(offset);
                int isWhitespace = (codePointAt == 32 || codePointAt == 9 || codePointAt == 10 || codePointAt == 12 || codePointAt == 13 || codePointAt == 160) ? 1 : 0;
                int isInvisible = (codePointAt == 8203 || codePointAt == 173) ? 1 : 0;
                if (isWhitespace != 0) {
                    if ((!endsWithSpace || appendedText) && !lastWasSpace) {
                        builder.append(' ');
                        lastWasSpace = true;
                    }
                } else if (isInvisible == 0) {
                    builder.appendCodePoint(codePointAt);
                    appendedText = true;
                    lastWasSpace = false;
                }
                // charCount steps over both halves of a surrogate pair, so code points outside the
                // basic plane are appended whole.
                offset += Character.charCount(codePointAt);
            }
            return;
        }
        if (node instanceof j_2) {
            j_2 element = (j_2) node;
            StringBuilder builder = (StringBuilder) this.target;
            int length = builder.length();
            // An element reached before any text has been collected adds nothing, so this step
            // never puts a separator at the start.
            if (length <= 0) {
                return;
            }
            if ((element.v.v || element.s("br")) && !eg.t_2.M(builder)) {
                builder.append(' ');
            }
        }
    }
    @Override
    public final void g(o_2 node, int depth) {
        if (node instanceof j_2) {
            j_2 element = (j_2) node;
            o_2 next = node.u();
            // After an element whose v.v is set, a space goes in only when the node from u() is
            // text or an element without v.w, and only when M does not already hold for the
            // builder.
            if (element.v.v) {
                if ((next instanceof eg.t_2) || ((next instanceof j_2) && !((j_2) next).v.w)) {
                    StringBuilder builder = (StringBuilder) this.target;
                    if (eg.t_2.M(builder)) {
                        return;
                    }
                    builder.append(' ');
                }
            }
        }
    }
    @Override
    public final int j(int index) {
        return -1;
    }

    @Override
    public final int k(int index) {
        return -1;
    }

    /**
     * The path is "/" plus a name taken from the target. "?" and the encoded query are added only
     * when queryBytes is non-null, and that case also sets the target's G flag. The write runs
     * while holding the monitor of D.w.
     */
    public final void sendRequest(j1_2 request, byte[] queryBytes) {
        sb.b_2.d();
        try {
            String path = "/" + ((l_2) this.target).z.b;
            if (queryBytes != null) {
                ((l_2) this.target).G = true;
                path = path + "?" + v6.d_2.d.c(queryBytes);
            }
            synchronized (((l_2) this.target).D.w) {
                k_2.k(((l_2) this.target).D, request, path);
            }
        } catch (Throwable th) {
            // The closing call runs on both the failure and the success path, like a finally
            // block. If it fails while an exception is already in flight, that failure is attached
            // as suppressed and the original is rethrown.
            try {
                sb.b_2.a.getClass();
            } catch (Throwable suppressed) {
                th.addSuppressed(suppressed);
            }
            throw th;
        }
        sb.b_2.a.getClass();
    }
    @Override
    public final k2_2 r(View view, k2_2 insets) {
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.target;
        // The Rect is allocated once and reused for later inset changes. willNotDraw stays set
        // while s is null, so onDraw is skipped until s is set.
        if (scrimInsetsFrameLayout.t == null) {
            scrimInsetsFrameLayout.t = new Rect();
        }
        scrimInsetsFrameLayout.t.set(insets.c(), insets.e(), insets.d(), insets.b());
        scrimInsetsFrameLayout.setWillNotDraw(scrimInsetsFrameLayout.s == null);
        WeakHashMap weakHashMap = x0_2.a;
        f0_2.k(scrimInsetsFrameLayout);
        return insets.a.c();
    }
}
