/*
 * Lists the header layouts, pairing each configuration key with a distinct integer view type; the
 * numbers run from 2001 to 2016 in declaration order.
 */
package nl.fentetia.app.model.gson.startup;

public enum HeaderLayoutType {
    HEADER_IMAGE_1 ("header_image_1",2001),
    HEADER_LEFT_1  ("header_left_1",2002),
    HEADER_LEFT_2  ("header_left_2",2003),
    HEADER_LEFT_3  ("header_left_3",2004),
    HEADER_CENTER_1  ("header_center_1",2005),
    HEADER_CENTER_2  ("header_center_2",2006),
    HEADER_CENTER_3  ("header_center_3",2007),
    HEADER_CENTER_DIVIDER_1  ("header_center_divider_1",2008),
    HEADER_CENTER_DIVIDER_2  ("header_center_divider_2",2009),
    HEADER_CENTER_DIVIDER_3  ("header_center_divider_3",2010),
    HEADER_1    ("header_1",2011),
    HEADER_2    ("header_2",2012),
    /**
     * Carries its own key "header_31" and view type 2013, both different from HEADER_2's.
     */
    HEADER_31_DUPLICATE_OF_HEADER_2("header_31",2013),
    HEADER_32("header_32",2014),
    HEADER_33("header_33",2015),
    HEADER_35("header_35",2016);

    private String type;
    /**
     * Stored apart from ordinal(), so inserting or reordering constants does not change an
     * existing constant's number.
     */
    private int viewType;

    HeaderLayoutType(String type, int viewType) {
        this.type = type;
        this.viewType = viewType;
    }

    public String type() {
        return type;
    }
    public int viewType() {
        return viewType;
    }
}
