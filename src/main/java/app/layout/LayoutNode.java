/*
 * Models a layout tree node: each node counts itself in NodeIds, keeps a child vector with initial
 * room for 16, and gets the default measure policy, a node list from newNodeList and a NodeChain.
 * ZIndexComparator orders nodes by zIndex, which every node built here sets to Integer.MAX_VALUE,
 * so those nodes compare equal. toString reports identity, child count and measure policy.
 */
package app.layout;

import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.o0_2;

import app.collections.ObjectVector;
import app.collections.VectorListView;
import app.config.LayoutDefaults;
import app.ids.NodeIds;
import app.state.StateHolder;
import app.units.Scale;
import app.util2.AppDataStore;

import java.util.Arrays;
import java.util.Comparator;

public final class LayoutNode {
    /**
     * One shared policy instance serves every node.
     */
    public static final DefaultMeasurePolicy defaultPolicy = new DefaultMeasurePolicy();
    public final m4_2 children;
    public final DefaultMeasurePolicy measurePolicy;
    public final int zIndex;
    public final LayoutNodeDelegate layoutDelegate;
    public final NodeChain nodeChain;

    static {
        new o0_2();
        new ZIndexComparator();
    }

    /**
     * Moved here from NodeComparator (its kind 0), which compiles without the Compose node classes.
     */
    public static final class ZIndexComparator implements Comparator {
        public final int compare(Object left, Object right) {
            LayoutNode layoutNode = (LayoutNode) left;
            LayoutNode layoutNode2 = (LayoutNode) right;
            // The getClass calls make a null argument fail with a NullPointerException before the
            // comparison.
            layoutNode.getClass();
            layoutNode2.getClass();
            return AppDataStore.compareInts(layoutNode.zIndex, layoutNode2.zIndex);
        }
    }

    /**
     * Kind 0 setup, moved here from LayoutNodeDelegate, which compiles without the Compose node
     * classes: key and owner share one OutlineNode, and tail and holder both point to its sentinel.
     */
    public static LayoutNodeDelegate newNodeList(LayoutNode layoutNode) {
        LayoutNodeDelegate delegate = new LayoutNodeDelegate(0, 0);
        AppDataStore.checkParameterNotNullMessage(layoutNode, "layoutNode");
        delegate.target = layoutNode;
        OutlineNode outlineNode = new OutlineNode((LayoutNode) delegate.target);
        delegate.key = outlineNode;
        delegate.owner = outlineNode;
        TailSentinel tailSentinel = outlineNode.tail;
        delegate.tail = tailSentinel;
        delegate.holder = tailSentinel;
        return delegate;
    }

    public LayoutNode() {
        // The counter is bumped before any field is set, so each constructed node is counted even
        // if a later step throws.
        NodeIds.counter.addAndGet(1);
        this.children = new m4_2(new ObjectVector(new LayoutNode[16]), new CheckoutFragment(0, this));
        this.measurePolicy = defaultPolicy;
        int defaultValue = LayoutDefaults.DEFAULT_VALUE;
        new StateHolder(null);
        new Scale(1.0f, 1.0f);
        // Every node starts at the largest int, so ZIndexComparator returns 0 for two such nodes.
        this.zIndex = Integer.MAX_VALUE;
        this.layoutDelegate = newNodeList(this);
        this.nodeChain = new NodeChain(this);
    }

    public final ObjectVector getChildren() {
        return (ObjectVector) this.children.t;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(LayoutNode.class.isAnonymousClass() ? LayoutNode.class.getName() : LayoutNode.class.getSimpleName());
        sb.append('@');
        Object[] args = {Integer.valueOf(System.identityHashCode(this))};
        // The hash is printed as at least seven hex digits with leading zeros, so a hash of 0x1a2b
        // appears as 0001a2b.
        String format = String.format("%07x", Arrays.copyOf(args, args.length));
        AppDataStore.checkParameterNotNull(format, "format(format, *args)");
        sb.append(format);
        sb.append(" children: ");
        ObjectVector childVector = getChildren();
        // The list view is created lazily and cached on the vector.
        VectorListView listView = childVector.listView;
        if (listView == null) {
            listView = new VectorListView(childVector);
            childVector.listView = listView;
        }
        // Only the child count is printed, not the children.
        sb.append(listView.vector.size);
        sb.append(" measurePolicy: ");
        sb.append(this.measurePolicy);
        return sb.toString();
    }
}
