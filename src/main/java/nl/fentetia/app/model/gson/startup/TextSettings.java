/*
 * Holds a flat set of nullable Strings that Gson fills from a JSON object by key, and carries the
 * same values between Android components as a Parcel or through Java serialization. The Parcel
 * constructor and writeToParcel walk the fields in one fixed sequence, the ASCII order of the JSON
 * keys. Because of that shared sequence, a write followed by a read puts each string back into the
 * field it came from. No method here assigns a field except the Parcel constructor and Gson's
 * reflective fill, and a getter hands its field back unchanged, with no default text. Adding a
 * text therefore means a field with its key, a read, a write and a getter, all placed at the same
 * sorted position.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The shop's own wording for the app's texts ("texts" in the startup payload), one field a string
 * resource name. AppUtils2.resolveText picks the field for a resource id; a missing text is null.
 */
public final class TextSettings implements Parcelable, Serializable {

    /**
     * Gson binds each field by the key in its SerializedName annotation, not by the Java name, and
     * sets it by reflection after the no-argument constructor has run. A key absent from the JSON,
     * or sent as JSON null, leaves the field null. Fields are kept in ASCII order of those keys,
     * where the underscore sorts below every lowercase letter and a shorter prefix comes first.
     * That is why add_address follows add, and adding_review_failed follows add_to_cart.
     */
    @SerializedName("account_deletion")
    private String accountDeletion;
    @SerializedName("account_deletion_description")
    private String accountDeletionDescription;
    @SerializedName("account_deletion_failed")
    private String accountDeletionFailed;
    @SerializedName("action_download")
    private String actionDownload;
    @SerializedName("action_ignore")
    private String actionIgnore;
    @SerializedName("action_remind_later")
    private String actionRemindLater;
    @SerializedName("action_update")
    private String actionUpdate;
    /**
     * The key add is a prefix of add_address, add_all_to_cart, add_new_address, add_review and
     * add_to_cart. In the sort used throughout the class the bare prefix comes first, so add heads
     * that run in the field list, the read list and the write list alike.
     */
    @SerializedName("add")
    private String add;
    @SerializedName("add_address")
    private String addAddress;
    @SerializedName("add_all_to_cart")
    private String addAllToCart;
    @SerializedName("add_new_address")
    private String addNewAddress;
    @SerializedName("add_review")
    private String addReview;
    @SerializedName("add_to_cart")
    private String addToCart;
    @SerializedName("adding_review_failed")
    private String addingReviewFailed;
    /**
     * address sorts after adding_review_failed because at the fourth character 'i' is lower than
     * 'r'. address_remove and addresses then follow it, since '_' sorts below 's'.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("address_remove")
    private String addressRemove;
    @SerializedName("addresses")
    private String addresses;
    @SerializedName("addresses_load_failed")
    private String addressesLoadFailed;
    /**
     * The alert_dialog_ keys are seven separate texts. A dialog that needs both a yes and a no
     * label gets null for whichever one the payload omits, because nothing in this class falls
     * back from one key to another.
     */
    @SerializedName("alert_dialog_cancel")
    private String alertDialogCancel;
    @SerializedName("alert_dialog_close")
    private String alertDialogClose;
    @SerializedName("alert_dialog_go_to_website")
    private String alertDialogGoToWebsite;
    @SerializedName("alert_dialog_no")
    private String alertDialogNo;
    @SerializedName("alert_dialog_ok")
    private String alertDialogOk;
    @SerializedName("alert_dialog_retry")
    private String alertDialogRetry;
    @SerializedName("alert_dialog_yes")
    private String alertDialogYes;
    @SerializedName("also_something_for_you")
    private String alsoSomethingForYou;
    @SerializedName("also_viewed")
    private String alsoViewed;
    @SerializedName("app_access_guide")
    private String appAccessGuide;
    @SerializedName("auth_failed")
    private String authFailed;
    @SerializedName("backorder")
    private String backorder;
    @SerializedName("billing_address")
    private String billingAddress;
    /**
     * The bottom_bar_ group consists of independent texts ordered by the word after the prefix,
     * from chat to wishlist. A missing one is null on its own while the others keep their values.
     */
    @SerializedName("bottom_bar_chat")
    private String bottomBarChat;
    @SerializedName("bottom_bar_home")
    private String bottomBarHome;
    @SerializedName("bottom_bar_menu")
    private String bottomBarMenu;
    @SerializedName("bottom_bar_profile")
    private String bottomBarProfile;
    @SerializedName("bottom_bar_search")
    private String bottomBarSearch;
    @SerializedName("bottom_bar_shopping_cart")
    private String bottomBarShoppingCart;
    @SerializedName("bottom_bar_wishlist")
    private String bottomBarWishlist;
    @SerializedName("brands_menu")
    private String brandsMenu;
    @SerializedName("business")
    private String business;
    @SerializedName("cancel")
    private String cancel;
    @SerializedName("cart_checkout_disabled")
    private String cartCheckoutDisabled;
    @SerializedName("cart_express_checkout_button")
    private String cartExpressCheckoutButton;
    @SerializedName("cart_extra_information")
    private String cartExtraInformation;
    @SerializedName("cart_stock_dropdown")
    private String cartStockDropdown;
    @SerializedName("cart_stock_value")
    private String cartStockValue;
    /**
     * cart_we_will_order_one is a different key from we_will_order_one further down. Each field
     * gets only its own JSON value, so a payload that sets just one of the two leaves the other
     * null.
     */
    @SerializedName("cart_we_will_order_one")
    private String cartWeWillOrderOne;
    @SerializedName("category")
    private String category;
    @SerializedName("category_not_found")
    private String categoryNotFound;
    @SerializedName("chamber_of_commerce")
    private String chamberOfCommerce;
    @SerializedName("change_password")
    private String changePassword;
    @SerializedName("change_password_failed")
    private String changePasswordFailed;
    @SerializedName("checkout")
    private String checkout;
    @SerializedName("choose")
    private String choose;
    @SerializedName("choose_country")
    private String chooseCountry;
    @SerializedName("choose_gift")
    private String chooseGift;
    @SerializedName("city")
    private String city;
    @SerializedName("click_back_to_exit")
    private String clickBackToExit;
    @SerializedName("cod_button")
    private String codButton;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("company_name_business")
    private String companyNameBusiness;
    /**
     * condition sorts between company_name_business and confirm_password: "com" is lower than
     * "con", and within "con" 'd' is lower than 'f'. A new key starting with "con" must be slotted
     * by the same character-by-character comparison in all three lists.
     */
    @SerializedName("condition")
    private String condition;
    @SerializedName("confirm_password")
    private String confirmPassword;
    @SerializedName("confirmation_title")
    private String confirmationTitle;
    @SerializedName("continue_shopping")
    private String continueShopping;
    /**
     * counter_text is followed by eight counter_text_ keys that come as singular and plural pairs:
     * day and days, hour and hours, minute and minutes, second and seconds. The class stores each
     * string as given and never picks between the forms for a count, so choosing the text for 1
     * versus 2 units is up to the caller.
     */
    @SerializedName("counter_text")
    private String counterText;
    @SerializedName("counter_text_day")
    private String counterTextDay;
    @SerializedName("counter_text_days")
    private String counterTextDays;
    @SerializedName("counter_text_hour")
    private String counterTextHour;
    @SerializedName("counter_text_hours")
    private String counterTextHours;
    @SerializedName("counter_text_minute")
    private String counterTextMinute;
    @SerializedName("counter_text_minutes")
    private String counterTextMinutes;
    @SerializedName("counter_text_second")
    private String counterTextSecond;
    @SerializedName("counter_text_seconds")
    private String counterTextSeconds;
    /**
     * country sorts after counter_text_seconds because the two keys first differ at the sixth
     * character, where 'e' is lower than 'r'.
     */
    @SerializedName("country")
    private String country;
    /**
     * The creating_ keys sort as creating_order_failed, creating_share_link, creating_short_link.
     * share and short first differ at their third letter, and 'a' is lower than 'o'.
     */
    @SerializedName("creating_order_failed")
    private String creatingOrderFailed;
    @SerializedName("creating_share_link")
    private String creatingShareLink;
    @SerializedName("creating_short_link")
    private String creatingShortLink;
    @SerializedName("customer_reviews")
    private String customerReviews;
    @SerializedName("customer_type")
    private String customerType;
    @SerializedName("date")
    private String date;
    @SerializedName("default_address")
    private String defaultAddress;
    @SerializedName("default_address_checkbox")
    private String defaultAddressCheckbox;
    @SerializedName("default_address_checkbox_profile")
    private String defaultAddressCheckboxProfile;
    @SerializedName("delivery_address")
    private String deliveryAddress;
    @SerializedName("delivery_billing_address")
    private String deliveryBillingAddress;
    @SerializedName("delivery_billing_addresses_missing")
    private String deliveryBillingAddressesMissing;
    @SerializedName("delivery_handling")
    private String deliveryHandling;
    @SerializedName("delivery_method")
    private String deliveryMethod;
    @SerializedName("description")
    private String description;
    @SerializedName("discount")
    private String discount;
    @SerializedName("discount_code")
    private String discountCode;
    @SerializedName("done")
    private String done;
    @SerializedName("edit")
    private String edit;
    @SerializedName("edit_address")
    private String editAddress;
    @SerializedName("edit_your_profile")
    private String editYourProfile;
    @SerializedName("email_address")
    private String emailAddress;
    @SerializedName("empty_orders")
    private String emptyOrders;
    @SerializedName("empty_previous_purchases")
    private String emptyPreviousPurchases;
    @SerializedName("empty_shopping_cart")
    private String emptyShoppingCart;
    @SerializedName("empty_wishlist")
    private String emptyWishlist;
    @SerializedName("enter_password")
    private String enterPassword;
    @SerializedName("enter_your_email")
    private String enterYourEmail;
    @SerializedName("enter_your_password")
    private String enterYourPassword;
    /**
     * The error_ keys run without a break from error_billing_address_not_selected to
     * error_url_not_found. Inside that run, error_password_match comes before
     * error_payment_method_not_selected because "pas" sorts below "pay". Likewise
     * error_fdl_domain_missing precedes error_field_required because 'd' is lower than 'i'.
     */
    @SerializedName("error_billing_address_not_selected")
    private String errorBillingAddressNotSelected;
    @SerializedName("error_creating_share_link")
    private String errorCreatingShareLink;
    @SerializedName("error_creating_short_link")
    private String errorCreatingShortLink;
    @SerializedName("error_delivery_address_not_selected")
    private String errorDeliveryAddressNotSelected;
    @SerializedName("error_delivery_method_not_selected")
    private String errorDeliveryMethodNotSelected;
    @SerializedName("error_email_invalid")
    private String errorEmailInvalid;
    @SerializedName("error_fdl_domain_missing")
    private String errorFdlDomainMissing;
    @SerializedName("error_field_required")
    private String errorFieldRequired;
    @SerializedName("error_google_play_services_missing")
    private String errorGooglePlayServicesMissing;
    @SerializedName("error_loading_data_text")
    private String errorLoadingDataText;
    @SerializedName("error_loading_data_title")
    private String errorLoadingDataTitle;
    @SerializedName("error_loading_payment_methods")
    private String errorLoadingPaymentMethods;
    @SerializedName("error_loading_payment_status")
    private String errorLoadingPaymentStatus;
    @SerializedName("error_loading_shipment_status")
    private String errorLoadingShipmentStatus;
    @SerializedName("error_password_invalid")
    private String errorPasswordInvalid;
    @SerializedName("error_password_match")
    private String errorPasswordMatch;
    @SerializedName("error_payment_method_not_selected")
    private String errorPaymentMethodNotSelected;
    @SerializedName("error_url_not_found")
    private String errorUrlNotFound;
    /**
     * ex_vat sorts after error_url_not_found because 'x' is higher than 'r' at the second
     * character. It sorts before example_gmail_com because the underscore after "ex" is lower than
     * 'a'.
     */
    @SerializedName("ex_vat")
    private String exVat;
    @SerializedName("example_gmail_com")
    private String exampleGmailCom;
    @SerializedName("favorites_title")
    private String favoritesTitle;
    /**
     * The three featured_products_below_home_ keys differ only in their final digit, so their
     * order 1, 2, 3 is also their sorted order. Each one is nullable on its own.
     */
    @SerializedName("featured_products_below_home_1")
    private String featuredProductsBelowHome1;
    @SerializedName("featured_products_below_home_2")
    private String featuredProductsBelowHome2;
    @SerializedName("featured_products_below_home_3")
    private String featuredProductsBelowHome3;
    /**
     * filter_confirm, filtering and filters_reset show the underscore rule again. After "filter"
     * the next characters are '_', 'i' and 's', and they sort in that order.
     */
    @SerializedName("filter_confirm")
    private String filterConfirm;
    @SerializedName("filtering")
    private String filtering;
    @SerializedName("filters_reset")
    private String filtersReset;
    @SerializedName("filters_title")
    private String filtersTitle;
    @SerializedName("find_product")
    private String findProduct;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("for_the_attention_of")
    private String forTheAttentionOf;
    @SerializedName("forgot_password")
    private String forgotPassword;
    @SerializedName("free_shipping")
    private String freeShipping;
    @SerializedName("free_shipping_from")
    private String freeShippingFrom;
    @SerializedName("gender")
    private String gender;
    @SerializedName("gender_female")
    private String genderFemale;
    @SerializedName("gender_male")
    private String genderMale;
    @SerializedName("gift")
    private String gift;
    @SerializedName("gifts_title")
    private String giftsTitle;
    /**
     * The Java name splits order and history, but the key is go_to_orderhistory with orderhistory
     * as one word. Gson matches only the annotation, so a payload that sent go_to_order_history
     * would leave this field null.
     */
    @SerializedName("go_to_orderhistory")
    private String goToOrderHistory;
    @SerializedName("home_topbar_subtitle")
    private String homeTopbarSubtitle;
    @SerializedName("home_topbar_title")
    private String homeTopbarTitle;
    @SerializedName("house_number")
    private String houseNumber;
    @SerializedName("house_number_ext")
    private String houseNumberExt;
    @SerializedName("identification_number")
    private String identificationNumber;
    /**
     * in_stock, incl and information share the prefix "in". After it come '_', 'c' and 'f', which
     * gives exactly this order.
     */
    @SerializedName("in_stock")
    private String inStock;
    @SerializedName("incl")
    private String incl;
    @SerializedName("information")
    private String information;
    @SerializedName("item")
    private String item;
    @SerializedName("item_found")
    private String itemFound;
    @SerializedName("items")
    private String items;
    @SerializedName("items_found")
    private String itemsFound;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("load_filters")
    private String loadFilters;
    /**
     * log_in precedes login_required because '_' sorts below 'i' at the fourth character. The two
     * are unrelated texts with separate keys.
     */
    @SerializedName("log_in")
    private String logIn;
    @SerializedName("login_required")
    private String loginRequired;
    /**
     * max_order_amount is a single key. No field here holds a combined minimum and maximum text.
     */
    @SerializedName("max_order_amount")
    private String maxOrderAmount;
    @SerializedName("messages")
    private String messages;
    @SerializedName("messages_page_button")
    private String messagesPageButton;
    @SerializedName("middle_name_optional")
    private String middleNameOptional;
    /**
     * min_order_amount and minimum_order_amount are two distinct keys with two distinct fields.
     * min_order_amount sorts first because '_' is lower than 'i', and neither field is ever filled
     * from the other.
     */
    @SerializedName("min_order_amount")
    private String minOrderAmount;
    @SerializedName("minimum_order_amount")
    private String minimumOrderAmount;
    @SerializedName("mobile_phone_number")
    private String mobilePhoneNumber;
    @SerializedName("mobile_phone_number_required")
    private String mobilePhoneNumberRequired;
    @SerializedName("more")
    private String more;
    @SerializedName("more_from")
    private String moreFrom;
    @SerializedName("my_profile")
    private String myProfile;
    @SerializedName("name")
    private String name;
    @SerializedName("new_customer")
    private String newCustomer;
    @SerializedName("new_customer_q")
    private String newCustomerQ;
    @SerializedName("new_password")
    private String newPassword;
    @SerializedName("newsletters")
    private String newsletters;
    @SerializedName("newsletters_description")
    private String newslettersDescription;
    @SerializedName("no_browsers_found")
    private String noBrowsersFound;
    @SerializedName("no_gift_selected")
    private String noGiftSelected;
    @SerializedName("no_products_found")
    private String noProductsFound;
    @SerializedName("no_reviews")
    private String noReviews;
    /**
     * no_thanks is followed by not_in_stock and notify_me. "no_" sorts below "not", and "not_"
     * sorts below "noti".
     */
    @SerializedName("no_thanks")
    private String noThanks;
    @SerializedName("not_in_stock")
    private String notInStock;
    @SerializedName("not_in_stock_button")
    private String notInStockButton;
    @SerializedName("notify_me")
    private String notifyMe;
    /**
     * only_1_item_in_stock sorts ahead of only_items_in_stock_formatted because the digit '1' is
     * lower than 'i'. Both are kept as raw strings, and nothing in this class inserts a number
     * into either.
     */
    @SerializedName("only_1_item_in_stock")
    private String only1ItemInStock;
    @SerializedName("only_items_in_stock_formatted")
    private String onlyItemsInStockFormatted;
    @SerializedName("only_registered_users")
    private String onlyRegisteredUsers;
    @SerializedName("open_with")
    private String openWith;
    @SerializedName("order_as_a_guest")
    private String orderAsAGuest;
    @SerializedName("order_comment_header")
    private String orderCommentHeader;
    @SerializedName("order_comment_text")
    private String orderCommentText;
    @SerializedName("order_details")
    private String orderDetails;
    @SerializedName("order_number")
    private String orderNumber;
    /**
     * The key writes paymentstatus as one word while the Java name splits it. Renaming the Java
     * field keeps JSON parsing working as long as the annotation string stays exactly
     * order_paymentstatus_awaiting.
     */
    @SerializedName("order_paymentstatus_awaiting")
    private String orderPaymentStatusAwaiting;
    @SerializedName("order_paymentstatus_paid")
    private String orderPaymentStatusPaid;
    @SerializedName("order_qty")
    private String orderQty;
    /**
     * The three order shipping status keys also write shippingstatus as one word. They sort
     * awaiting, cancelled, shipped, and they come after order_qty because 'q' is lower than 's'.
     */
    @SerializedName("order_shippingstatus_awaiting")
    private String orderShippingStatusAwaiting;
    @SerializedName("order_shippingstatus_cancelled")
    private String orderShippingStatusCancelled;
    @SerializedName("order_shippingstatus_shipped")
    private String orderShippingStatusShipped;
    @SerializedName("order_title")
    private String orderTitle;
    /**
     * This field is placed by its key orderpage_extra_information, not by its Java name. It sits
     * after order_title because every order_ key has '_' at the sixth character, which sorts below
     * 'p'. It sits before orders because 'p' sorts below 's'.
     */
    @SerializedName("orderpage_extra_information")
    private String orderPageExtraInformation;
    @SerializedName("orders")
    private String orders;
    @SerializedName("orders_load_failed")
    private String ordersLoadFailed;
    @SerializedName("overview")
    private String overview;
    @SerializedName("overview_product_not_in_stock")
    private String overviewProductNotInStock;
    @SerializedName("password")
    private String password;
    @SerializedName("password_invalid")
    private String passwordInvalid;
    /**
     * pay, pay_now and payment_failed follow password_invalid because "pas" sorts below "pay".
     * pay_now then precedes payment_failed because '_' sorts below 'm'.
     */
    @SerializedName("pay")
    private String pay;
    @SerializedName("pay_now")
    private String payNow;
    @SerializedName("payment_failed")
    private String paymentFailed;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("payment_status")
    private String paymentStatus;
    @SerializedName("payment_title")
    private String paymentTitle;
    @SerializedName("personal")
    private String personal;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("phone_number_required")
    private String phoneNumberRequired;
    /**
     * This field is bound to phonenumber_textinfield, which is why it comes after
     * phone_number_required rather than next to phoneNumber in Java-name order.
     */
    @SerializedName("phonenumber_textinfield")
    private String phoneNumberTextInField;
    @SerializedName("please_rate_item")
    private String pleaseRateItem;
    @SerializedName("please_select")
    private String pleaseSelect;
    @SerializedName("please_wait")
    private String pleaseWait;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("previous_purchases_title")
    private String previousPurchasesTitle;
    @SerializedName("price")
    private String price;
    @SerializedName("price_from")
    private String priceFrom;
    @SerializedName("price_incl_vat")
    private String priceInclVat;
    @SerializedName("proceed_to_payment")
    private String proceedToPayment;
    /**
     * processing_your_order follows proceed_to_payment because "proce" is shared and 'e' is lower
     * than 's' at the sixth character. The product_ keys come next because "proc" sorts below
     * "prod".
     */
    @SerializedName("processing_your_order")
    private String processingYourOrder;
    @SerializedName("product_express_checkout_button")
    private String productExpressCheckoutButton;
    @SerializedName("product_not_available")
    private String productNotAvailable;
    @SerializedName("product_stock_dropdown")
    private String productStockDropdown;
    @SerializedName("product_stock_value")
    private String productStockValue;
    /**
     * This field is bound to productdescription_title. Since "product_" sorts below "productd", it
     * follows product_stock_value, and the read and write lists put it at that same spot.
     */
    @SerializedName("productdescription_title")
    private String productDescriptionTitle;
    @SerializedName("prompt_move_camera_closer")
    private String promptMoveCameraCloser;
    @SerializedName("prompt_point_at_a_barcode")
    private String promptPointAtABarcode;
    @SerializedName("prompt_searching")
    private String promptSearching;
    @SerializedName("province")
    private String province;
    @SerializedName("province_missing")
    private String provinceMissing;
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("rate_app")
    private String rateApp;
    @SerializedName("rate_app_subtitle")
    private String rateAppSubtitle;
    @SerializedName("rate_us")
    private String rateUs;
    @SerializedName("rating")
    private String rating;
    @SerializedName("read_less")
    private String readLess;
    @SerializedName("read_more")
    private String readMore;
    @SerializedName("receive_when_in_stock")
    private String receiveWhenInStock;
    @SerializedName("recently_viewed")
    private String recentlyViewed;
    @SerializedName("refresh_filters")
    private String refreshFilters;
    /**
     * register precedes registration_failed because at the seventh character 'e' is lower than
     * 'r'.
     */
    @SerializedName("register")
    private String register;
    @SerializedName("registration_failed")
    private String registrationFailed;
    @SerializedName("related_products")
    private String relatedProducts;
    @SerializedName("release_notification_block_text")
    private String releaseNotificationBlockText;
    @SerializedName("release_notification_block_title")
    private String releaseNotificationBlockTitle;
    @SerializedName("release_notification_warning_text")
    private String releaseNotificationWarningText;
    @SerializedName("release_notification_warning_title")
    private String releaseNotificationWarningTitle;
    @SerializedName("removing_discountcode_failed")
    private String removingDiscountcodeFailed;
    @SerializedName("request_password")
    private String requestPassword;
    @SerializedName("reset_password")
    private String resetPassword;
    @SerializedName("reviews")
    private String reviews;
    @SerializedName("reviews_load_failed")
    private String reviewsLoadFailed;
    @SerializedName("saving_address_failed")
    private String savingAddressFailed;
    @SerializedName("search")
    private String search;
    @SerializedName("search_hint")
    private String searchHint;
    @SerializedName("search_q")
    private String searchQ;
    @SerializedName("searched_for")
    private String searchedFor;
    @SerializedName("see_also")
    private String seeAlso;
    /**
     * The select_ keys run from select_address to select_province.
     * selecting_delivery_method_failed and selecting_payment_method_failed follow because the '_'
     * after "select" sorts below 'i'.
     */
    @SerializedName("select_address")
    private String selectAddress;
    @SerializedName("select_billing_address")
    private String selectBillingAddress;
    @SerializedName("select_country")
    private String selectCountry;
    @SerializedName("select_delivery_address")
    private String selectDeliveryAddress;
    @SerializedName("select_language")
    private String selectLanguage;
    @SerializedName("select_province")
    private String selectProvince;
    @SerializedName("selecting_delivery_method_failed")
    private String selectingDeliveryMethodFailed;
    @SerializedName("selecting_payment_method_failed")
    private String selectingPaymentMethodFailed;
    @SerializedName("send_reset_description")
    private String sendResetDescription;
    @SerializedName("send_reset_failed")
    private String sendResetFailed;
    @SerializedName("send_review")
    private String sendReview;
    @SerializedName("settings")
    private String settings;
    @SerializedName("share_wishlist")
    private String shareWishlist;
    @SerializedName("share_with")
    private String shareWith;
    /**
     * shipping_cost_info_be and shipping_cost_info_nl are two independent keys. This class does
     * not choose between them, so a caller that wants one of them gets null whenever the payload
     * left that one out.
     */
    @SerializedName("shipping_cost_info_be")
    private String shippingCostInfoBe;
    @SerializedName("shipping_cost_info_nl")
    private String shippingCostInfoNl;
    /**
     * The Java name drops the first part of the key, which is shippingstatus_status. It sorts
     * after the shipping_cost_info_ pair because "shipping_" sorts below "shippings".
     */
    @SerializedName("shippingstatus_status")
    private String shippingStatus;
    @SerializedName("shopping_cart_title")
    private String shoppingCartTitle;
    @SerializedName("show_all")
    private String showAll;
    @SerializedName("sign_out")
    private String signOut;
    @SerializedName("snackbar_close")
    private String snackbarClose;
    @SerializedName("snackbar_failed_adding_to_cart")
    private String snackbarFailedAddingToCart;
    @SerializedName("snackbar_failed_delete")
    private String snackbarFailedDelete;
    /**
     * The snackbar item keys sort as snackbar_item_added_to_cart, snackbar_item_deleted,
     * snackbar_items_added_to_cart, because "item_" sorts below "items". The singular and plural
     * added-to-cart texts are separate fields.
     */
    @SerializedName("snackbar_item_added_to_cart")
    private String snackbarItemAddedToCart;
    @SerializedName("snackbar_item_deleted")
    private String snackbarItemDeleted;
    @SerializedName("snackbar_items_added_to_cart")
    private String snackbarItemsAddedToCart;
    @SerializedName("snackbar_no_connection")
    private String snackbarNoConnection;
    @SerializedName("snackbar_open")
    private String snackbarOpen;
    @SerializedName("snackbar_request_cannot_be_processed")
    private String snackbarRequestCannotBeProcessed;
    @SerializedName("snackbar_retry")
    private String snackbarRetry;
    @SerializedName("snackbar_thank_you_review")
    private String snackbarThankYouReview;
    @SerializedName("snackbar_undo")
    private String snackbarUndo;
    /**
     * The sort_by_ keys end with sort_by_title, and sorting follows them because "sort_" sorts
     * below "sorti". sort_by_mostviewed keeps mostviewed as one word in its key, and the Java name
     * keeps that spelling too.
     */
    @SerializedName("sort_by_mostviewed")
    private String sortByMostviewed;
    @SerializedName("sort_by_name_asc")
    private String sortByNameAsc;
    @SerializedName("sort_by_name_desc")
    private String sortByNameDesc;
    @SerializedName("sort_by_newest")
    private String sortByNewest;
    @SerializedName("sort_by_price_asc")
    private String sortByPriceAsc;
    @SerializedName("sort_by_price_desc")
    private String sortByPriceDesc;
    @SerializedName("sort_by_relevant")
    private String sortByRelevant;
    @SerializedName("sort_by_reset")
    private String sortByReset;
    @SerializedName("sort_by_title")
    private String sortByTitle;
    @SerializedName("sorting")
    private String sorting;
    @SerializedName("specifications")
    private String specifications;
    @SerializedName("specify_delivery_address_for_discount")
    private String specifyDeliveryAddressForDiscount;
    /**
     * spend_another_for_gift and spend_more are two unrelated texts. Neither is derived from the
     * other, and neither refers to the gift or order-amount keys elsewhere in the class.
     */
    @SerializedName("spend_another_for_gift")
    private String spendAnotherForGift;
    @SerializedName("spend_more")
    private String spendMore;
    @SerializedName("start_chat")
    private String startChat;
    @SerializedName("street")
    private String street;
    @SerializedName("submit")
    private String submit;
    @SerializedName("subtotal_excl_vat")
    private String subtotalExclVat;
    @SerializedName("subtotal_excl_vat_checkout")
    private String subtotalExclVatCheckout;
    @SerializedName("terms_conditions_accent_text")
    private String termsConditionsAccentText;
    @SerializedName("terms_conditions_full")
    private String termsConditionsFull;
    @SerializedName("the_same_as_delivery_address")
    private String theSameAsDeliveryAddress;
    @SerializedName("to_charge")
    private String toCharge;
    @SerializedName("toolbar_close_button")
    private String toolbarCloseButton;
    @SerializedName("toolbar_next_button")
    private String toolbarNextButton;
    @SerializedName("toolbar_save_button")
    private String toolbarSaveButton;
    /**
     * total, total_excl_vat, total_incl_vat and total_incl_vat_checkout are four separate texts.
     * excl sorts before incl, and a key that extends another, as _checkout does, comes right after
     * the key it extends.
     */
    @SerializedName("total")
    private String total;
    @SerializedName("total_excl_vat")
    private String totalExclVat;
    @SerializedName("total_incl_vat")
    private String totalInclVat;
    @SerializedName("total_incl_vat_checkout")
    private String totalInclVatCheckout;
    @SerializedName("unknown_link")
    private String unknownLink;
    @SerializedName("unknown_link_cancel")
    private String unknownLinkCancel;
    @SerializedName("unknown_link_continue")
    private String unknownLinkContinue;
    /**
     * The updating_ keys sort by the word after the prefix: address, order, personal_details,
     * personal_details_failed. userprofile_load_failed and userprofile_loading then follow because
     * 'p' is lower than 's' at the second character.
     */
    @SerializedName("updating_address_failed")
    private String updatingAddressFailed;
    @SerializedName("updating_order_failed")
    private String updatingOrderFailed;
    @SerializedName("updating_personal_details")
    private String updatingPersonalDetails;
    @SerializedName("updating_personal_details_failed")
    private String updatingPersonalDetailsFailed;
    @SerializedName("userprofile_load_failed")
    private String userprofileLoadFailed;
    @SerializedName("userprofile_loading")
    private String userprofileLoading;
    /**
     * validate comes before validating_discountcode_failed because at the eighth character 'e'
     * sorts below 'i'.
     */
    @SerializedName("validate")
    private String validate;
    @SerializedName("validating_discountcode_failed")
    private String validatingDiscountcodeFailed;
    @SerializedName("variant_in_stock")
    private String variantInStock;
    @SerializedName("variant_not_in_stock")
    private String variantNotInStock;
    /**
     * vat, vat_cart and the three vat_switch_ texts are separate from ex_vat, price_incl_vat and
     * the subtotal and total VAT keys. No getter combines them or derives one from another.
     */
    @SerializedName("vat")
    private String vat;
    @SerializedName("vat_cart")
    private String vatCart;
    @SerializedName("vat_switch_excl")
    private String vatSwitchExcl;
    @SerializedName("vat_switch_incl")
    private String vatSwitchIncl;
    @SerializedName("vat_switch_text")
    private String vatSwitchText;
    @SerializedName("view_results")
    private String viewResults;
    @SerializedName("watch_tv")
    private String watchTv;
    /**
     * This field is independent of cart_we_will_order_one. Gson fills it only from
     * we_will_order_one.
     */
    @SerializedName("we_will_order_one")
    private String weWillOrderOne;
    @SerializedName("wishlist_title")
    private String wishlistTitle;
    @SerializedName("write_a_review")
    private String writeAReview;
    /**
     * you_are_getting_gift is the highest key in the sort, so it is the last field, the last read
     * in the Parcel constructor and the last write. A key that sorts after it goes at the end of
     * all three lists.
     */
    @SerializedName("you_are_getting_gift")
    private String youAreGettingGift;

