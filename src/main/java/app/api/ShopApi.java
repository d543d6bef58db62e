package app.api;

import app.http.RequestBodyFactory;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.Map;

import app.content.CartCheck;
import app.content.CategoryNode;
import featured.FeaturedGroup;
import app.content.Page;
import app.content.ProductDetails;

import app.model.Category2;
import app.model.Product;
import app.model.Product2;
import app.model.ProductCatalog;
import app.model.ProductFilter;
import app.model.Review;

import app.http.annotation.Body;
import app.http.annotation.Get;
import app.http.annotation.Headers;
import app.http.annotation.Post;
import app.http.annotation.Put;
import app.http.annotation.Query;
import app.http.annotation.QueryMap;

import app.checkout.model.CheckoutPurchaseOrder;
import app.checkout.model.PaymentEnvelope;
import app.checkout.model.PurchaseOrder;
import app.checkout.model.PaymentOrder;
import app.checkout.model.PurchaseOrder2;
import app.checkout.model.PurchaseOrder3;
import app.checkout.model.SkipPaymentOrder;
import app.checkout.model.Payment;

import app.wishlist.WishlistShareUrl;

import nl.fentetia.app.model.gson.startup.StartupConfig;
import nl.fentetia.app.model.gson.usermanagement.StatusMessage;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;
import nl.fentetia.app.model.gson.usermanagement.CustomerInfo;
import nl.fentetia.app.model.gson.usermanagement.CustomerResult;
import nl.fentetia.app.model.gson.usermanagement.Order;
import nl.fentetia.app.model.gson.usermanagement.OrderSummary;
import nl.fentetia.app.model.gson.usermanagement.Customer2;

/**
 * Every call sends Accept JSON. Calls that take a RequestBodyFactory also declare a JSON
 * Content-Type. The caller builds that body, so nothing here checks its fields.
 */
public interface ShopApi {
    //region User management
    @Get("usermanagement/orders")
    @Headers({"Accept: application/json"})
    Call<ArrayList<OrderSummary>> getOrders(@Query("customerid") String customerId, @Query("customeridentifier") String customerIdentifier);

    /**
     * User calls identify the customer by the customerid and customeridentifier pair, sent
     * together as query parameters.
     */
    @Get("usermanagement/order")
    @Headers({"Accept: application/json"})
    Call<Order> getOrder(@Query("id") String id, @Query("customerid") String customerId, @Query("customeridentifier") String customerIdentifier);

    @Get("usermanagement/account")
    @Headers({"Accept: application/json"})
    Call<CustomerDetails> getAccount(@Query("customerid") String customerId, @Query("customeridentifier") String customerIdentifier);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Put("usermanagement/account")
    Call<CustomerResult> updateAccount(@Body RequestBodyFactory body);

