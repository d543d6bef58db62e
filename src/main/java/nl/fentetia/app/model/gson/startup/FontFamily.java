package nl.fentetia.app.model.gson.startup;

/**
 * id is the stored key ("font_1" to "font_25") and familyName is the font family's display name.
 * The ids are given explicitly, so reordering the constants does not change them.
 */
public enum FontFamily {

    // 1. Source Sans Pro
    SOURCE_SANS_PRO("font_1", "Source Sans Pro"),
    // 2. Noto Sans
    NOTO_SANS("font_2", "Noto Sans"),
    // 3. Inter
    INTER("font_3", "Inter"),
    // 4. Merriweather
    MERRIWEATHER("font_4", "Merriweather"),
    // 5. Aleo
    ALEO("font_5", "Aleo"),
    // 6. Questrial
    QUESTRIAL("font_6", "Questrial"),
    // 7. Red Hat Display
    RED_HAT_DISPLAY("font_7", "Red Hat Display"),
    // 8. Lato
    LATO("font_8", "Lato"),
    // 9. Montserrat
    MONTSERRAT("font_9", "Montserrat"),
    // 10. Open Sans
    OPEN_SANS("font_10", "Open Sans"),
    // 11. Orbitron
    ORBITRON("font_11", "Orbitron"),
    // 12. Oswald
    OSWALD("font_12", "Oswald"),
    // 13. Play
    PLAY("font_13", "Play"),
    // 14. Prata
    PRATA("font_14", "Prata"),
    // 15. PT Serif
    PT_SERIF("font_15", "PT Serif"),
    // 16. Raleway
    RALEWAY("font_16", "Raleway"),
    // 17. Roboto
    ROBOTO("font_17", "Roboto"),
    // 18. Roboto Slab
    ROBOTO_SLAB("font_18", "Roboto Slab"),
    // 19. Rubik
    RUBIK("font_19", "Rubik"),
    // 20. Sansita
    SANSITA("font_20", "Sansita"),
    // 21. Karla
    KARLA("font_21", "Karla"),
    // 22. Yantramanav
    YANTRAMANAV("font_22", "Yantramanav"),
    // 23. Bree Serif
    BREE_SERIF("font_23", "Bree Serif"),
    // 24. Nunito Sans
    NUNITO_SANS("font_24", "Nunito Sans"),
    // 25. Poppins
    POPPINS("font_25", "Poppins")
    ;

    private String familyName, id;

    FontFamily(String id, String familyName) {
        this.id = id;
        this.familyName = familyName;
    }

    public String familyName() {
        return this.familyName;
    }

    public String id() {
        return this.id;
    }
}
