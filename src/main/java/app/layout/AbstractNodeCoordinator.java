/*
 * Abstract base that joins PlaceableBase with the UnitScope contract.
 */
package app.layout;

import app.units.UnitScope;
import app.util.PlaceableBase;

public abstract class AbstractNodeCoordinator extends PlaceableBase implements UnitScope {
}
