/*
 * Abstract coordinator for a layout node; its static block creates a LayerScope and reads the
 * graphics default when the class loads.
 */
package app.layout;

import app.graphics.GraphicsDefaults;
import app.graphics.LayerScope;
import app.rx.functions.Function;
import app.units.UnitConstants;
import app.util.ViewInflater;
import app.util2.AppDataStore;

public abstract class NodeCoordinator extends AbstractNodeCoordinator implements Function {

    static {
        new LayerScope();
        int defaults = GraphicsDefaults.DEFAULT;
    }

    // Moved here from IntHelpers, which compiles without the Compose node classes.
    public static final void failCast(NodeCoordinator nodeCoordinator) {
        // Throws a ClassCastException on every call, whatever is passed.
        throw new ClassCastException();
    }

    public NodeCoordinator(LayoutNode layoutNode) {
        // Rejects a null node but keeps no reference to it.
        AppDataStore.checkParameterNotNullMessage(layoutNode, "layoutNode");
        int i = UnitConstants.DEFAULT;
    }

    @Override
    public final Object apply(Object obj) {
        ViewInflater.parseXml(obj);
        AppDataStore.checkParameterNotNullMessage((Object) null, "canvas");
        throw null;
    }
}
