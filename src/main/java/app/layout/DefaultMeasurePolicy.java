/*
 * Measure policy with no behaviour of its own beyond MeasurePolicyBase.
 */
package app.layout;

import app.util.MeasurePolicyBase;

public final class DefaultMeasurePolicy extends MeasurePolicyBase {
}
