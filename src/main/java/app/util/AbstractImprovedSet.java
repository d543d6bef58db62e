/*
 * Gives a collection-based set the Set contract's equality and hash. Two sets are equal when their
 * sizes match and this set contains every element of the other. The hash is the sum of the element
 * hashes, so equal sets hash alike whatever their iteration order.
 */
package app.util;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractImprovedSet extends java.util.AbstractCollection implements Set {

    public transient java.util.List cachedView;

    @Override
    public final boolean equals(Object object) {
        if (object != this && object != this) {
            if (object instanceof Set) {
                Set set = (Set) object;

                try {
                    // If containsAll throws a NullPointerException or ClassCastException, for
                    // example on a null or foreign-typed element, the sets count as unequal.
                    if (size() == set.size() && containsAll(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException ignored) {
                    // intentionally ignored
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            Object o = iterator.next();
            // Null elements add 0, and int overflow just wraps.
            hashCode += o != null ? o.hashCode() : 0;
        }

        return hashCode;
    }
}
