/*
 * Adapter binding that also keeps a mutable item list, which starts empty in each new instance.
 */
package app.listener;

import java.util.ArrayList;
import java.util.List;

public final class ItemListBinding extends AdapterBinding {
    public List items;

    public ItemListBinding() {
        super();
        ArrayList arrayList=new ArrayList();
        this.items=arrayList;
    }
}
