package app.font;

/**
 * Which of the shop's three font families: the layout's font, font2 and font3.
 */
public enum FontSize {
    FIRST,
    SECOND,
    THIRD
}
