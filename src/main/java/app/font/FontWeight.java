package app.font;

/**
 * The nine font weights the app requests for each font family, with their CSS weight.
 */
public enum FontWeight {
    THIN(100),
    EXTRA_LIGHT(200),
    LIGHT(300),
    REGULAR(400),
    MEDIUM(500),
    SEMI_BOLD(600),
    BOLD(700),
    EXTRA_BOLD(800),
    BLACK(900);

    public final Integer weight;

    FontWeight(int weight) {
        this.weight = weight;
    }
}