    public static final Parcelable.Creator<TextSettings> CREATOR = new TabBarCreator();

    /**
     * Gson calls this no-argument constructor before it assigns fields from JSON, and with no
     * field initialisers every text starts as null and stays null unless its key is present. Java
     * deserialization of this Serializable class does not run this constructor; it restores the
     * String fields directly.
     */
    public TextSettings() {
    }

    /**
     * Rebuilds an instance from a Parcel that writeToParcel filled. It reads strings strictly in
     * sequence, since a Parcel stores values without their names. A null that was written comes
     * back null from readString and an empty string comes back empty, so a text missing from the
     * JSON is still missing after the round trip.
     */
    public TextSettings(Parcel parcel) {
        // The first read takes the first string writeToParcel wrote. If one read were removed,
        // every later field would take the value of the field before it. For example, without the
        // actionIgnore read, actionRemindLater would receive actionIgnore's text and actionUpdate
        // would receive actionRemindLater's.
        accountDeletion = parcel.readString();
        accountDeletionDescription = parcel.readString();
        accountDeletionFailed = parcel.readString();
        actionDownload = parcel.readString();
        actionIgnore = parcel.readString();
        actionRemindLater = parcel.readString();
        actionUpdate = parcel.readString();
        add = parcel.readString();
        addAddress = parcel.readString();
        addAllToCart = parcel.readString();
        addNewAddress = parcel.readString();
        addReview = parcel.readString();
        addToCart = parcel.readString();
        addingReviewFailed = parcel.readString();
        address = parcel.readString();
        addressRemove = parcel.readString();
        addresses = parcel.readString();
        addressesLoadFailed = parcel.readString();
        alertDialogCancel = parcel.readString();
        alertDialogClose = parcel.readString();
        alertDialogGoToWebsite = parcel.readString();
        alertDialogNo = parcel.readString();
        alertDialogOk = parcel.readString();
        alertDialogRetry = parcel.readString();
        alertDialogYes = parcel.readString();
        alsoSomethingForYou = parcel.readString();
        alsoViewed = parcel.readString();
        appAccessGuide = parcel.readString();
        authFailed = parcel.readString();
        backorder = parcel.readString();
        billingAddress = parcel.readString();
        bottomBarChat = parcel.readString();
        bottomBarHome = parcel.readString();
        bottomBarMenu = parcel.readString();
        bottomBarProfile = parcel.readString();
        bottomBarSearch = parcel.readString();
        bottomBarShoppingCart = parcel.readString();
        bottomBarWishlist = parcel.readString();
        brandsMenu = parcel.readString();
        business = parcel.readString();
        // cancel is read here and alertDialogCancel earlier, at two unrelated positions. They are
        // separate strings in the Parcel even when the payload sent the same wording for both.
        cancel = parcel.readString();
        cartCheckoutDisabled = parcel.readString();
        cartExpressCheckoutButton = parcel.readString();
        cartExtraInformation = parcel.readString();
        cartStockDropdown = parcel.readString();
        cartStockValue = parcel.readString();
        cartWeWillOrderOne = parcel.readString();
        category = parcel.readString();
        categoryNotFound = parcel.readString();
        chamberOfCommerce = parcel.readString();
        changePassword = parcel.readString();
        changePasswordFailed = parcel.readString();
        checkout = parcel.readString();
        choose = parcel.readString();
        chooseCountry = parcel.readString();
        chooseGift = parcel.readString();
        city = parcel.readString();
        clickBackToExit = parcel.readString();
        codButton = parcel.readString();
        companyName = parcel.readString();
        companyNameBusiness = parcel.readString();
        condition = parcel.readString();
        confirmPassword = parcel.readString();
        confirmationTitle = parcel.readString();
        continueShopping = parcel.readString();
        // The nine counter reads stay together in the same order as the nine counter writes.
        // Swapping day and days in only one of the two lists would give counterTextDay the text
        // sent under counter_text_days after a round trip.
        counterText = parcel.readString();
        counterTextDay = parcel.readString();
        counterTextDays = parcel.readString();
        counterTextHour = parcel.readString();
        counterTextHours = parcel.readString();
        counterTextMinute = parcel.readString();
        counterTextMinutes = parcel.readString();
        counterTextSecond = parcel.readString();
        counterTextSeconds = parcel.readString();
        country = parcel.readString();
        creatingOrderFailed = parcel.readString();
        creatingShareLink = parcel.readString();
        creatingShortLink = parcel.readString();
        customerReviews = parcel.readString();
        customerType = parcel.readString();
        date = parcel.readString();
        defaultAddress = parcel.readString();
        defaultAddressCheckbox = parcel.readString();
        defaultAddressCheckboxProfile = parcel.readString();
        deliveryAddress = parcel.readString();
        deliveryBillingAddress = parcel.readString();
        deliveryBillingAddressesMissing = parcel.readString();
        deliveryHandling = parcel.readString();
        deliveryMethod = parcel.readString();
        description = parcel.readString();
        discount = parcel.readString();
        discountCode = parcel.readString();
        done = parcel.readString();
        edit = parcel.readString();
        editAddress = parcel.readString();
        editYourProfile = parcel.readString();
        emailAddress = parcel.readString();
        emptyOrders = parcel.readString();
        emptyPreviousPurchases = parcel.readString();
        emptyShoppingCart = parcel.readString();
        emptyWishlist = parcel.readString();
        enterPassword = parcel.readString();
        enterYourEmail = parcel.readString();
        enterYourPassword = parcel.readString();
        // The error_ reads follow the sorted key order, not the order a screen would show them in.
        // A new error_ key must take its sorted slot both here and in writeToParcel.
        errorBillingAddressNotSelected = parcel.readString();
        errorCreatingShareLink = parcel.readString();
        errorCreatingShortLink = parcel.readString();
        errorDeliveryAddressNotSelected = parcel.readString();
        errorDeliveryMethodNotSelected = parcel.readString();
        errorEmailInvalid = parcel.readString();
        errorFdlDomainMissing = parcel.readString();
        errorFieldRequired = parcel.readString();
        errorGooglePlayServicesMissing = parcel.readString();
        errorLoadingDataText = parcel.readString();
        errorLoadingDataTitle = parcel.readString();
        errorLoadingPaymentMethods = parcel.readString();
        errorLoadingPaymentStatus = parcel.readString();
        errorLoadingShipmentStatus = parcel.readString();
        errorPasswordInvalid = parcel.readString();
        errorPasswordMatch = parcel.readString();
        errorPaymentMethodNotSelected = parcel.readString();
        errorUrlNotFound = parcel.readString();
        exVat = parcel.readString();
        exampleGmailCom = parcel.readString();
        favoritesTitle = parcel.readString();
        featuredProductsBelowHome1 = parcel.readString();
        featuredProductsBelowHome2 = parcel.readString();
        featuredProductsBelowHome3 = parcel.readString();
        filterConfirm = parcel.readString();
        filtering = parcel.readString();
        filtersReset = parcel.readString();
        filtersTitle = parcel.readString();
        findProduct = parcel.readString();
        firstName = parcel.readString();
        forTheAttentionOf = parcel.readString();
        forgotPassword = parcel.readString();
        freeShipping = parcel.readString();
        freeShippingFrom = parcel.readString();
        gender = parcel.readString();
        genderFemale = parcel.readString();
        genderMale = parcel.readString();
        gift = parcel.readString();
        giftsTitle = parcel.readString();
        // This read sits where its key go_to_orderhistory falls, between gifts_title and
        // home_topbar_subtitle, matching the write at the same index.
        goToOrderHistory = parcel.readString();
        homeTopbarSubtitle = parcel.readString();
        homeTopbarTitle = parcel.readString();
        houseNumber = parcel.readString();
        houseNumberExt = parcel.readString();
        identificationNumber = parcel.readString();
        inStock = parcel.readString();
        incl = parcel.readString();
        information = parcel.readString();
        item = parcel.readString();
        itemFound = parcel.readString();
        items = parcel.readString();
        itemsFound = parcel.readString();
        lastName = parcel.readString();
        loadFilters = parcel.readString();
        logIn = parcel.readString();
        loginRequired = parcel.readString();
        maxOrderAmount = parcel.readString();
        messages = parcel.readString();
        messagesPageButton = parcel.readString();
        middleNameOptional = parcel.readString();
        // minOrderAmount is read before minimumOrderAmount, mirroring the key order. Swapping
        // these two reads alone would exchange the two texts after a round trip.
        minOrderAmount = parcel.readString();
        minimumOrderAmount = parcel.readString();
        mobilePhoneNumber = parcel.readString();
        mobilePhoneNumberRequired = parcel.readString();
        more = parcel.readString();
        moreFrom = parcel.readString();
        myProfile = parcel.readString();
        name = parcel.readString();
        newCustomer = parcel.readString();
        newCustomerQ = parcel.readString();
        newPassword = parcel.readString();
        newsletters = parcel.readString();
        newslettersDescription = parcel.readString();
        noBrowsersFound = parcel.readString();
        noGiftSelected = parcel.readString();
        noProductsFound = parcel.readString();
        noReviews = parcel.readString();
        noThanks = parcel.readString();
        notInStock = parcel.readString();
        notInStockButton = parcel.readString();
        notifyMe = parcel.readString();
        only1ItemInStock = parcel.readString();
        onlyItemsInStockFormatted = parcel.readString();
        onlyRegisteredUsers = parcel.readString();
        openWith = parcel.readString();
        orderAsAGuest = parcel.readString();
        orderCommentHeader = parcel.readString();
        orderCommentText = parcel.readString();
        orderDetails = parcel.readString();
        orderNumber = parcel.readString();
        orderPaymentStatusAwaiting = parcel.readString();
        orderPaymentStatusPaid = parcel.readString();
        orderQty = parcel.readString();
        orderShippingStatusAwaiting = parcel.readString();
        orderShippingStatusCancelled = parcel.readString();
        orderShippingStatusShipped = parcel.readString();
        orderTitle = parcel.readString();
        // This read comes after orderTitle and before orders, mirroring writeToParcel. Its
        // position comes from the key orderpage_extra_information, so sorting these lines by Java
        // name would break the pairing.
        orderPageExtraInformation = parcel.readString();
        orders = parcel.readString();
        ordersLoadFailed = parcel.readString();
        overview = parcel.readString();
        overviewProductNotInStock = parcel.readString();
        password = parcel.readString();
        passwordInvalid = parcel.readString();
        pay = parcel.readString();
        payNow = parcel.readString();
        paymentFailed = parcel.readString();
        paymentMethod = parcel.readString();
        paymentStatus = parcel.readString();
        paymentTitle = parcel.readString();
        personal = parcel.readString();
        phoneNumber = parcel.readString();
        phoneNumberRequired = parcel.readString();
        phoneNumberTextInField = parcel.readString();
        pleaseRateItem = parcel.readString();
        pleaseSelect = parcel.readString();
        pleaseWait = parcel.readString();
        postcode = parcel.readString();
        previousPurchasesTitle = parcel.readString();
        price = parcel.readString();
        priceFrom = parcel.readString();
        priceInclVat = parcel.readString();
        proceedToPayment = parcel.readString();
        processingYourOrder = parcel.readString();
        productExpressCheckoutButton = parcel.readString();
        productNotAvailable = parcel.readString();
        productStockDropdown = parcel.readString();
        productStockValue = parcel.readString();
        // This read follows productStockValue. Sorting by Java name would move it ahead of
        // productExpressCheckoutButton. Unless writeToParcel moved with it, every field between
        // the two positions would then take a neighbour's value.
        productDescriptionTitle = parcel.readString();
        promptMoveCameraCloser = parcel.readString();
        promptPointAtABarcode = parcel.readString();
        promptSearching = parcel.readString();
        province = parcel.readString();
        provinceMissing = parcel.readString();
        quantity = parcel.readString();
        rateApp = parcel.readString();
        rateAppSubtitle = parcel.readString();
        rateUs = parcel.readString();
        rating = parcel.readString();
        readLess = parcel.readString();
        readMore = parcel.readString();
        receiveWhenInStock = parcel.readString();
        recentlyViewed = parcel.readString();
        refreshFilters = parcel.readString();
        register = parcel.readString();
        registrationFailed = parcel.readString();
        relatedProducts = parcel.readString();
        releaseNotificationBlockText = parcel.readString();
        releaseNotificationBlockTitle = parcel.readString();
        releaseNotificationWarningText = parcel.readString();
        releaseNotificationWarningTitle = parcel.readString();
        removingDiscountcodeFailed = parcel.readString();
        requestPassword = parcel.readString();
        resetPassword = parcel.readString();
        reviews = parcel.readString();
        reviewsLoadFailed = parcel.readString();
        savingAddressFailed = parcel.readString();
        search = parcel.readString();
        searchHint = parcel.readString();
        searchQ = parcel.readString();
        searchedFor = parcel.readString();
        seeAlso = parcel.readString();
        selectAddress = parcel.readString();
        selectBillingAddress = parcel.readString();
        selectCountry = parcel.readString();
        selectDeliveryAddress = parcel.readString();
        selectLanguage = parcel.readString();
        selectProvince = parcel.readString();
        selectingDeliveryMethodFailed = parcel.readString();
        selectingPaymentMethodFailed = parcel.readString();
        sendResetDescription = parcel.readString();
        sendResetFailed = parcel.readString();
        sendReview = parcel.readString();
        settings = parcel.readString();
        shareWishlist = parcel.readString();
        shareWith = parcel.readString();
        shippingCostInfoBe = parcel.readString();
        shippingCostInfoNl = parcel.readString();
        // This read sits between shippingCostInfoNl and shoppingCartTitle, the slot its key
        // shippingstatus_status takes in the sort.
        shippingStatus = parcel.readString();
        shoppingCartTitle = parcel.readString();
        showAll = parcel.readString();
        signOut = parcel.readString();
        snackbarClose = parcel.readString();
        snackbarFailedAddingToCart = parcel.readString();
        snackbarFailedDelete = parcel.readString();
        snackbarItemAddedToCart = parcel.readString();
        snackbarItemDeleted = parcel.readString();
        snackbarItemsAddedToCart = parcel.readString();
        snackbarNoConnection = parcel.readString();
        snackbarOpen = parcel.readString();
        snackbarRequestCannotBeProcessed = parcel.readString();
        snackbarRetry = parcel.readString();
        snackbarThankYouReview = parcel.readString();
        snackbarUndo = parcel.readString();
        // The sort_by_ reads run as a block, from mostviewed to title, before sorting. The same
        // block, in the same order, appears in writeToParcel.
        sortByMostviewed = parcel.readString();
        sortByNameAsc = parcel.readString();
        sortByNameDesc = parcel.readString();
        sortByNewest = parcel.readString();
        sortByPriceAsc = parcel.readString();
        sortByPriceDesc = parcel.readString();
        sortByRelevant = parcel.readString();
        sortByReset = parcel.readString();
        sortByTitle = parcel.readString();
        sorting = parcel.readString();
        specifications = parcel.readString();
        specifyDeliveryAddressForDiscount = parcel.readString();
        spendAnotherForGift = parcel.readString();
        spendMore = parcel.readString();
        startChat = parcel.readString();
        street = parcel.readString();
        submit = parcel.readString();
        subtotalExclVat = parcel.readString();
        subtotalExclVatCheckout = parcel.readString();
        termsConditionsAccentText = parcel.readString();
        termsConditionsFull = parcel.readString();
        theSameAsDeliveryAddress = parcel.readString();
        toCharge = parcel.readString();
        toolbarCloseButton = parcel.readString();
        toolbarNextButton = parcel.readString();
        toolbarSaveButton = parcel.readString();
        total = parcel.readString();
        totalExclVat = parcel.readString();
        totalInclVat = parcel.readString();
        totalInclVatCheckout = parcel.readString();
        unknownLink = parcel.readString();
        unknownLinkCancel = parcel.readString();
        unknownLinkContinue = parcel.readString();
        updatingAddressFailed = parcel.readString();
        updatingOrderFailed = parcel.readString();
        updatingPersonalDetails = parcel.readString();
        updatingPersonalDetailsFailed = parcel.readString();
        userprofileLoadFailed = parcel.readString();
        userprofileLoading = parcel.readString();
        // validate is read before validatingDiscountcodeFailed, following the key order in which
        // "validate" sorts below "validati".
        validate = parcel.readString();
        validatingDiscountcodeFailed = parcel.readString();
        variantInStock = parcel.readString();
        variantNotInStock = parcel.readString();
        vat = parcel.readString();
        vatCart = parcel.readString();
        vatSwitchExcl = parcel.readString();
        vatSwitchIncl = parcel.readString();
        vatSwitchText = parcel.readString();
        viewResults = parcel.readString();
        watchTv = parcel.readString();
        weWillOrderOne = parcel.readString();
        wishlistTitle = parcel.readString();
        writeAReview = parcel.readString();
        // This is the last read. After it, the Parcel position sits just past youAreGettingGift's
        // string, where anything an outer writer placed next begins, so reading fewer or more
        // strings here would also shift the data that follows.
        youAreGettingGift = parcel.readString();
    }

