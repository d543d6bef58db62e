/*
 * An abstract class with no members, so it only serves as a base type.
 */
package nl.fentetia.app.model.gson.startup;

public abstract class BottomBarStyleMap {
}
