/*
 * Lists the nine category page styles, each tied to a lowercase string from "categorypage_1" to
 * "categorypage_9" that value() returns.
 */
package nl.fentetia.app.model.gson.startup;

public enum CategoryPageStyle {

	CATEGORYPAGE_1("categorypage_1"), CATEGORYPAGE_2("categorypage_2"), CATEGORYPAGE_3("categorypage_3"), CATEGORYPAGE_4("categorypage_4"),
	CATEGORYPAGE_5("categorypage_5"), CATEGORYPAGE_6("categorypage_6"), CATEGORYPAGE_7("categorypage_7"), CATEGORYPAGE_8("categorypage_8"),
	CATEGORYPAGE_9("categorypage_9");

	private String value;

	CategoryPageStyle(String value) {
		this.value = value;
	}

	public String value() {
		return this.value;
	}
}