    /**
     * Returns 0 because every field is a String. The value only flags objects that carry file
     * descriptors, and none are written here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every text with writeString, in the key order the Parcel constructor reads.
     * writeString accepts null and records it so that readString returns null, which keeps texts
     * missing from the JSON distinct from empty ones. The flags argument is not consulted, so
     * every call produces the same sequence regardless of flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order as the Parcel constructor reads.
        parcel.writeString(accountDeletion);
        // A text added to the class must be written here at the same index as its read in the
        // Parcel constructor. Otherwise the two lists disagree from that index onward.
        parcel.writeString(accountDeletionDescription);
        parcel.writeString(accountDeletionFailed);
        parcel.writeString(actionDownload);
        parcel.writeString(actionIgnore);
        parcel.writeString(actionRemindLater);
        parcel.writeString(actionUpdate);
        parcel.writeString(add);
        parcel.writeString(addAddress);
        parcel.writeString(addAllToCart);
        parcel.writeString(addNewAddress);
        parcel.writeString(addReview);
        parcel.writeString(addToCart);
        parcel.writeString(addingReviewFailed);
        parcel.writeString(address);
        parcel.writeString(addressRemove);
        parcel.writeString(addresses);
        parcel.writeString(addressesLoadFailed);
        parcel.writeString(alertDialogCancel);
        parcel.writeString(alertDialogClose);
        parcel.writeString(alertDialogGoToWebsite);
        parcel.writeString(alertDialogNo);
        parcel.writeString(alertDialogOk);
        parcel.writeString(alertDialogRetry);
        parcel.writeString(alertDialogYes);
        parcel.writeString(alsoSomethingForYou);
        parcel.writeString(alsoViewed);
        parcel.writeString(appAccessGuide);
        parcel.writeString(authFailed);
        parcel.writeString(backorder);
        parcel.writeString(billingAddress);
        parcel.writeString(bottomBarChat);
        parcel.writeString(bottomBarHome);
        parcel.writeString(bottomBarMenu);
        parcel.writeString(bottomBarProfile);
        parcel.writeString(bottomBarSearch);
        parcel.writeString(bottomBarShoppingCart);
        parcel.writeString(bottomBarWishlist);
        parcel.writeString(brandsMenu);
        parcel.writeString(business);
        parcel.writeString(cancel);
        parcel.writeString(cartCheckoutDisabled);
        parcel.writeString(cartExpressCheckoutButton);
        parcel.writeString(cartExtraInformation);
        parcel.writeString(cartStockDropdown);
        parcel.writeString(cartStockValue);
        parcel.writeString(cartWeWillOrderOne);
        parcel.writeString(category);
        parcel.writeString(categoryNotFound);
        parcel.writeString(chamberOfCommerce);
        parcel.writeString(changePassword);
        parcel.writeString(changePasswordFailed);
        parcel.writeString(checkout);
        parcel.writeString(choose);
        parcel.writeString(chooseCountry);
        parcel.writeString(chooseGift);
        parcel.writeString(city);
        parcel.writeString(clickBackToExit);
        parcel.writeString(codButton);
        parcel.writeString(companyName);
        parcel.writeString(companyNameBusiness);
        parcel.writeString(condition);
        parcel.writeString(confirmPassword);
        parcel.writeString(confirmationTitle);
        parcel.writeString(continueShopping);
        // The counter writes match the counter reads one for one: counter_text first, then day,
        // days, hour, hours, minute, minutes, second, seconds.
        parcel.writeString(counterText);
        parcel.writeString(counterTextDay);
        parcel.writeString(counterTextDays);
        parcel.writeString(counterTextHour);
        parcel.writeString(counterTextHours);
        parcel.writeString(counterTextMinute);
        parcel.writeString(counterTextMinutes);
        parcel.writeString(counterTextSecond);
        parcel.writeString(counterTextSeconds);
        parcel.writeString(country);
        parcel.writeString(creatingOrderFailed);
        parcel.writeString(creatingShareLink);
        parcel.writeString(creatingShortLink);
        parcel.writeString(customerReviews);
        parcel.writeString(customerType);
        parcel.writeString(date);
        parcel.writeString(defaultAddress);
        parcel.writeString(defaultAddressCheckbox);
        parcel.writeString(defaultAddressCheckboxProfile);
        parcel.writeString(deliveryAddress);
        parcel.writeString(deliveryBillingAddress);
        parcel.writeString(deliveryBillingAddressesMissing);
        parcel.writeString(deliveryHandling);
        parcel.writeString(deliveryMethod);
        parcel.writeString(description);
        parcel.writeString(discount);
        parcel.writeString(discountCode);
        parcel.writeString(done);
        parcel.writeString(edit);
        parcel.writeString(editAddress);
        parcel.writeString(editYourProfile);
        parcel.writeString(emailAddress);
        parcel.writeString(emptyOrders);
        parcel.writeString(emptyPreviousPurchases);
        parcel.writeString(emptyShoppingCart);
        parcel.writeString(emptyWishlist);
        parcel.writeString(enterPassword);
        parcel.writeString(enterYourEmail);
        parcel.writeString(enterYourPassword);
        parcel.writeString(errorBillingAddressNotSelected);
        parcel.writeString(errorCreatingShareLink);
        parcel.writeString(errorCreatingShortLink);
        parcel.writeString(errorDeliveryAddressNotSelected);
        parcel.writeString(errorDeliveryMethodNotSelected);
        parcel.writeString(errorEmailInvalid);
        parcel.writeString(errorFdlDomainMissing);
        parcel.writeString(errorFieldRequired);
        parcel.writeString(errorGooglePlayServicesMissing);
        parcel.writeString(errorLoadingDataText);
        parcel.writeString(errorLoadingDataTitle);
        parcel.writeString(errorLoadingPaymentMethods);
        parcel.writeString(errorLoadingPaymentStatus);
        parcel.writeString(errorLoadingShipmentStatus);
        parcel.writeString(errorPasswordInvalid);
        parcel.writeString(errorPasswordMatch);
        parcel.writeString(errorPaymentMethodNotSelected);
        parcel.writeString(errorUrlNotFound);
        parcel.writeString(exVat);
        parcel.writeString(exampleGmailCom);
        parcel.writeString(favoritesTitle);
        parcel.writeString(featuredProductsBelowHome1);
        parcel.writeString(featuredProductsBelowHome2);
        parcel.writeString(featuredProductsBelowHome3);
        parcel.writeString(filterConfirm);
        parcel.writeString(filtering);
        parcel.writeString(filtersReset);
        parcel.writeString(filtersTitle);
        parcel.writeString(findProduct);
        parcel.writeString(firstName);
        parcel.writeString(forTheAttentionOf);
        parcel.writeString(forgotPassword);
        parcel.writeString(freeShipping);
        parcel.writeString(freeShippingFrom);
        parcel.writeString(gender);
        parcel.writeString(genderFemale);
        parcel.writeString(genderMale);
        parcel.writeString(gift);
        parcel.writeString(giftsTitle);
        // This write sits at the index of the go_to_orderhistory key, the same index the
        // constructor reads goToOrderHistory from.
        parcel.writeString(goToOrderHistory);
        parcel.writeString(homeTopbarSubtitle);
        parcel.writeString(homeTopbarTitle);
        parcel.writeString(houseNumber);
        parcel.writeString(houseNumberExt);
        parcel.writeString(identificationNumber);
        parcel.writeString(inStock);
        parcel.writeString(incl);
        parcel.writeString(information);
        parcel.writeString(item);
        parcel.writeString(itemFound);
        parcel.writeString(items);
        parcel.writeString(itemsFound);
        parcel.writeString(lastName);
        parcel.writeString(loadFilters);
        parcel.writeString(logIn);
        parcel.writeString(loginRequired);
        parcel.writeString(maxOrderAmount);
        parcel.writeString(messages);
        parcel.writeString(messagesPageButton);
        parcel.writeString(middleNameOptional);
        parcel.writeString(minOrderAmount);
        parcel.writeString(minimumOrderAmount);
        parcel.writeString(mobilePhoneNumber);
        parcel.writeString(mobilePhoneNumberRequired);
        parcel.writeString(more);
        parcel.writeString(moreFrom);
        parcel.writeString(myProfile);
        parcel.writeString(name);
        parcel.writeString(newCustomer);
        parcel.writeString(newCustomerQ);
        parcel.writeString(newPassword);
        parcel.writeString(newsletters);
        parcel.writeString(newslettersDescription);
        parcel.writeString(noBrowsersFound);
        parcel.writeString(noGiftSelected);
        parcel.writeString(noProductsFound);
        parcel.writeString(noReviews);
        parcel.writeString(noThanks);
        parcel.writeString(notInStock);
        parcel.writeString(notInStockButton);
        parcel.writeString(notifyMe);
        parcel.writeString(only1ItemInStock);
        parcel.writeString(onlyItemsInStockFormatted);
        parcel.writeString(onlyRegisteredUsers);
        parcel.writeString(openWith);
        parcel.writeString(orderAsAGuest);
        parcel.writeString(orderCommentHeader);
        parcel.writeString(orderCommentText);
        parcel.writeString(orderDetails);
        parcel.writeString(orderNumber);
        parcel.writeString(orderPaymentStatusAwaiting);
        parcel.writeString(orderPaymentStatusPaid);
        parcel.writeString(orderQty);
        parcel.writeString(orderShippingStatusAwaiting);
        parcel.writeString(orderShippingStatusCancelled);
        parcel.writeString(orderShippingStatusShipped);
        parcel.writeString(orderTitle);
        // orderPageExtraInformation is written between orderTitle and orders, the slot of its key
        // orderpage_extra_information. The constructor reads it from the same slot.
        parcel.writeString(orderPageExtraInformation);
        parcel.writeString(orders);
        parcel.writeString(ordersLoadFailed);
        parcel.writeString(overview);
        parcel.writeString(overviewProductNotInStock);
        parcel.writeString(password);
        parcel.writeString(passwordInvalid);
        parcel.writeString(pay);
        parcel.writeString(payNow);
        parcel.writeString(paymentFailed);
        parcel.writeString(paymentMethod);
        parcel.writeString(paymentStatus);
        parcel.writeString(paymentTitle);
        parcel.writeString(personal);
        parcel.writeString(phoneNumber);
        parcel.writeString(phoneNumberRequired);
        parcel.writeString(phoneNumberTextInField);
        parcel.writeString(pleaseRateItem);
        parcel.writeString(pleaseSelect);
        parcel.writeString(pleaseWait);
        parcel.writeString(postcode);
        parcel.writeString(previousPurchasesTitle);
        parcel.writeString(price);
        parcel.writeString(priceFrom);
        parcel.writeString(priceInclVat);
        parcel.writeString(proceedToPayment);
        parcel.writeString(processingYourOrder);
        parcel.writeString(productExpressCheckoutButton);
        parcel.writeString(productNotAvailable);
        parcel.writeString(productStockDropdown);
        parcel.writeString(productStockValue);
        // productDescriptionTitle is written after productStockValue because its key
        // productdescription_title sorts after product_stock_value.
        parcel.writeString(productDescriptionTitle);
        parcel.writeString(promptMoveCameraCloser);
        parcel.writeString(promptPointAtABarcode);
        parcel.writeString(promptSearching);
        parcel.writeString(province);
        parcel.writeString(provinceMissing);
        parcel.writeString(quantity);
        parcel.writeString(rateApp);
        parcel.writeString(rateAppSubtitle);
        parcel.writeString(rateUs);
        parcel.writeString(rating);
        parcel.writeString(readLess);
        parcel.writeString(readMore);
        parcel.writeString(receiveWhenInStock);
        parcel.writeString(recentlyViewed);
        parcel.writeString(refreshFilters);
        parcel.writeString(register);
        parcel.writeString(registrationFailed);
        parcel.writeString(relatedProducts);
        parcel.writeString(releaseNotificationBlockText);
        parcel.writeString(releaseNotificationBlockTitle);
        parcel.writeString(releaseNotificationWarningText);
        parcel.writeString(releaseNotificationWarningTitle);
        parcel.writeString(removingDiscountcodeFailed);
        parcel.writeString(requestPassword);
        parcel.writeString(resetPassword);
        parcel.writeString(reviews);
        parcel.writeString(reviewsLoadFailed);
        parcel.writeString(savingAddressFailed);
        parcel.writeString(search);
        parcel.writeString(searchHint);
        parcel.writeString(searchQ);
        parcel.writeString(searchedFor);
        parcel.writeString(seeAlso);
        parcel.writeString(selectAddress);
        parcel.writeString(selectBillingAddress);
        parcel.writeString(selectCountry);
        parcel.writeString(selectDeliveryAddress);
        parcel.writeString(selectLanguage);
        parcel.writeString(selectProvince);
        parcel.writeString(selectingDeliveryMethodFailed);
        parcel.writeString(selectingPaymentMethodFailed);
        parcel.writeString(sendResetDescription);
        parcel.writeString(sendResetFailed);
        parcel.writeString(sendReview);
        parcel.writeString(settings);
        parcel.writeString(shareWishlist);
        parcel.writeString(shareWith);
        parcel.writeString(shippingCostInfoBe);
        parcel.writeString(shippingCostInfoNl);
        // shippingStatus is written in the slot of its key shippingstatus_status, after the two
        // shipping_cost_info_ writes.
        parcel.writeString(shippingStatus);
        parcel.writeString(shoppingCartTitle);
        parcel.writeString(showAll);
        parcel.writeString(signOut);
        parcel.writeString(snackbarClose);
        parcel.writeString(snackbarFailedAddingToCart);
        parcel.writeString(snackbarFailedDelete);
        parcel.writeString(snackbarItemAddedToCart);
        parcel.writeString(snackbarItemDeleted);
        parcel.writeString(snackbarItemsAddedToCart);
        parcel.writeString(snackbarNoConnection);
        parcel.writeString(snackbarOpen);
        parcel.writeString(snackbarRequestCannotBeProcessed);
        parcel.writeString(snackbarRetry);
        parcel.writeString(snackbarThankYouReview);
        parcel.writeString(snackbarUndo);
        parcel.writeString(sortByMostviewed);
        parcel.writeString(sortByNameAsc);
        parcel.writeString(sortByNameDesc);
        parcel.writeString(sortByNewest);
        parcel.writeString(sortByPriceAsc);
        parcel.writeString(sortByPriceDesc);
        parcel.writeString(sortByRelevant);
        parcel.writeString(sortByReset);
        parcel.writeString(sortByTitle);
        parcel.writeString(sorting);
        parcel.writeString(specifications);
        parcel.writeString(specifyDeliveryAddressForDiscount);
        parcel.writeString(spendAnotherForGift);
        parcel.writeString(spendMore);
        parcel.writeString(startChat);
        parcel.writeString(street);
        parcel.writeString(submit);
        parcel.writeString(subtotalExclVat);
        parcel.writeString(subtotalExclVatCheckout);
        parcel.writeString(termsConditionsAccentText);
        parcel.writeString(termsConditionsFull);
        parcel.writeString(theSameAsDeliveryAddress);
        parcel.writeString(toCharge);
        parcel.writeString(toolbarCloseButton);
        parcel.writeString(toolbarNextButton);
        parcel.writeString(toolbarSaveButton);
        parcel.writeString(total);
        parcel.writeString(totalExclVat);
        parcel.writeString(totalInclVat);
        parcel.writeString(totalInclVatCheckout);
        parcel.writeString(unknownLink);
        parcel.writeString(unknownLinkCancel);
        parcel.writeString(unknownLinkContinue);
        parcel.writeString(updatingAddressFailed);
        parcel.writeString(updatingOrderFailed);
        parcel.writeString(updatingPersonalDetails);
        parcel.writeString(updatingPersonalDetailsFailed);
        parcel.writeString(userprofileLoadFailed);
        parcel.writeString(userprofileLoading);
        parcel.writeString(validate);
        parcel.writeString(validatingDiscountcodeFailed);
        parcel.writeString(variantInStock);
        parcel.writeString(variantNotInStock);
        parcel.writeString(vat);
        parcel.writeString(vatCart);
        parcel.writeString(vatSwitchExcl);
        parcel.writeString(vatSwitchIncl);
        parcel.writeString(vatSwitchText);
        parcel.writeString(viewResults);
        parcel.writeString(watchTv);
        parcel.writeString(weWillOrderOne);
        parcel.writeString(wishlistTitle);
        parcel.writeString(writeAReview);
        // This is the last write. The constructor's last read, youAreGettingGift, consumes exactly
        // this string and nothing after it.
        parcel.writeString(youAreGettingGift);
    }

    /**
     * Returns the field as Gson or the Parcel constructor left it, with no fallback. null means
     * the payload had no account_deletion key, sent it as null, or a Parcel carried that null
     * along.
     */
    public String getAccountDeletion() {
        return accountDeletion;
    }

