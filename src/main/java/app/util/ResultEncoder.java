/*
 * Singleton d_2 implementation whose static setup makes a "result" key with c_2.a, derives an "ok"
 * key from it via f_2.k, and passes that to f_2.x, using a fresh j_2 each time with s set to 1,
 * then 2.
 */
package app.util;

import app.util.f_2;
import d5.z6_2;
import app.tasks.j_2;
import app.descriptor.c_2;
import app.descriptor.d_2;
import app.descriptor.e_2;

public final class ResultEncoder implements d_2 {

    public static final ResultEncoder INSTANCE;

    static {
        j_2 nextee;
        ResultEncoder result = new ResultEncoder();
        INSTANCE = result;
        z6_2 resultKey = c_2.a("result");
        nextee = new j_2(4);
        nextee.s = 1;
        z6_2 okKey = f_2.k(nextee, resultKey, "ok");
        nextee = new j_2(4);
        nextee.s = 2;
        f_2.x(nextee, okKey);
    }

    @Override
    public final void encode(Object value, Object writer) {
        f_2.y(value);
        e_2 encoder = (e_2) writer;

        throw null;
    }
}
