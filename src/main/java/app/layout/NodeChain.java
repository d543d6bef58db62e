/*
 * Links a layout node to its cache of chained nodes.
 */
package app.layout;

import app.util2.AppDataStore;

public final class NodeChain {

    public final NodeChainCache nodes;

    public NodeChain(LayoutNode layoutNode) {
        // The node is only checked for null; it is not stored.
        AppDataStore.checkParameterNotNullMessage(layoutNode, "layoutNode");
        this.nodes = new NodeChainCache(this);
    }
}
