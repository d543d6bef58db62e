package app.ui.adapter;

import java.util.ArrayList;
import java.util.Stack;
import java.util.function.Supplier;

/**
 * kind picks the collection: 0 to 4 give an ArrayList, 5 gives a Stack, and any other value gives
 * an ArrayList too (the callers use 0, 1 and 3). Each call returns a new instance.
 */
public final class CollectionSupplier implements Supplier {
    public final int kind;

    public CollectionSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: return new ArrayList();
            case 1: return new ArrayList();
            case 2: return new ArrayList();
            case 3: return new ArrayList();
            case 4: return new ArrayList();
            case 5: return new Stack();
            default: return new ArrayList();
        }
    }
}
