package app.links;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

/**
 * Link patterns: PRODUCT matches a shop's product page (a .../product/<name> or .../products/<name>
 * address, as Shopify and the shop's website give them); ignoredPattern matches the plain web
 * addresses (http and https) that a web view loads itself.
 */
public final class UrlPatterns {
    public static final Regex PRODUCT =
            new Regex("^https?://[^/]+(/.*)?/products?/[^/?#]+/?([?#].*)?$", RegexOption.IGNORE_CASE);

    public static final Regex ignoredPattern = new Regex("^https?://.*$", RegexOption.IGNORE_CASE);

    private UrlPatterns() {
    }
}
