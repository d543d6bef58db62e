package app.decoration;

/**
 * Divider looks that lists and view lines use: a colour and a size in pixels. Callers name the
 * colour also orientation/thickness/divider, and the size also inset, margin, width, height, spacing,
 * dividerSize, dividerInset.
 */
public enum DividerStyle {
    DEFAULT(0xFFE0E0E0, 1f),
    DEFAULT_VIEW_LINE(0xFFE0E0E0, 1f),
    DIVIDER_1(0xFFEEEEEE, 1f),
    DIVIDER_2(0xFFBDBDBD, 2f),
    DIVIDER_3(0xFFF5F5F5, 1f),
    DIVIDER_4(0x00000000, 8f);

    public final int color;
    public final int orientation;
    public final int thickness;
    public final int divider;
    public final float size;
    public final float inset;
    public final float margin;
    public final float width;
    public final float height;
    public final float spacing;
    public final float dividerSize;
    public final float dividerInset;

    DividerStyle(int color, float size) {
        this.color = color;
        this.orientation = color;
        this.thickness = color;
        this.divider = color;
        this.size = size;
        this.inset = size;
        this.margin = size;
        this.width = size;
        this.height = size;
        this.spacing = size;
        this.dividerSize = size;
        this.dividerInset = size;
    }
}
