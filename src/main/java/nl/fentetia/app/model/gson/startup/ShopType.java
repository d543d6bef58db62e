package nl.fentetia.app.model.gson.startup;

/**
 * The shop platforms that the checkout and account forms compare AppConfig.getShopType() with.
 * The values are PlatformType's constants, so a comparison with == holds for the platform the
 * startup settings give.
 */
public final class ShopType {

    public static final PlatformType LIGHTSPEED = PlatformType.LIGHTSPEED;
    public static final PlatformType SHOPIFY = PlatformType.SHOPIFY;

    private ShopType() {
    }
}
