package app.product;

import app.enumswitch.HeaderListener;

/**
 * The product page behind the top bar's heart button: the page's kind and the page itself. The
 * pages make it as new HomeSection(kind, this) in the decompile; ActionClickListener (case 27)
 * reads kind to know which page class target is: 0 ProductPageFragment2, 1 ProductPageFragment3,
 * 2 ProductPageFragment4, 3 ProductFragment, 4 ProductPageFragment, 5 ProductFragment2.
 */
public final class ProductClickHolder implements HeaderListener {
    public final int kind;
    public final Object target;

    public ProductClickHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
