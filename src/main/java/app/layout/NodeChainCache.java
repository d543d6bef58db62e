/*
 * Cache for a NodeChain; it creates a map but does not keep it.
 */
package app.layout;

import app.units.UnitConstants;
import app.util.PlaceableBase;

import java.util.HashMap;

public final class NodeChainCache extends PlaceableBase {

    public NodeChainCache(NodeChain nodeChain) {
        int i = UnitConstants.DEFAULT;
        new HashMap<>();
    }
}
