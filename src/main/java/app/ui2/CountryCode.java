/*
 * Four country constants, each holding its lowercase two-letter code string.
 */
package app.ui2;

public enum CountryCode {
	NL("nl"),
	DE("de"),
	GB("gb"),
	FR("fr");

	public final String code;


	CountryCode(final String code) {
		this.code = code;
	}

}
