/*
 * Abstract base for modifier nodes that work within UnitScope.
 */
package app.layout;

import app.units.UnitScope;

public abstract class ModifierNodeBase implements UnitScope {
}
