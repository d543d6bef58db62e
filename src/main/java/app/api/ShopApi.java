/*
 * Declares the shop's REST endpoints for Retrofit. Each method maps one HTTP verb and relative
 * path to a Call, which the caller executes or enqueues; its response body is parsed into the
 * declared model type. The paths resolve against the Retrofit instance's base URL. Account and
 * order reads identify the customer with both an id and an identifier as query parameters, and
 * payment lookups use a purchase order id and identifier the same way. Writes take a ready-made
 * JSON RequestBody.
 */
package app.api;

import okhttp3.RequestBody;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.Map;

import app.model.api.ProductsResponse;
import app.catalog.CategoryNode;
import featured.FeaturedGroup;
import app.gson.PageContent;
import details.ProductDetails;

import app.model.Category2;
import app.model.Product;
import app.model.Product2;
import app.model.ProductCatalog;
import app.model.ProductFilter;
import app.model.Review;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import app.checkout.model.CheckoutPurchaseOrder;
import app.checkout.model.PaymentEnvelope;
import app.checkout.model.PurchaseOrder;
import app.checkout.model.PaymentOrder;
import app.checkout.model.PurchaseOrder2;
import app.checkout.model.PurchaseOrder3;
import app.checkout.model.SkipPaymentOrder;
import app.checkout.model.Payment;

import app.model.share.ShareLink;

import nl.fentetia.app.model.gson.startup.StartupConfig;
import nl.fentetia.app.model.gson.usermanagement.StatusMessage;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;
import nl.fentetia.app.model.gson.usermanagement.CustomerResult;
import nl.fentetia.app.model.gson.usermanagement.Order;
import nl.fentetia.app.model.gson.usermanagement.OrderSummary;
import nl.fentetia.app.model.gson.usermanagement.Customer2;

/**
 * Every call sends Accept JSON. Calls that take a RequestBody also declare a JSON
 * Content-Type. The caller builds that body, so nothing here checks its fields.
 */
public interface ShopApi {
    //region User management
    @GET("usermanagement/orders")
    @Headers({"Accept: application/json"})
    Call<ArrayList<OrderSummary>> getOrders(@Query("customerid") String customerId, @Query("customeridentifier") String customerIdentifier);

    /**
     * Fetches a single order by its id, scoped by the same customer id and identifier pair that
     * getOrders uses.
     */
    @GET("usermanagement/order")
    @Headers({"Accept: application/json"})
    Call<Order> getOrder(@Query("id") String id, @Query("customerid") String customerId, @Query("customeridentifier") String customerIdentifier);

    /**
     * This shares its path with updateAccount; the two differ only by verb, GET to read and PUT to
     * write.
     */
    @GET("usermanagement/account")
    @Headers({"Accept: application/json"})
    Call<CustomerDetails> getAccount(@Query("customerid") String customerId, @Query("customeridentifier") String customerIdentifier);

    /**
     * Returns the same CustomerResult type as login, so callers can handle both results alike.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("usermanagement/account")
    Call<CustomerResult> updateAccount(@Body RequestBody body);

    /**
     * Declared as Call<Void>, so any response body is ignored and only the status tells success.
     */
    @GET("usermanagement/removalrequest")
    @Headers({"Accept: application/json"})
    Call<Void> requestAccountRemoval(@Query("customerid") String customerId, @Query("customeridentifier") String customerIdentifier);

    /**
     * Credentials travel in the JSON body, not in query parameters.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("usermanagement/login")
    Call<CustomerResult> login(@Body RequestBody body);

    /**
     * The outcome comes back as a StatusMessage rather than a customer object.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("usermanagement/resetpassword")
    Call<StatusMessage> resetPassword(@Body RequestBody body);

    /**
     * Unlike login, this returns a Customer2.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("usermanagement/register")
    Call<Customer2> registerUser(@Body RequestBody body);
    //endregion

    @Headers({"Accept: application/json"})
    @GET("purchaseorder/paymentstatus")
    Call<PaymentEnvelope> getPaymentStatus(@Query("purchaseorderid") String purchaseOrderId, @Query("purchaseorderidentifier") String purchaseOrderIdentifer);

    /**
     * Typed as Call<Object>, so the parsed body has no specific model and callers get only a
     * generic value.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("purchaseorder/paymentmethod")
    Call<Object> setPaymentMethod(@Body RequestBody body);

    /**
     * This lists payment methods for a purchase order named by its id and identifier.
     */
    @Headers({"Accept: application/json"})
    @GET("purchaseorder/paymentmethods")
    Call<Payment> getPaymentMethods(@Query("purchaseorderid") String purchaseOrderId, @Query("purchaseorderidentifier") String purchaseOrderIdentifier);

