/*
 * Lists link targets by numeric id. The one-argument constructor leaves the text empty, and
 * URL_LOOKBOOKS alone adds "lookbooks", which LinkBlock matches against its link URL.
 */
package nl.fentetia.app.model.gson.startup;

public enum LinkType2 {

    NONE(0),
    CATEGORY(1),
    PRODUCT(2),
    PAGE(3),
    CUSTOM_URL(4),
    BRAND(5),
    LOOKBOOK(6),
    URL_LOOKBOOKS(13, "lookbooks");

    private int id;
    private String text;

    LinkType2(int id) {
        this(id, "");
    }

    LinkType2(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int id() {
        return id;
    }

    public String text() {
        return text;
    }

}
