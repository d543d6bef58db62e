/*
 * Lists thirteen menu styles, each carrying the string that getStyle() returns, from "menu_1" to
 * "menu_13"; MENU_10_DEMO carries "menu_10".
 */
package nl.fentetia.app.model.gson.startup;

public enum MenuStyle {

	MENU_1("menu_1"), MENU_2("menu_2"), MENU_3("menu_3"), MENU_4("menu_4"), MENU_5("menu_5"),
	MENU_6("menu_6"), MENU_7("menu_7"), MENU_8("menu_8"), MENU_9("menu_9"), MENU_10_DEMO("menu_10"),
	MENU_11("menu_11"), MENU_12("menu_12"), MENU_13("menu_13");

	private String style;

	MenuStyle(String style) {
		this.style = style;
	}

	public String getStyle() {
		return style;
	}

}
