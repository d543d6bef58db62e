/*
 * Lists eleven tab bar styles, TABBAR_0 to TABBAR_10, each returning from getStyle() the matching
 * lowercase string, "tabbar_0" to "tabbar_10".
 */
package nl.fentetia.app.model.gson.startup;

public enum TabBarStyle {

	TABBAR_0("tabbar_0"), TABBAR_1("tabbar_1"), TABBAR_2("tabbar_2"), TABBAR_3("tabbar_3"),
	TABBAR_4("tabbar_4"), TABBAR_5("tabbar_5"), TABBAR_6("tabbar_6"), TABBAR_7("tabbar_7"),
	TABBAR_8("tabbar_8"), TABBAR_9("tabbar_9"), TABBAR_10("tabbar_10");

	private String style;

	TabBarStyle(String style) {
		this.style = style;
	}

	public String getStyle() {
		return style;
	}
}
