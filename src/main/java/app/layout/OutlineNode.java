/*
 * Outline coordinator: each instance owns one TailSentinel, which LayoutNode.newNodeList uses as
 * both tail and holder of the node list. Loading the class sets up a shared outline Paint: the
 * default colour is read from its packed 64-bit form, converted into the default RGB colour space
 * when its own space differs, and applied as a 1-pixel stroke.
 */
package app.layout;

import app.colorspace.BaseColorSpace;
import app.colorspace.ColorConnector;
import app.colorspace.ColorModel;
import app.colorspace.ColorSpaceTable;
import app.colorspace.IdentityConnector;
import app.colorspace.RgbColorSpace;
import app.colorspace.RgbConnector;
import app.graphics.ColorDefaults;
import app.graphics.HalfFloat;
import app.graphics.PaintHolder;
import app.util.AppUtils;
import app.util2.AppDataStore;

import android.graphics.Paint;

public final class OutlineNode extends NodeCoordinator {

    /**
     * One sentinel per node, so two node lists never share an end marker.
     */
    public final TailSentinel tail = new TailSentinel();

    // Outline paint: the colour is converted into the default colour space before it is set.
    static {
        PaintHolder paintHolder = new PaintHolder();
        long color = ColorDefaults.defaultColor;
        Paint paint = paintHolder.paint;
        AppDataStore.checkParameterNotNullMessage(paint, "$this$setNativeColor");
        RgbColorSpace targetSpace = ColorSpaceTable.defaultSpace;
        AppDataStore.checkParameterNotNullMessage(targetSpace, "colorSpace");
        // The low 6 bits of the packed colour are the index of its colour space in
        // ColorSpaceTable.byId.
        long spaceId = color & 63;
        BaseColorSpace sourceSpace = ColorSpaceTable.byId[(int) spaceId];
        // A colour already in the target space is used unchanged and skips conversion entirely.
        if (!AppDataStore.areEqual((Object) targetSpace, (Object) sourceSpace)) {
            AppDataStore.checkParameterNotNullMessage(sourceSpace, "$this$connect");
            ColorConnector connector;
            if (sourceSpace == targetSpace) {
                connector = ColorConnector.identity;
            } else if (sourceSpace == ColorSpaceTable.alternateSpace) {
                connector = ColorConnector.fromAlternate;
            } else if (sourceSpace == targetSpace) {
                IdentityConnector identity = ColorConnector.identity;
                connector = new IdentityConnector(sourceSpace);
            } else {
                long rgbModel = ColorModel.RGB;
                // Both spaces need the RGB model for the RGB-specific connector; otherwise the
                // general connector is used.
                connector = (!ColorModel.matches(sourceSpace.model, rgbModel) || !ColorModel.matches(targetSpace.model, rgbModel)) ? new ColorConnector(sourceSpace, targetSpace, 0) : new RgbConnector((RgbColorSpace) sourceSpace, targetSpace, 0);
            }
            float alphaScale = 255.0f;
            // Space 0 packs 8-bit alpha, red, green and blue in bits 63 down to 32, each scaled to
            // 0..1 by dividing by 255; for example 0x11 gives 17/255. Other spaces pack red, green
            // and blue as 16-bit half floats at bits 48, 32 and 16.
            float red = spaceId == 0 ? ((float) AppUtils.longToDouble((color >>> 48) & 255)) / 255.0f : HalfFloat.toFloat((short) ((int) ((color >>> 48) & 65535)));
            float green = spaceId == 0 ? ((float) AppUtils.longToDouble((color >>> 40) & 255)) / 255.0f : HalfFloat.toFloat((short) ((int) ((color >>> 32) & 65535)));
            float blue = spaceId == 0 ? ((float) AppUtils.longToDouble((color >>> 32) & 255)) / 255.0f : HalfFloat.toFloat((short) ((int) ((color >>> 16) & 65535)));
            float alpha;
            if (spaceId == 0) {
                alpha = (float) AppUtils.longToDouble((color >>> 56) & 255);
            } else {
                // Outside space 0, alpha is a 10-bit field at bit 6, so it is scaled by 1023
                // instead of 255.
                alpha = (float) AppUtils.longToDouble((color >>> 6) & 1023);
                alphaScale = 1023.0f;
            }
            color = connector.transform(red, green, blue, alpha / alphaScale);
        }
        // The top 32 bits of the packed value are used as the int colour, which in the space 0
        // layout are alpha, red, green and blue in that order.
        paint.setColor((int) (color >>> 32));
        paint.setStrokeWidth(1.0f);
        // STROKE style draws only the outline, never a filled shape.
        paint.setStyle(Paint.Style.STROKE);
    }

    public OutlineNode(LayoutNode layoutNode) {
        super(layoutNode);
        AppDataStore.checkParameterNotNullMessage(layoutNode, "layoutNode");
    }
}
