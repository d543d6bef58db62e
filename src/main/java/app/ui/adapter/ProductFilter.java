/*
 * Acts as a Predicate whose test is picked by the type code given at construction. Type 1 casts
 * the item to Product and passes gifts only; every other code casts to Product2 and passes any
 * non-null item. The and, negate and or overrides return the interface's default compositions for
 * every code, so combining these filters works as for a plain Predicate.
 */
package app.ui.adapter;

import java.util.Objects;

import java.util.function.Predicate;

import app.model.Product2;
import nl.fentetia.app.model.Product;

public final class ProductFilter implements Predicate {
    public final int type;

    public ProductFilter(int i) {
        this.type = i;
    }

    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        switch (this.type) {
            case 0:
                return Predicate.super.and(predicate);
            case 1:
                return Predicate.super.and(predicate);
            case 2:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        switch (this.type) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        switch (this.type) {
            case 0:
                return Predicate.super.or(predicate);
            case 1:
                return Predicate.super.or(predicate);
            case 2:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        switch (this.type) {
            case 0:
                // A null item survives the cast and fails the test. A non-null item that is not a
                // Product2 throws ClassCastException.
                return Objects.nonNull((Product2) item);
            case 1:
                // A null item throws NullPointerException here when isGift is called.
                return ((Product) item).isGift();
            case 2:
                return Objects.nonNull((Product2) item);
            default:
                return Objects.nonNull((Product2) item);
        }
    }
}