    /**
     * The removal request is a GET. Its response body is typed Void, so no result is mapped from
     * it.
     */
    @Get("usermanagement/removalrequest")
    @Headers({"Accept: application/json"})
    Call<Void> requestAccountRemoval(@Query("customerid") String customerId, @Query("customeridentifier") String customerIdentifier);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Post("usermanagement/login")
    Call<CustomerInfo> login(@Body RequestBodyFactory body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Post("usermanagement/resetpassword")
    Call<StatusMessage> resetPassword(@Body RequestBodyFactory body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Post("usermanagement/register")
    Call<Customer2> registerUser(@Body RequestBodyFactory body);
    //endregion

    @Headers({"Accept: application/json"})
    @Get("purchaseorder/paymentstatus")
    Call<PaymentEnvelope> getPaymentStatus(@Query("purchaseorderid") String purchaseOrderId, @Query("purchaseorderidentifier") String purchaseOrderIdentifer);

    /**
     * Purchase order calls change the order through a JSON body. The status and method lookups
     * identify it by the purchaseorderid and purchaseorderidentifier pair.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Put("purchaseorder/paymentmethod")
    Call<Object> setPaymentMethod(@Body RequestBodyFactory body);

    @Headers({"Accept: application/json"})
    @Get("purchaseorder/paymentmethods")
    Call<Payment> getPaymentMethods(@Query("purchaseorderid") String purchaseOrderId, @Query("purchaseorderidentifier") String purchaseOrderIdentifier);

    /**
     * Applying and removing a discount code map their responses to different purchase order types.
     * Keep these types in step with whatever reads the result.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Put("purchaseorder/discountcode")
    Call<PurchaseOrder3> applyDiscountCode(@Body RequestBodyFactory body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Put("purchaseorder/removediscountcode")
    Call<PurchaseOrder> removeDiscountCode(@Body RequestBodyFactory body);

    /**
     * Creating the order returns CheckoutPurchaseOrder. Updating it, setting delivery and
     * submitting it each map to their own type.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Post("purchaseorder/create")
    Call<CheckoutPurchaseOrder> createPurchaseOrder(@Body RequestBodyFactory body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Put("purchaseorder/update")
    Call<PurchaseOrder2> updatePurchaseOrder(@Body RequestBodyFactory body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Put("purchaseorder/deliverymethod")
    Call<SkipPaymentOrder> setDeliveryMethod(@Body RequestBodyFactory body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Put("purchaseorder/submit")
    Call<PaymentOrder> submitPurchaseOrder(@Body RequestBodyFactory body);

    @Headers({"Accept: application/json"})
    @Get("shoppingcart/check")
    Call<CartCheck> checkShoppingCart(@Query("id") String id);

    @Headers({"Accept: application/json"})
    @Get("featuredproducts")
    Call<ArrayList<FeaturedGroup>> getFeaturedProducts();

    @Headers({"Accept: application/json"})
    @Get("products/filters")
    Call<ProductCatalog> getProductFilters(@Query("categoryid") long categoryId);

    @Headers({"Accept: application/json"})
    @Get("productfiltervalues")
    Call<ArrayList<ProductFilter>> getProductFilterValues();

    /**
     * Every map entry is sent as a query parameter under its own key. The caller chooses both the
     * filter names and the values.
     */
    @Headers({"Accept: application/json"})
    @Get("products/search")
    Call<Category2> searchProducts(@QueryMap Map<String, String> filters);

    /**
     * This path is the same as getProductsByBrand. Only the categoryid or brandid parameter tells
     * the two lists apart. offset, quantity and sorting are passed through unchanged.
     */
    @Headers({"Accept: application/json"})
    @Get("products")
    Call<Category2> getProductsByCategory(@Query("categoryid") long categoryId, @Query("offset") int offset, @Query("quantity") int quantity, @Query("sorting") String sorting);

    @Headers({"Accept: application/json"})
    @Get("products")
    Call<Category2> getProductsByBrand(@Query("brandid") long brandId, @Query("offset") int offset, @Query("quantity") int quantity, @Query("sorting") String sorting);

    /**
     * The id list travels in a POST body rather than the query string.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Post("products/productbyids")
    Call<ArrayList<Product2>> getProductsByIds(@Body RequestBodyFactory body);

    @Headers({"Accept: application/json"})
    @Get("products/autocomplete")
    Call<ArrayList<String>> autocompleteProducts(@Query("input") String input);

    @Headers({"Accept: application/json"})
    @Get("lookbooks")
    Call<ArrayList<CategoryNode>> getLookbooks();

    @Headers({"Accept: application/json"})
    @Get("lookbook")
    Call<CategoryNode> getLookbook(@Query("id") long id);

    @Headers({"Accept: application/json"})
    @Get("startup")
    Call<StartupConfig> getStartup(@Query("version") String version);

    @Headers({"Accept: application/json"})
    @Get("pages")
    Call<Page> getPages(@Query("id") long id);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Post("wishlist/shareurl")
    Call<WishlistShareUrl> createWishlistShareUrl(@Body RequestBodyFactory body);

    /**
     * These three calls share the "product" path and differ only in which lookup parameter is
     * sent: id, producturl or ean.
     */
    @Headers({"Accept: application/json"})
    @Get("product")
    Call<Product> getProductById(@Query("id") long id);

    @Headers({"Accept: application/json"})
    @Get("product")
    Call<Product> getProductByUrl(@Query("producturl") String productUrl);

    @Headers({"Accept: application/json"})
    @Get("product")
    Call<Product> getProductByEan(@Query("ean") String ean);

    /**
     * The variants call takes its id as a String, while getProductById and getProductReviews take
     * a long.
     */
    @Headers({"Accept: application/json"})
    @Get("product/variants")
    Call<ArrayList<ProductDetails>> getProductVariants(@Query("id") String id);

    @Headers({"Accept: application/json"})
    @Get("product/reviews")
    Call<ArrayList<Review>> getProductReviews(@Query("productid") long id);

    /**
     * The response body is typed Void, so a successful call yields no object.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @Post("reviews/create")
    Call<Void> createReview(@Body RequestBodyFactory body);


}