    /**
     * Applying a code returns a PurchaseOrder3, while removing one returns a PurchaseOrder, so the
     * two results need separate handling.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("purchaseorder/discountcode")
    Call<PurchaseOrder3> applyDiscountCode(@Body RequestBody body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("purchaseorder/removediscountcode")
    Call<PurchaseOrder> removeDiscountCode(@Body RequestBody body);

    /**
     * Creates the purchase order; the other purchaseorder calls refer to an existing order.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("purchaseorder/create")
    Call<CheckoutPurchaseOrder> createPurchaseOrder(@Body RequestBody body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("purchaseorder/update")
    Call<PurchaseOrder2> updatePurchaseOrder(@Body RequestBody body);

    /**
     * Setting the delivery method answers with a SkipPaymentOrder.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("purchaseorder/deliverymethod")
    Call<SkipPaymentOrder> setDeliveryMethod(@Body RequestBody body);

    /**
     * Submitting returns a PaymentOrder.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("purchaseorder/submit")
    Call<PaymentOrder> submitPurchaseOrder(@Body RequestBody body);

    /**
     * Checks a shopping cart by its id and returns its products.
     */
    @Headers({"Accept: application/json"})
    @GET("shoppingcart/check")
    Call<ProductsResponse> checkShoppingCart(@Query("id") String id);

    @Headers({"Accept: application/json"})
    @GET("featuredproducts")
    Call<ArrayList<FeaturedGroup>> getFeaturedProducts();

    /**
     * The category id is sent as a long in the categoryid parameter.
     */
    @Headers({"Accept: application/json"})
    @GET("products/filters")
    Call<ProductCatalog> getProductFilters(@Query("categoryid") long categoryId);

    @Headers({"Accept: application/json"})
    @GET("productfiltervalues")
    Call<ArrayList<ProductFilter>> getProductFilterValues();

    /**
     * Each map entry becomes its own query parameter, so the caller picks both the parameter names
     * and their values.
     */
    @Headers({"Accept: application/json"})
    @GET("products/search")
    Call<Category2> searchProducts(@QueryMap Map<String, String> filters);

    /**
     * Pages through a category: offset=40 and quantity=20 are appended as given. Retrofit leaves
     * out the sorting parameter when it is null.
     */
    @Headers({"Accept: application/json"})
    @GET("products")
    Call<Category2> getProductsByCategory(@Query("categoryid") long categoryId, @Query("offset") int offset, @Query("quantity") int quantity, @Query("sorting") String sorting);

    /**
     * Uses the same path as getProductsByCategory but filters with brandid instead of categoryid.
     */
    @Headers({"Accept: application/json"})
    @GET("products")
    Call<Category2> getProductsByBrand(@Query("brandid") long brandId, @Query("offset") int offset, @Query("quantity") int quantity, @Query("sorting") String sorting);

    /**
     * The product ids go in the JSON body, which keeps long id lists out of the URL.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("products/productbyids")
    Call<ArrayList<Product2>> getProductsByIds(@Body RequestBody body);

    /**
     * Returns plain suggestion strings for the typed input.
     */
    @Headers({"Accept: application/json"})
    @GET("products/autocomplete")
    Call<ArrayList<String>> autocompleteProducts(@Query("input") String input);

    @Headers({"Accept: application/json"})
    @GET("lookbooks")
    Call<ArrayList<CategoryNode>> getLookbooks();

    /**
     * Fetches one lookbook by id, as the same CategoryNode type that getLookbooks lists.
     */
    @Headers({"Accept: application/json"})
    @GET("lookbook")
    Call<CategoryNode> getLookbook(@Query("id") long id);

    /**
     * The version string is passed to the server as a query parameter.
     */
    @Headers({"Accept: application/json"})
    @GET("startup")
    Call<StartupConfig> getStartup(@Query("version") String version);

    /**
     * Loads page content by numeric id.
     */
    @Headers({"Accept: application/json"})
    @GET("pages")
    Call<PageContent> getPages(@Query("id") long id);

    /**
     * Returns a ShareLink for the wishlist described in the body.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("wishlist/shareurl")
    Call<ShareLink> createWishlistShareUrl(@Body RequestBody body);

    /**
     * Three lookups share the product path and differ only in the query key: id, producturl or
     * ean.
     */
    @Headers({"Accept: application/json"})
    @GET("product")
    Call<Product> getProductById(@Query("id") long id);

    @Headers({"Accept: application/json"})
    @GET("product")
    Call<Product> getProductByUrl(@Query("producturl") String productUrl);

    @Headers({"Accept: application/json"})
    @GET("product")
    Call<Product> getProductByEan(@Query("ean") String ean);

    /**
     * Unlike the other product calls, the id here is a String.
     */
    @Headers({"Accept: application/json"})
    @GET("product/variants")
    Call<ArrayList<ProductDetails>> getProductVariants(@Query("id") String id);

    /**
     * The product id is sent in the productid parameter, not id.
     */
    @Headers({"Accept: application/json"})
    @GET("product/reviews")
    Call<ArrayList<Review>> getProductReviews(@Query("productid") long id);

    /**
     * Returns Call<Void>, so only the HTTP status shows whether the review was accepted.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("reviews/create")
    Call<Void> createReview(@Body RequestBody body);


}
