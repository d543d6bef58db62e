/*
 * Builds JSON request bodies as org.json objects by putting keys in each constructor, mostly for
 * customer addresses. Each address constructor reads AppConfig.getShopType() to add keys that only
 * Lightspeed or only Shopify gets, then adds the keys both share. For any other shop type, only
 * the shared keys appear. Two constructors instead carry the stored customer id and identifier
 * from GuestPreferences, and one carries a product id, a quantity and an optional variant.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Address;

/**
 * org.json drops a key whose value is null, so a getter that returns null leaves its key out.
 * Several fields instead substitute the integer 0 for null, so that key is always present.
 */
public final class AddressJson extends JSONObject {
	public AddressJson(final Address address, final Boolean ignoreDefault) throws JSONException {
		if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
			put("isdeliveryaddress", address.isDeliveryAddress());
			put("isbillingaddress", address.isBillingAddress());
			put("theattentionof", address.getTheAttentionOf());
			// A missing extension is sent as 0 rather than omitted.
			put("extension", address.getExtension() == null ? 0 : address.getExtension());
		} else if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
			// isdefault is true only when ignoreDefault is false and the address is the default,
			// so ignoreDefault=true gives false whatever the address says. ignoreDefault is
			// unboxed here, so a null would throw.
			put("isdefault", ignoreDefault || !address.isDefault() ? false : true);
			put("firstname", address.getFirstName());
			put("lastname", address.getLastName());
			put("regioncode", address.getRegionCode() == null ? 0 : address.getRegionCode());
			put("phone", address.getPhone());
		}
		put("id", address.getId());
		// Company name falls back to the integer 0, so the key is present even when the name is
		// unset.
		put("companyname", address.getCompanyName() != null ? address.getCompanyName() : 0);
		put("street", address.getStreet());
		put("housenumber", address.getHouseNumber());
		put("zipcode", address.getZipCode());
		put("city", address.getCity());
		put("countrycode", address.getCountryCode());
	}

	/**
	 * Writes the same keys and fallbacks as the two-argument address constructor above.
	 */
	public AddressJson(final Address address, final Boolean ignoreDefault, final int what) throws JSONException {
		if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
			put("isdeliveryaddress", address.isDeliveryAddress());
			put("isbillingaddress", address.isBillingAddress());
			put("theattentionof", address.getTheAttentionOf());
			put("extension", address.getExtension() == null ? 0 : address.getExtension());
		} else if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
			put("isdefault", ignoreDefault || !address.isDefault() ? false : true);
			put("firstname", address.getFirstName());
			put("lastname", address.getLastName());
			put("regioncode", address.getRegionCode() == null ? 0 : address.getRegionCode());
			put("phone", address.getPhone());
		}
		put("id", address.getId());
		put("companyname", address.getCompanyName() != null ? address.getCompanyName() : 0);
		put("street", address.getStreet());
		put("housenumber", address.getHouseNumber());
		put("zipcode", address.getZipCode());
		put("city", address.getCity());
		put("countrycode", address.getCountryCode());
	}

	/**
	 * Unlike the constructors above, this one applies no 0 fallbacks and sends no id, isdefault or
	 * address-role flags, so null fields are simply left out.
	 */
	public AddressJson(final Address address, final int what) throws JSONException {
		put("companyname", address.getCompanyName());
		if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
			put("theattentionof", address.getTheAttentionOf());
			put("extension", address.getExtension());
		} else if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
			put("firstname", address.getFirstName());
			put("lastname", address.getLastName());
			put("phone", address.getPhone());
			put("regioncode", address.getRegionCode());
		}
		put("street", address.getStreet());
		put("housenumber", address.getHouseNumber());
		put("zipcode", address.getZipCode());
		put("city", address.getCity());
		put("countrycode", address.getCountryCode());
	}

	/**
	 * Carries only the stored customer id and identifier; when readString yields its null default,
	 * that key is left out.
	 */
	public AddressJson() throws JSONException {
		put("customerid", GuestPreferences.readString("customer_id", null));
		put("customeridentifier", GuestPreferences.readString("customer_identifier", null));
	}

	/**
	 * Writes the same two keys as the no-argument constructor.
	 */
	public AddressJson(final int what) throws JSONException {
		put("customerid", GuestPreferences.readString("customer_id", null));
		put("customeridentifier", GuestPreferences.readString("customer_identifier", null));
	}

	public AddressJson(final long productId, final int quantity, final String productVariant) throws JSONException {
		put("id", productId);
		put("numberofitems", quantity);
		// variantid is added only for a variant that is non-null and not whitespace-only;
		// otherwise the body holds just id and numberofitems.
		if (productVariant != null && !productVariant.trim().isEmpty()) {
			put("variantid", productVariant);
		}
	}

	public AddressJson(final String attentionOf, final String houseNumberAddition, final String companyName, final String street, final String houseNumber, final String zipCode, final String city, final Country country) throws JSONException {
		// No shop-type check is made here: id is always the literal deliveryaddress with
		// isdeliveryaddress true. country must be non-null because its code is read.
		put("id", "deliveryaddress");
		put("isdeliveryaddress", true);
		put("theattentionof", attentionOf);
		put("extension", houseNumberAddition == null ? 0 : houseNumberAddition);
		put("companyname", companyName == null ? 0 : companyName);
		put("street", street);
		put("housenumber", houseNumber);
		put("zipcode", zipCode);
		put("city", city);
		put("countrycode", country.getCode());
	}

	public AddressJson(final Boolean deliveryAddress, final Boolean billingAddress, final String attentionOf, final String houseNumberAddition, final Boolean defaultAddress, final String lastName, final Country _country, final String regionCode, final String phone, final String id, final String companyName, final String street, final String houseNumber, final String zipCode, final String city) throws JSONException {
		if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
			put("isdeliveryaddress", deliveryAddress);
			put("isbillingaddress", billingAddress);
			put("theattentionof", attentionOf);
			put("extension", houseNumberAddition == null ? 0 : houseNumberAddition);
		} else if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
			put("isdefault", defaultAddress);
			// On Shopify, attentionOf is sent as firstname.
			put("firstname", attentionOf);
			put("lastname", lastName);
			// regioncode is sent only when the country has regions and a code was given, otherwise
			// 0. For example, a country without regions gives 0 even if regionCode is set.
			// _country must be non-null.
			put("regioncode", _country.hasRegions() && regionCode != null ? regionCode : 0);
			put("phone", phone);
		}
		put("id", id);
		put("companyname", companyName != null ? companyName : 0);
		put("street", street);
		put("housenumber", houseNumber);
		put("zipcode", zipCode);
		put("city", city);
		put("countrycode", _country.getCode());
	}

	public AddressJson(final ArrayList<Address> addresses, final String firstName, final String houseNumberAddition, final Boolean defaultAddress, final String attentionOf, final Country _country, final String regionCode, final String phone, final String companyName, final String street, final String houseNumber, final String zipCode, final String city) throws JSONException {
		if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
			// A null or empty list, or a first address that is not billing, yields id
			// billingaddress with isbillingaddress true. If the first address is billing, the
			// result is id deliveryaddress with isdeliveryaddress true. The next line repeats the
			// same test, so the id and the flag always agree.
			put("id", addresses == null || addresses.isEmpty() || !addresses.get(0).isBillingAddress() ? "billingaddress" : "deliveryaddress");
			put(addresses == null || addresses.isEmpty() || !addresses.get(0).isBillingAddress() ? "isbillingaddress" : "isdeliveryaddress", true);
			put("theattentionof", firstName);
			put("extension", houseNumberAddition == null ? 0 : houseNumberAddition);
		} else if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
			// Each call gets a fresh random UUID, so building twice gives two different ids.
			// firstName and attentionOf become firstname and lastname.
			put("id", UUID.randomUUID().toString());
			put("isdefault", defaultAddress);
			put("firstname", firstName);
			put("lastname", attentionOf);
			put("regioncode", _country.hasRegions() && regionCode != null ? regionCode : 0);
			put("phone", phone);
		}
		put("companyname", companyName != null ? companyName : 0);
		put("street", street);
		put("housenumber", houseNumber);
		put("zipcode", zipCode);
		put("city", city);
		put("countrycode", _country.getCode());
	}
}