    public String getAccountDeletionDescription() {
        return accountDeletionDescription;
    }

    public String getAccountDeletionFailed() {
        return accountDeletionFailed;
    }

    public String getActionDownload() {
        return actionDownload;
    }

    public String getActionIgnore() {
        return actionIgnore;
    }

    public String getActionRemindLater() {
        return actionRemindLater;
    }

    public String getActionUpdate() {
        return actionUpdate;
    }

    /**
     * Returns only the text of the add key. It does not fall back to add_to_cart, add_address or
     * any other add_ key when null.
     */
    public String getAdd() {
        return add;
    }

    public String getAddAddress() {
        return addAddress;
    }

    public String getAddAllToCart() {
        return addAllToCart;
    }

    public String getAddNewAddress() {
        return addNewAddress;
    }

    public String getAddReview() {
        return addReview;
    }

    public String getAddToCart() {
        return addToCart;
    }

    public String getAddingReviewFailed() {
        return addingReviewFailed;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressRemove() {
        return addressRemove;
    }

    public String getAddresses() {
        return addresses;
    }

    public String getAddressesLoadFailed() {
        return addressesLoadFailed;
    }

    /**
     * This getter is separate from getAlertDialogClose and the other dialog getters. Any
     * combination of them may be null or non-null, depending only on which keys the payload sent.
     */
    public String getAlertDialogCancel() {
        return alertDialogCancel;
    }

    public String getAlertDialogClose() {
        return alertDialogClose;
    }

    public String getAlertDialogGoToWebsite() {
        return alertDialogGoToWebsite;
    }

    public String getAlertDialogNo() {
        return alertDialogNo;
    }

    public String getAlertDialogOk() {
        return alertDialogOk;
    }

    public String getAlertDialogRetry() {
        return alertDialogRetry;
    }

    public String getAlertDialogYes() {
        return alertDialogYes;
    }

    public String getAlsoSomethingForYou() {
        return alsoSomethingForYou;
    }

    public String getAlsoViewed() {
        return alsoViewed;
    }

    public String getAppAccessGuide() {
        return appAccessGuide;
    }

    public String getAuthFailed() {
        return authFailed;
    }

    public String getBackorder() {
        return backorder;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public String getBottomBarChat() {
        return bottomBarChat;
    }

    public String getBottomBarHome() {
        return bottomBarHome;
    }

    public String getBottomBarMenu() {
        return bottomBarMenu;
    }

    public String getBottomBarProfile() {
        return bottomBarProfile;
    }

    public String getBottomBarSearch() {
        return bottomBarSearch;
    }

    public String getBottomBarShoppingCart() {
        return bottomBarShoppingCart;
    }

    public String getBottomBarWishlist() {
        return bottomBarWishlist;
    }

    public String getBrandsMenu() {
        return brandsMenu;
    }

    public String getBusiness() {
        return business;
    }

    /**
     * Returns the cancel key's text, which is independent of getAlertDialogCancel, so the two may
     * differ or one may be null.
     */
    public String getCancel() {
        return cancel;
    }

    public String getCartCheckoutDisabled() {
        return cartCheckoutDisabled;
    }

    public String getCartExpressCheckoutButton() {
        return cartExpressCheckoutButton;
    }

    public String getCartExtraInformation() {
        return cartExtraInformation;
    }

    public String getCartStockDropdown() {
        return cartStockDropdown;
    }

    public String getCartStockValue() {
        return cartStockValue;
    }

    /**
     * Reads only cart_we_will_order_one. getWeWillOrderOne returns the other key, and the two may
     * hold different strings, or one may be null.
     */
    public String getCartWeWillOrderOne() {
        return cartWeWillOrderOne;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryNotFound() {
        return categoryNotFound;
    }

    public String getChamberOfCommerce() {
        return chamberOfCommerce;
    }

    public String getChangePassword() {
        return changePassword;
    }

    public String getChangePasswordFailed() {
        return changePasswordFailed;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getChoose() {
        return choose;
    }

    public String getChooseCountry() {
        return chooseCountry;
    }

    public String getChooseGift() {
        return chooseGift;
    }

    public String getCity() {
        return city;
    }

    public String getClickBackToExit() {
        return clickBackToExit;
    }

    public String getCodButton() {
        return codButton;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNameBusiness() {
        return companyNameBusiness;
    }

    public String getCondition() {
        return condition;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getConfirmationTitle() {
        return confirmationTitle;
    }

    public String getContinueShopping() {
        return continueShopping;
    }

    /**
     * Returns counter_text as stored. None of the unit texts below is combined into it here.
     */
    public String getCounterText() {
        return counterText;
    }

    /**
     * Returns the singular text as stored. No count is applied and nothing switches to
     * getCounterTextDays, so a caller showing a number of days chooses which of the two to use.
     */
    public String getCounterTextDay() {
        return counterTextDay;
    }

    public String getCounterTextDays() {
        return counterTextDays;
    }

    public String getCounterTextHour() {
        return counterTextHour;
    }

    public String getCounterTextHours() {
        return counterTextHours;
    }

    public String getCounterTextMinute() {
        return counterTextMinute;
    }

    public String getCounterTextMinutes() {
        return counterTextMinutes;
    }

    public String getCounterTextSecond() {
        return counterTextSecond;
    }

    public String getCounterTextSeconds() {
        return counterTextSeconds;
    }

    public String getCountry() {
        return country;
    }

    public String getCreatingOrderFailed() {
        return creatingOrderFailed;
    }

    public String getCreatingShareLink() {
        return creatingShareLink;
    }

    public String getCreatingShortLink() {
        return creatingShortLink;
    }

    public String getCustomerReviews() {
        return customerReviews;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getDate() {
        return date;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public String getDefaultAddressCheckbox() {
        return defaultAddressCheckbox;
    }

    public String getDefaultAddressCheckboxProfile() {
        return defaultAddressCheckboxProfile;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryBillingAddress() {
        return deliveryBillingAddress;
    }

    public String getDeliveryBillingAddressesMissing() {
        return deliveryBillingAddressesMissing;
    }

    public String getDeliveryHandling() {
        return deliveryHandling;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDone() {
        return done;
    }

    public String getEdit() {
        return edit;
    }

    public String getEditAddress() {
        return editAddress;
    }

    public String getEditYourProfile() {
        return editYourProfile;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEmptyOrders() {
        return emptyOrders;
    }

    public String getEmptyPreviousPurchases() {
        return emptyPreviousPurchases;
    }

    public String getEmptyShoppingCart() {
        return emptyShoppingCart;
    }

    public String getEmptyWishlist() {
        return emptyWishlist;
    }

    public String getEnterPassword() {
        return enterPassword;
    }

    public String getEnterYourEmail() {
        return enterYourEmail;
    }

    public String getEnterYourPassword() {
        return enterYourPassword;
    }

    public String getErrorBillingAddressNotSelected() {
        return errorBillingAddressNotSelected;
    }

    public String getErrorCreatingShareLink() {
        return errorCreatingShareLink;
    }

    public String getErrorCreatingShortLink() {
        return errorCreatingShortLink;
    }

    public String getErrorDeliveryAddressNotSelected() {
        return errorDeliveryAddressNotSelected;
    }

    public String getErrorDeliveryMethodNotSelected() {
        return errorDeliveryMethodNotSelected;
    }

    public String getErrorEmailInvalid() {
        return errorEmailInvalid;
    }

    public String getErrorFdlDomainMissing() {
        return errorFdlDomainMissing;
    }

    /**
     * Returns whatever error_field_required held. The string is not checked against any form field
     * here, so an empty string from the payload comes back empty rather than null.
     */
    public String getErrorFieldRequired() {
        return errorFieldRequired;
    }

    public String getErrorGooglePlayServicesMissing() {
        return errorGooglePlayServicesMissing;
    }

    public String getErrorLoadingDataText() {
        return errorLoadingDataText;
    }

    public String getErrorLoadingDataTitle() {
        return errorLoadingDataTitle;
    }

    public String getErrorLoadingPaymentMethods() {
        return errorLoadingPaymentMethods;
    }

    public String getErrorLoadingPaymentStatus() {
        return errorLoadingPaymentStatus;
    }

    public String getErrorLoadingShipmentStatus() {
        return errorLoadingShipmentStatus;
    }

    public String getErrorPasswordInvalid() {
        return errorPasswordInvalid;
    }

    public String getErrorPasswordMatch() {
        return errorPasswordMatch;
    }

    public String getErrorPaymentMethodNotSelected() {
        return errorPaymentMethodNotSelected;
    }

    public String getErrorUrlNotFound() {
        return errorUrlNotFound;
    }

    public String getExVat() {
        return exVat;
    }

    public String getExampleGmailCom() {
        return exampleGmailCom;
    }

    public String getFavoritesTitle() {
        return favoritesTitle;
    }

    public String getFeaturedProductsBelowHome1() {
        return featuredProductsBelowHome1;
    }

    public String getFeaturedProductsBelowHome2() {
        return featuredProductsBelowHome2;
    }

    public String getFeaturedProductsBelowHome3() {
        return featuredProductsBelowHome3;
    }

    public String getFilterConfirm() {
        return filterConfirm;
    }

    public String getFiltering() {
        return filtering;
    }

    public String getFiltersReset() {
        return filtersReset;
    }

    public String getFiltersTitle() {
        return filtersTitle;
    }

    public String getFindProduct() {
        return findProduct;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getForTheAttentionOf() {
        return forTheAttentionOf;
    }

    public String getForgotPassword() {
        return forgotPassword;
    }

    public String getFreeShipping() {
        return freeShipping;
    }

    public String getFreeShippingFrom() {
        return freeShippingFrom;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderFemale() {
        return genderFemale;
    }

    public String getGenderMale() {
        return genderMale;
    }

    public String getGift() {
        return gift;
    }

    public String getGiftsTitle() {
        return giftsTitle;
    }

    /**
     * Returns the text bound to go_to_orderhistory. The getter name follows the Java field, not
     * the key.
     */
    public String getGoToOrderHistory() {
        return goToOrderHistory;
    }

    public String getHomeTopbarSubtitle() {
        return homeTopbarSubtitle;
    }

    public String getHomeTopbarTitle() {
        return homeTopbarTitle;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getHouseNumberExt() {
        return houseNumberExt;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public String getInStock() {
        return inStock;
    }

    public String getIncl() {
        return incl;
    }

    public String getInformation() {
        return information;
    }

    public String getItem() {
        return item;
    }

    public String getItemFound() {
        return itemFound;
    }

    public String getItems() {
        return items;
    }

    public String getItemsFound() {
        return itemsFound;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLoadFilters() {
        return loadFilters;
    }

    public String getLogIn() {
        return logIn;
    }

    public String getLoginRequired() {
        return loginRequired;
    }

    public String getMaxOrderAmount() {
        return maxOrderAmount;
    }

    public String getMessages() {
        return messages;
    }

    public String getMessagesPageButton() {
        return messagesPageButton;
    }

    public String getMiddleNameOptional() {
        return middleNameOptional;
    }

    /**
     * Bound to min_order_amount only. getMinimumOrderAmount below reads minimum_order_amount, and
     * neither getter falls back to the other.
     */
    public String getMinOrderAmount() {
        return minOrderAmount;
    }

    /**
     * Returns minimum_order_amount's text, which can be set while getMinOrderAmount is null, or
     * the other way round.
     */
    public String getMinimumOrderAmount() {
        return minimumOrderAmount;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public String getMobilePhoneNumberRequired() {
        return mobilePhoneNumberRequired;
    }

    public String getMore() {
        return more;
    }

    public String getMoreFrom() {
        return moreFrom;
    }

    public String getMyProfile() {
        return myProfile;
    }

    public String getName() {
        return name;
    }

    public String getNewCustomer() {
        return newCustomer;
    }

    public String getNewCustomerQ() {
        return newCustomerQ;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNewsletters() {
        return newsletters;
    }

    public String getNewslettersDescription() {
        return newslettersDescription;
    }

    public String getNoBrowsersFound() {
        return noBrowsersFound;
    }

    public String getNoGiftSelected() {
        return noGiftSelected;
    }

    public String getNoProductsFound() {
        return noProductsFound;
    }

    public String getNoReviews() {
        return noReviews;
    }

    public String getNoThanks() {
        return noThanks;
    }

    public String getNotInStock() {
        return notInStock;
    }

    public String getNotInStockButton() {
        return notInStockButton;
    }

    public String getNotifyMe() {
        return notifyMe;
    }

    /**
     * Returns the only_1_item_in_stock text unchanged. It is separate from
     * getOnlyItemsInStockFormatted, and no count is applied to either.
     */
    public String getOnly1ItemInStock() {
        return only1ItemInStock;
    }

    /**
     * Returns the stored string exactly as the payload sent it, with no formatting applied here. A
     * null field comes back null, not as an empty string.
     */
    public String getOnlyItemsInStockFormatted() {
        return onlyItemsInStockFormatted;
    }

    public String getOnlyRegisteredUsers() {
        return onlyRegisteredUsers;
    }

    public String getOpenWith() {
        return openWith;
    }

    public String getOrderAsAGuest() {
        return orderAsAGuest;
    }

    public String getOrderCommentHeader() {
        return orderCommentHeader;
    }

    public String getOrderCommentText() {
        return orderCommentText;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderPaymentStatusAwaiting() {
        return orderPaymentStatusAwaiting;
    }

    public String getOrderPaymentStatusPaid() {
        return orderPaymentStatusPaid;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public String getOrderShippingStatusAwaiting() {
        return orderShippingStatusAwaiting;
    }

    public String getOrderShippingStatusCancelled() {
        return orderShippingStatusCancelled;
    }

    public String getOrderShippingStatusShipped() {
        return orderShippingStatusShipped;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    /**
     * Returns the text bound to orderpage_extra_information. The getter name, like the field name,
     * splits page off as a separate word that the key does not.
     */
    public String getOrderPageExtraInformation() {
        return orderPageExtraInformation;
    }

    public String getOrders() {
        return orders;
    }

    public String getOrdersLoadFailed() {
        return ordersLoadFailed;
    }

    public String getOverview() {
        return overview;
    }

    public String getOverviewProductNotInStock() {
        return overviewProductNotInStock;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordInvalid() {
        return passwordInvalid;
    }

    public String getPay() {
        return pay;
    }

    public String getPayNow() {
        return payNow;
    }

    public String getPaymentFailed() {
        return paymentFailed;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public String getPersonal() {
        return personal;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberRequired() {
        return phoneNumberRequired;
    }

    /**
     * Returns the text bound to phonenumber_textinfield, which is unrelated to getPhoneNumber and
     * getPhoneNumberRequired.
     */
    public String getPhoneNumberTextInField() {
        return phoneNumberTextInField;
    }

    public String getPleaseRateItem() {
        return pleaseRateItem;
    }

    public String getPleaseSelect() {
        return pleaseSelect;
    }

    public String getPleaseWait() {
        return pleaseWait;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getPreviousPurchasesTitle() {
        return previousPurchasesTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceFrom() {
        return priceFrom;
    }

    public String getPriceInclVat() {
        return priceInclVat;
    }

    public String getProceedToPayment() {
        return proceedToPayment;
    }

    public String getProcessingYourOrder() {
        return processingYourOrder;
    }

    public String getProductExpressCheckoutButton() {
        return productExpressCheckoutButton;
    }

    public String getProductNotAvailable() {
        return productNotAvailable;
    }

    public String getProductStockDropdown() {
        return productStockDropdown;
    }

    public String getProductStockValue() {
        return productStockValue;
    }

    /**
     * Returns the text bound to productdescription_title. The getter sits at that key's sorted
     * slot, after getProductStockValue, like the field it reads.
     */
    public String getProductDescriptionTitle() {
        return productDescriptionTitle;
    }

    public String getPromptMoveCameraCloser() {
        return promptMoveCameraCloser;
    }

    public String getPromptPointAtABarcode() {
        return promptPointAtABarcode;
    }

    public String getPromptSearching() {
        return promptSearching;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceMissing() {
        return provinceMissing;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRateApp() {
        return rateApp;
    }

    public String getRateAppSubtitle() {
        return rateAppSubtitle;
    }

    public String getRateUs() {
        return rateUs;
    }

    public String getRating() {
        return rating;
    }

    public String getReadLess() {
        return readLess;
    }

    public String getReadMore() {
        return readMore;
    }

    public String getReceiveWhenInStock() {
        return receiveWhenInStock;
    }

    public String getRecentlyViewed() {
        return recentlyViewed;
    }

    public String getRefreshFilters() {
        return refreshFilters;
    }

    public String getRegister() {
        return register;
    }

    public String getRegistrationFailed() {
        return registrationFailed;
    }

    public String getRelatedProducts() {
        return relatedProducts;
    }

    public String getReleaseNotificationBlockText() {
        return releaseNotificationBlockText;
    }

    public String getReleaseNotificationBlockTitle() {
        return releaseNotificationBlockTitle;
    }

    public String getReleaseNotificationWarningText() {
        return releaseNotificationWarningText;
    }

    public String getReleaseNotificationWarningTitle() {
        return releaseNotificationWarningTitle;
    }

    public String getRemovingDiscountcodeFailed() {
        return removingDiscountcodeFailed;
    }

    public String getRequestPassword() {
        return requestPassword;
    }

    public String getResetPassword() {
        return resetPassword;
    }

    public String getReviews() {
        return reviews;
    }

    public String getReviewsLoadFailed() {
        return reviewsLoadFailed;
    }

    public String getSavingAddressFailed() {
        return savingAddressFailed;
    }

    public String getSearch() {
        return search;
    }

    public String getSearchHint() {
        return searchHint;
    }

    public String getSearchQ() {
        return searchQ;
    }

    public String getSearchedFor() {
        return searchedFor;
    }

    public String getSeeAlso() {
        return seeAlso;
    }

    public String getSelectAddress() {
        return selectAddress;
    }

    public String getSelectBillingAddress() {
        return selectBillingAddress;
    }

    public String getSelectCountry() {
        return selectCountry;
    }

    public String getSelectDeliveryAddress() {
        return selectDeliveryAddress;
    }

    public String getSelectLanguage() {
        return selectLanguage;
    }

    public String getSelectProvince() {
        return selectProvince;
    }

    public String getSelectingDeliveryMethodFailed() {
        return selectingDeliveryMethodFailed;
    }

    public String getSelectingPaymentMethodFailed() {
        return selectingPaymentMethodFailed;
    }

    public String getSendResetDescription() {
        return sendResetDescription;
    }

    public String getSendResetFailed() {
        return sendResetFailed;
    }

    public String getSendReview() {
        return sendReview;
    }

    public String getSettings() {
        return settings;
    }

    public String getShareWishlist() {
        return shareWishlist;
    }

    public String getShareWith() {
        return shareWith;
    }

    /**
     * Returns only shipping_cost_info_be. Choosing this getter or getShippingCostInfoNl is left to
     * the caller, since the class holds both and picks neither.
     */
    public String getShippingCostInfoBe() {
        return shippingCostInfoBe;
    }

    /**
     * Returns only shipping_cost_info_nl. It is null whenever that key is missing, even if
     * shipping_cost_info_be is present.
     */
    public String getShippingCostInfoNl() {
        return shippingCostInfoNl;
    }

    /**
     * Returns the text bound to shippingstatus_status. It is unrelated to the three
     * order_shippingstatus_ getters and to getPaymentStatus.
     */
    public String getShippingStatus() {
        return shippingStatus;
    }

    public String getShoppingCartTitle() {
        return shoppingCartTitle;
    }

    public String getShowAll() {
        return showAll;
    }

    public String getSignOut() {
        return signOut;
    }

    public String getSnackbarClose() {
        return snackbarClose;
    }

    public String getSnackbarFailedAddingToCart() {
        return snackbarFailedAddingToCart;
    }

    public String getSnackbarFailedDelete() {
        return snackbarFailedDelete;
    }

    public String getSnackbarItemAddedToCart() {
        return snackbarItemAddedToCart;
    }

    public String getSnackbarItemDeleted() {
        return snackbarItemDeleted;
    }

    public String getSnackbarItemsAddedToCart() {
        return snackbarItemsAddedToCart;
    }

    public String getSnackbarNoConnection() {
        return snackbarNoConnection;
    }

    public String getSnackbarOpen() {
        return snackbarOpen;
    }

    public String getSnackbarRequestCannotBeProcessed() {
        return snackbarRequestCannotBeProcessed;
    }

    public String getSnackbarRetry() {
        return snackbarRetry;
    }

    public String getSnackbarThankYouReview() {
        return snackbarThankYouReview;
    }

    public String getSnackbarUndo() {
        return snackbarUndo;
    }

    public String getSortByMostviewed() {
        return sortByMostviewed;
    }

    public String getSortByNameAsc() {
        return sortByNameAsc;
    }

    public String getSortByNameDesc() {
        return sortByNameDesc;
    }

    public String getSortByNewest() {
        return sortByNewest;
    }

    public String getSortByPriceAsc() {
        return sortByPriceAsc;
    }

    public String getSortByPriceDesc() {
        return sortByPriceDesc;
    }

    public String getSortByRelevant() {
        return sortByRelevant;
    }

    public String getSortByReset() {
        return sortByReset;
    }

    public String getSortByTitle() {
        return sortByTitle;
    }

    public String getSorting() {
        return sorting;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getSpecifyDeliveryAddressForDiscount() {
        return specifyDeliveryAddressForDiscount;
    }

    public String getSpendAnotherForGift() {
        return spendAnotherForGift;
    }

    public String getSpendMore() {
        return spendMore;
    }

    public String getStartChat() {
        return startChat;
    }

    public String getStreet() {
        return street;
    }

    public String getSubmit() {
        return submit;
    }

    public String getSubtotalExclVat() {
        return subtotalExclVat;
    }

    public String getSubtotalExclVatCheckout() {
        return subtotalExclVatCheckout;
    }

    public String getTermsConditionsAccentText() {
        return termsConditionsAccentText;
    }

    public String getTermsConditionsFull() {
        return termsConditionsFull;
    }

    public String getTheSameAsDeliveryAddress() {
        return theSameAsDeliveryAddress;
    }

    public String getToCharge() {
        return toCharge;
    }

    public String getToolbarCloseButton() {
        return toolbarCloseButton;
    }

    public String getToolbarNextButton() {
        return toolbarNextButton;
    }

    public String getToolbarSaveButton() {
        return toolbarSaveButton;
    }

    /**
     * Returns the total key alone. getTotalExclVat, getTotalInclVat and getTotalInclVatCheckout
     * read their own keys and are never derived from this one.
     */
    public String getTotal() {
        return total;
    }

    public String getTotalExclVat() {
        return totalExclVat;
    }

    public String getTotalInclVat() {
        return totalInclVat;
    }

    public String getTotalInclVatCheckout() {
        return totalInclVatCheckout;
    }

    public String getUnknownLink() {
        return unknownLink;
    }

    public String getUnknownLinkCancel() {
        return unknownLinkCancel;
    }

    public String getUnknownLinkContinue() {
        return unknownLinkContinue;
    }

    public String getUpdatingAddressFailed() {
        return updatingAddressFailed;
    }

    public String getUpdatingOrderFailed() {
        return updatingOrderFailed;
    }

    public String getUpdatingPersonalDetails() {
        return updatingPersonalDetails;
    }

    public String getUpdatingPersonalDetailsFailed() {
        return updatingPersonalDetailsFailed;
    }

    public String getUserprofileLoadFailed() {
        return userprofileLoadFailed;
    }

    public String getUserprofileLoading() {
        return userprofileLoading;
    }

    public String getValidate() {
        return validate;
    }

    public String getValidatingDiscountcodeFailed() {
        return validatingDiscountcodeFailed;
    }

    public String getVariantInStock() {
        return variantInStock;
    }

    public String getVariantNotInStock() {
        return variantNotInStock;
    }

    /**
     * Returns vat as stored. No VAT text elsewhere in the class is built from it, and it is not
     * built from any other.
     */
    public String getVat() {
        return vat;
    }

    public String getVatCart() {
        return vatCart;
    }

    public String getVatSwitchExcl() {
        return vatSwitchExcl;
    }

    public String getVatSwitchIncl() {
        return vatSwitchIncl;
    }

    public String getVatSwitchText() {
        return vatSwitchText;
    }

    public String getViewResults() {
        return viewResults;
    }

    public String getWatchTv() {
        return watchTv;
    }

    /**
     * Bound to we_will_order_one only, and independent of getCartWeWillOrderOne.
     */
    public String getWeWillOrderOne() {
        return weWillOrderOne;
    }

    public String getWishlistTitle() {
        return wishlistTitle;
    }

    public String getWriteAReview() {
        return writeAReview;
    }

    /**
     * This is the last getter, for the last field in key order. Like the others, it returns null
     * when you_are_getting_gift was absent or null in the payload.
     */
    public String getYouAreGettingGift() {
        return youAreGettingGift;
    }

}
