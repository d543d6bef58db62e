/*
 * Combines the IndexMapper and Component contracts into one interface type.
 */
package app.core;

import app.common.Component;

public interface CombinedIndexMapper extends IndexMapper, Component { }
