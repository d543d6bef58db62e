// Stand-in for the shop's HTTP API server (app/api/ShopApi.java), which is not available here:
// the state it keeps while it runs. Customers and logins, accounts and addresses, purchase orders
// (delivery method, discount code, payment method), orders, payment status, reviews written,
// wishlist share links and account removals. Nothing is paid unless markPaid is called.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

import static shopserver.Json.*;

final class Shop {
    static final class Account {
        String id, identifier, email, password;
        JsonObject customer;
        JsonArray addresses;
        boolean newsletter;
    }

    static final class Line {
        long productId;
        String variantId, name, brand, variantName, img;
        int quantity;
        double price, priceEx, taxRate;
    }

    static final class PurchaseOrder {
        long id;
        String identifier, customerId, comments = "", deliveryMethodId, discountCode, paymentMethodId;
        JsonObject guest, billing, delivery, deliveryOptions = new JsonObject(), paymentOptions = new JsonObject();
        List<Line> lines = new ArrayList<>();
        String orderId, orderNumber, created, paymentStatus = "awaiting";
    }

    private static final String[] CUSTOMER_FIELDS = {"firstname", "middlename", "lastname", "gender", "email", "phonenumber",
            "mobilephonenumber", "companyname", "vatnumber", "cocnumber", "idnumber"};
    private static final String[] ADDRESS_FIELDS = {"id", "firstname", "lastname", "companyname", "theattentionof", "street",
            "housenumber", "extension", "zipcode", "city", "countrycode", "regioncode", "phone"};

    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<Long, PurchaseOrder> purchaseOrders = new LinkedHashMap<>();
    final Map<String, List<Long>> shareLinks = new LinkedHashMap<>();
    final List<String> removalRequests = new ArrayList<>(), resetRequests = new ArrayList<>();
    private long nextCustomer = 1001, nextPurchaseOrder = 5001, nextOrder = 70001, nextAddress = 1, nextReview = 1;

    Shop(Catalog catalog) {
        this.catalog = catalog;
        for (JsonElement e : catalog.customers) {
            Account a = new Account();
            a.id = str(e, "customerid");
            a.identifier = str(e, "customeridentifier");
            a.email = str(e, "email");
            a.password = str(e, "password");
            a.customer = obj(e, "customer").deepCopy();
            a.addresses = e.getAsJsonObject().getAsJsonArray("addresses").deepCopy();
            a.newsletter = bool(e, "newsletter");
            accounts.put(a.id, a);
            nextCustomer = Math.max(nextCustomer, Long.parseLong(a.id) + 1);
            nextAddress += a.addresses.size();
        }
        for (JsonObject r : catalog.reviews) nextReview = Math.max(nextReview, lng(r, "id") + 1);
    }

    static ShopServer.Failure fail(int status, String message) {
        return new ShopServer.Failure(status, message);
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String now(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    // ---------------------------------------------------------------- accounts

    private Account byEmail(String email) {
        return accounts.values().stream().filter(a -> a.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    Account auth(String customerId, String identifier) {
        Account a = customerId == null ? null : accounts.get(customerId.trim());
        if (a == null || identifier == null || !a.identifier.equals(identifier.trim())) throw fail(401, "Unknown customer or wrong customer identifier.");
        return a;
    }

    /** CustomerInfo / CustomerDetails / CustomerResult. */
    JsonObject accountJson(Account a) {
        return of("customerid", a.id, "customeridentifier", a.identifier, "customer", a.customer, "addresses", a.addresses,
                "newsletter", a.newsletter, "result", true);
    }

    JsonObject login(JsonObject body) {
        String email = str(body, "email"), password = password(body);
        if (email.isEmpty() || password.isEmpty()) throw fail(400, "E-mail address and password are required.");
        Account a = byEmail(email);
        if (a == null || !a.password.equals(password)) throw fail(401, "Wrong e-mail address or password.");
        return accountJson(a);
    }

    private static void checkEmail(String email) {
        if (!isEmail(email)) throw fail(400, "This e-mail address is not valid.");
    }

    /** The password as sent: its spaces are part of it. */
    private static String password(JsonObject body) {
        return body.has("password") ? body.get("password").getAsString() : "";
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) throw fail(400, "The password must be at least 6 characters.");
    }

    JsonObject register(JsonObject body) {
        checkEmail(str(body, "email"));
        checkPassword(password(body));
        if (str(body, "firstname").isEmpty() || str(body, "lastname").isEmpty()) throw fail(400, "First and last name are required.");
        if (byEmail(str(body, "email")) != null) throw fail(409, "An account with this e-mail address already exists.");
        Account a = new Account();
        a.id = String.valueOf(nextCustomer++);
        a.identifier = token(16);
        a.email = str(body, "email");
        a.password = password(body);
        a.customer = new JsonObject();
        for (String f : CUSTOMER_FIELDS) a.customer.addProperty(f, str(body, f));
        a.addresses = new JsonArray();
        a.newsletter = bool(body, "newsletter");
        accounts.put(a.id, a);
        return of("customerid", a.id, "customeridentifier", a.identifier);
    }

    JsonObject resetPassword(JsonObject body) {
        String email = str(body, "email");
        checkEmail(email);
        if (byEmail(email) == null) throw fail(404, "No account was found for this e-mail address.");
        resetRequests.add(email);
        return of("message", "We have sent an e-mail with a link to reset your password to " + email + ".");
    }

    /** PUT usermanagement/account: changes only what the body holds (details, password, newsletter, addresses). */
    JsonObject updateAccount(JsonObject body) {
        Account a = auth(str(body, "customerid"), str(body, "customeridentifier"));
        if (body.has("password")) checkPassword(password(body));
        if (body.has("email")) {
            checkEmail(str(body, "email"));
            if (byEmail(str(body, "email")) != null && byEmail(str(body, "email")) != a) throw fail(409, "An account with this e-mail address already exists.");
        }
        if ((body.has("firstname") && str(body, "firstname").isEmpty()) || (body.has("lastname") && str(body, "lastname").isEmpty()))
            throw fail(400, "First and last name are required.");
        JsonArray addresses = null;
        if (body.has("addresses") && body.get("addresses").isJsonArray()) {
            addresses = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("addresses")) addresses.add(address(e.getAsJsonObject(), a.id));
        }
        // All checked: apply.
        if (body.has("password")) a.password = password(body);
        for (String f : CUSTOMER_FIELDS) if (body.has(f)) a.customer.addProperty(f, str(body, f));
        if (body.has("email")) a.email = str(body, "email");
        if (body.has("newsletter")) a.newsletter = bool(body, "newsletter");
        if (addresses != null) a.addresses = addresses;
        return accountJson(a);
    }

    /**
     * An address as the app sends it, checked against the startup countries and regions. A new address of an
     * owner's account gets an id in the shape the app reads (AppUtils.isSameIdentifier): "a7|1001", address|customer.
     */
    JsonObject address(JsonObject in, String owner) {
        for (String f : new String[]{"street", "housenumber", "zipcode", "city", "countrycode"})
            if (str(in, f).isEmpty()) throw fail(400, "The address is incomplete: " + f + " is missing.");
        JsonObject country = null;
        for (JsonElement c : catalog.startup.getAsJsonArray("countries")) if (str(c, "code").equalsIgnoreCase(str(in, "countrycode"))) country = c.getAsJsonObject();
        if (country == null) throw fail(400, "We do not deliver to country " + str(in, "countrycode") + ".");
        String region = str(in, "regioncode");
        boolean known = region.isEmpty();
        for (JsonElement r : country.getAsJsonArray("regions")) known |= str(r, "code").equalsIgnoreCase(region);
        if (!known) throw fail(400, "Unknown region " + region + " for " + str(country, "name") + ".");
        JsonObject o = new JsonObject();
        for (String f : ADDRESS_FIELDS) o.addProperty(f, str(in, f));
        if (owner != null && str(o, "id").isEmpty()) o.addProperty("id", "a" + (++nextAddress) + "|" + owner);
        for (String f : new String[]{"isdefault", "isbillingaddress", "isdeliveryaddress"}) o.addProperty(f, bool(in, f));
        return o;
    }

    /** The account is removed: it no longer logs in; its id is kept in removalRequests. */
    void requestRemoval(String customerId, String identifier) {
        removalRequests.add(accounts.remove(auth(customerId, identifier).id).id);
    }

    // ---------------------------------------------------------------- purchase orders

    PurchaseOrder purchaseOrder(String id, String identifier) {
        if (id == null || id.trim().isEmpty()) throw fail(400, "purchaseorderid is required.");
        PurchaseOrder po = id.trim().matches("\\d{1,18}") ? purchaseOrders.get(Long.parseLong(id.trim())) : null;
        if (po == null) throw fail(404, "Purchase order " + id + " was not found.");
        if (identifier == null || !po.identifier.equals(identifier.trim())) throw fail(403, "The purchase order identifier does not match.");
        return po;
    }

    private PurchaseOrder openOrder(JsonObject body) {
        PurchaseOrder po = purchaseOrder(str(body, "purchaseorderid"), str(body, "purchaseorderidentifier"));
        if (po.orderId != null) throw fail(409, "This order has already been placed.");
        return po;
    }

    JsonObject create(JsonObject body) {
        PurchaseOrder po = new PurchaseOrder();
        fill(po, body);
        po.id = nextPurchaseOrder++;
        po.identifier = token(12);
        purchaseOrders.put(po.id, po);
        return purchaseOrderJson(po);
    }

    JsonObject update(JsonObject body) {
        PurchaseOrder po = openOrder(body);
        fill(po, body);
        return purchaseOrderJson(po);
    }

    /** Customer, addresses, products, gift and comments of a create/update body; all checked before anything changes. */
    private void fill(PurchaseOrder po, JsonObject body) {
        JsonObject customer = obj(body, "customer");
        Account account = customer != null && !str(customer, "customerid").isEmpty()
                ? auth(str(customer, "customerid"), str(customer, "customeridentifier")) : null;
        JsonObject billing = null, delivery = null;
        if (account != null) {
            // An update that names no address keeps the ones the order has.
            boolean keep = account.id.equals(po.customerId) && !body.has("billingaddressid") && !body.has("deliveryaddressid");
            billing = keep ? po.billing : accountAddress(account, str(body, "billingaddressid"), "isbillingaddress");
            delivery = keep ? po.delivery : accountAddress(account, str(body, "deliveryaddressid"), "isdeliveryaddress");
        } else if (customer != null && customer.has("email")) {
            checkEmail(str(customer, "email"));
        }
        if (obj(body, "billingaddress") != null) billing = address(obj(body, "billingaddress"), null);
        if (obj(body, "deliveryaddress") != null) delivery = address(obj(body, "deliveryaddress"), null);
        JsonArray products = body.has("products") && body.get("products").isJsonArray() ? body.getAsJsonArray("products") : new JsonArray();
        if (products.size() == 0) throw fail(400, "The shopping cart is empty.");
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : products) lines.add(line(e.getAsJsonObject()));
        if (obj(body, "gift") != null) lines.add(giftLine(obj(body, "gift"), lines));
        po.customerId = account == null ? null : account.id;
        po.guest = account == null && customer != null ? customer.deepCopy() : null;
        po.billing = billing != null ? billing : delivery;
        po.delivery = delivery != null ? delivery : billing;
        po.lines = lines;
        if (body.has("usercomments")) po.comments = str(body, "usercomments");
    }

    /** A customer's address by id; the literal ids "billingaddress"/"deliveryaddress" (or none) pick the flagged or default one. */
    private JsonObject accountAddress(Account a, String id, String flag) {
        boolean literal = id.isEmpty() || id.equals("billingaddress") || id.equals("deliveryaddress");
        JsonObject flagged = null, fallback = null;
        for (JsonElement e : a.addresses) {
            JsonObject ad = e.getAsJsonObject();
            if (!literal && str(ad, "id").equals(id)) return ad.deepCopy();
            if (flagged == null && bool(ad, flag)) flagged = ad;
            if (fallback == null || (bool(ad, "isdefault") && !bool(fallback, "isdefault"))) fallback = ad;
        }
        if (!literal) throw fail(400, "Address " + id + " does not belong to this customer.");
        JsonObject found = flagged != null ? flagged : fallback;
        return found == null ? null : found.deepCopy();
    }

    /** A cart line: the product must be sold, the variant chosen (unless there is only one), the quantity allowed and in stock. */
    private Line line(JsonObject in) {
        JsonObject p = catalog.products.get(lng(in, "id"));
        if (p == null) throw fail(400, "Product " + str(in, "id") + " is no longer available.");
        JsonArray variants = Catalog.variants(p);
        JsonObject v = !str(in, "variantid").isEmpty() ? Catalog.variant(p, str(in, "variantid"))
                : variants.size() == 1 ? variants.get(0).getAsJsonObject() : null;
        if (v == null) throw fail(400, "Please choose a variant of " + str(p, "name") + ".");
        int quantity = (int) num(in, "numberofitems", 0);
        String name = (str(p, "name") + " " + Catalog.variantName(p, v)).trim();
        if (quantity < Math.max(1, Catalog.minOrder(p, v))) throw fail(400, "You have to order at least " + Math.max(1, Catalog.minOrder(p, v)) + " of " + name + ".");
        if (quantity > Catalog.maxOrder(p, v)) throw fail(400, "You can order at most " + Catalog.maxOrder(p, v) + " of " + name + ".");
        if (!bool(v, "isbackorder") && quantity > Catalog.stock(v)) throw fail(400, "Only " + Catalog.stock(v) + " of " + name + " in stock.");
        Line l = new Line();
        l.productId = lng(p, "id");
        l.variantId = str(v, "id");
        l.name = str(p, "name");
        l.brand = catalog.brandName(p);
        l.variantName = Catalog.variantName(p, v);
        l.img = str(v, "image");
        l.quantity = quantity;
        l.taxRate = num(p, "taxrate", 0);
        l.price = Catalog.unitPrice(p, v, quantity);
        l.priceEx = Catalog.ex(l.price, l.taxRate);
        return l;
    }

    /** The free gift: one of the group's products, when the order reaches the group's amount. */
    private Line giftLine(JsonObject in, List<Line> lines) {
        JsonObject group = null;
        for (JsonElement g : catalog.checkout.getAsJsonArray("gifts")) if (lng(g, "id") == lng(in, "giftid")) group = g.getAsJsonObject();
        if (group == null) throw fail(400, "Gift " + str(in, "giftid") + " is not available.");
        if (!Catalog.ids(group, "productids").contains(lng(in, "productid"))) throw fail(400, "Product " + str(in, "productid") + " is not part of this gift.");
        if (lines.stream().mapToDouble(l -> l.price * l.quantity).sum() < num(group, "fromamount", 0))
            throw fail(400, "The gift is only available from an order amount of " + num(group, "fromamount", 0) + ".");
        Line l = line(of("id", lng(in, "productid"), "numberofitems", 1));
        l.price = 0;
        l.priceEx = 0;
        return l;
    }

    private JsonObject method(String list, String key, String id) {
        for (JsonElement m : catalog.checkout.getAsJsonArray(list)) if (str(m, key).equals(id)) return m.getAsJsonObject();
        return null;
    }

    private JsonObject deliveryMethod(String id) {
        return method("deliverymethods", "deliverymethodid", id);
    }

    private JsonObject paymentMethod(String id) {
        return method("paymentmethods", "methodid", id);
    }

    /** Options of a delivery or payment method: a given value must be one the method offers; a missing one takes the first. */
    private static JsonObject options(JsonObject method, JsonObject given) {
        JsonObject chosen = new JsonObject();
        for (JsonElement f : method.getAsJsonArray("options")) {
            String key = str(f, "key"), value = str(given, key);
            JsonArray values = f.getAsJsonObject().getAsJsonArray("selectboxvalues");
            if (values == null || values.size() == 0) {
                if (!value.isEmpty()) chosen.addProperty(key, value);
                continue;
            }
            boolean known = false;
            for (JsonElement v : values) known |= str(v, "id").equals(value);
            if (!value.isEmpty() && !known) throw fail(400, "\"" + value + "\" is not a valid choice for " + str(f, "label") + ".");
            chosen.addProperty(key, value.isEmpty() ? str(values.get(0), "id") : value);
        }
        return chosen;
    }

    private double discountRate(PurchaseOrder po) {
        JsonObject d = po.discountCode == null ? null : method("discountcodes", "code", po.discountCode);
        return d == null ? 0 : num(d, "percentage", 0) / 100.0;
    }

    /** Delivery costs, free from the method's freefrom amount (after discount). */
    private double deliveryCosts(PurchaseOrder po, JsonObject method) {
        double free = num(method, "freefrom", 0), subtotal = po.lines.stream().mapToDouble(l -> l.price * l.quantity).sum();
        return free > 0 && subtotal * (1 - discountRate(po)) >= free ? 0 : num(method, "deliverycosts", 0);
    }

    /** The purchase order as CheckoutPurchaseOrder, PurchaseOrder, PurchaseOrder2, PurchaseOrder3 and SkipPaymentOrder read it. */
    JsonObject purchaseOrderJson(PurchaseOrder po) {
        double rate = discountRate(po), subtotal = 0, subtotalEx = 0;
        Map<Double, Double> taxes = new TreeMap<>();
        for (Line l : po.lines) {
            subtotal += l.price * l.quantity;
            subtotalEx += l.priceEx * l.quantity;
            if (l.price > 0) taxes.merge(l.taxRate, (l.price - l.priceEx) * l.quantity * (1 - rate), Double::sum);
        }
        JsonObject method = po.deliveryMethodId == null ? null : deliveryMethod(po.deliveryMethodId);
        JsonObject pay = po.paymentMethodId == null ? null : paymentMethod(po.paymentMethodId);
        double delivery = method == null ? 0 : deliveryCosts(po, method), deliveryEx = Catalog.ex(delivery, num(method, "taxrate", 0));
        double payment = num(pay, "paymentcosts", 0), paymentEx = Catalog.ex(payment, num(pay, "taxrate", 0));
        if (delivery > 0) taxes.merge(num(method, "taxrate", 0), delivery - deliveryEx, Double::sum);
        if (payment > 0) taxes.merge(num(pay, "taxrate", 0), payment - paymentEx, Double::sum);
        List<JsonObject> methods = new ArrayList<>();
        for (JsonElement e : catalog.checkout.getAsJsonArray("deliverymethods")) {
            boolean selected = str(e, "deliverymethodid").equals(po.deliveryMethodId);
            double costs = deliveryCosts(po, e.getAsJsonObject());
            methods.add(of("deliverymethodid", str(e, "deliverymethodid"), "name", str(e, "name"), "description", str(e, "description"),
                    "deliverycosts", round(costs), "deliverycosts_ex", Catalog.ex(costs, num(e, "taxrate", 0)), "selected", selected,
                    "options", e.getAsJsonObject().get("options"), "selectedoptions", selected ? po.deliveryOptions : new JsonObject()));
        }
        return of("purchaseorderid", po.id, "purchaseorderidentifier", po.identifier,
                "subtotalamount", round(subtotal), "subtotalamount_ex", round(subtotalEx),
                "discountcode", po.discountCode == null ? "" : po.discountCode,
                "discountamount", round(subtotal * rate), "disctounamount_ex", round(subtotalEx * rate),
                "deliverycosts", round(delivery), "deliverycosts_ex", deliveryEx, "paymentcosts", round(payment),
                // the total less the discount as shown (rounded), so that the order's lines add up
                "totalamount", round(subtotal - round(subtotal * rate) + delivery + payment),
                "totalamount_ex", round(subtotalEx - round(subtotalEx * rate) + deliveryEx + paymentEx),
                "taxamounts", taxes.entrySet().stream().map(t -> of("taxrate", t.getKey(), "taxamount", round(t.getValue()))).collect(Collectors.toList()),
                "deliverymethods", methods, "skippaymentpage", method != null && bool(method, "cashondelivery"),
                "checkouturl", "/web/checkout/" + po.id + "?identifier=" + po.identifier);
    }

    JsonObject setDeliveryMethod(JsonObject body) {
        PurchaseOrder po = openOrder(body);
        JsonObject method = deliveryMethod(str(body, "deliverymethodid"));
        if (method == null) throw fail(400, "Unknown delivery method \"" + str(body, "deliverymethodid") + "\".");
        po.deliveryOptions = options(method, obj(body, "options"));
        po.deliveryMethodId = str(method, "deliverymethodid");
        return purchaseOrderJson(po);
    }

    JsonObject applyDiscount(JsonObject body) {
        PurchaseOrder po = openOrder(body);
        String code = str(body, "discountcode");
        if (code.isEmpty()) throw fail(400, "Please enter a discount code.");
        JsonObject d = null;
        for (JsonElement e : catalog.checkout.getAsJsonArray("discountcodes")) if (str(e, "code").equalsIgnoreCase(code)) d = e.getAsJsonObject();
        if (d == null) throw fail(400, "The discount code \"" + code + "\" is not valid.");
        po.discountCode = str(d, "code");
        return purchaseOrderJson(po);
    }

    JsonObject removeDiscount(JsonObject body) {
        PurchaseOrder po = openOrder(body);
        po.discountCode = null;
        return purchaseOrderJson(po);
    }

    /** app.checkout.model.Payment: the amount to pay and the methods, the chosen one selected. */
    JsonObject paymentMethods(String id, String identifier) {
        PurchaseOrder po = purchaseOrder(id, identifier);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalog.checkout.getAsJsonArray("paymentmethods")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            boolean selected = str(m, "methodid").equals(po.paymentMethodId);
            m.addProperty("paymentcosts_ex", Catalog.ex(num(m, "paymentcosts", 0), num(m, "taxrate", 0)));
            m.addProperty("selected", selected);
            m.add("selectedoptions", selected ? po.paymentOptions.deepCopy() : new JsonObject());
            list.add(m);
        }
        return of("paymentamount", purchaseOrderJson(po).get("totalamount"), "paymentmethods", list);
    }

    JsonObject setPaymentMethod(JsonObject body) {
        PurchaseOrder po = openOrder(body);
        JsonObject method = paymentMethod(str(body, "methodid"));
        if (method == null || (!str(body, "providerid").isEmpty() && !str(body, "providerid").equals(str(method, "providerid"))))
            throw fail(400, "Unknown payment method \"" + str(body, "methodid") + "\".");
        JsonObject given = obj(body, "options");
        if (given == null && !str(body, "options").isEmpty()) given = JsonParser.parseString(str(body, "options")).getAsJsonObject();
        po.paymentOptions = options(method, given);
        po.paymentMethodId = str(method, "methodid");
        return purchaseOrderJson(po);
    }

    /** Places the order: checks it is complete and in stock, takes the stock and answers where to pay (PaymentOrder). */
    JsonObject submit(JsonObject body) {
        PurchaseOrder po = openOrder(body);
        JsonObject method = po.deliveryMethodId == null ? null : deliveryMethod(po.deliveryMethodId);
        if (method == null) throw fail(400, "Please select a delivery method.");
        if (po.customerId == null && !isEmail(str(po.guest, "email"))) throw fail(400, "Please enter your e-mail address.");
        if (po.billing == null) throw fail(400, "Please select a billing address.");
        if (po.delivery == null && (!method.has("requiresaddress") || bool(method, "requiresaddress"))) throw fail(400, "Please select a delivery address.");
        if (po.paymentMethodId == null && !bool(method, "cashondelivery")) throw fail(400, "Please select a payment method.");
        for (Line l : po.lines) {
            JsonObject v = Catalog.variant(catalog.products.get(l.productId), l.variantId);
            if (!bool(v, "isbackorder") && l.quantity > Catalog.stock(v))
                throw fail(409, "Only " + Catalog.stock(v) + " of " + (l.name + " " + l.variantName).trim() + " left in stock.");
        }
        for (Line l : po.lines) {
            JsonObject v = Catalog.variant(catalog.products.get(l.productId), l.variantId);
            v.addProperty("instock", Math.max(0, Catalog.stock(v) - l.quantity));
        }
        po.orderId = String.valueOf(nextOrder++);
        po.orderNumber = "FEN-" + po.orderId;
        po.created = now("yyyy-MM-dd'T'HH:mm:ssZ");
        return of("datasourceorderid", po.orderId, "ordernumber", po.orderNumber, "paymentamount", purchaseOrderJson(po).get("totalamount"),
                "paymenturl", "/web/pay/" + po.id + "?identifier=" + po.identifier);
    }

    /** app.checkout.model.PaymentEnvelope: {"paymentstatus": {"paymentstatus": "awaiting" | "paid" | "cancelled"}}. */
    JsonObject paymentStatus(String id, String identifier) {
        return of("paymentstatus", of("paymentstatus", purchaseOrder(id, identifier).paymentStatus));
    }

    // ---------------------------------------------------------------- orders

    private List<PurchaseOrder> ordersOf(Account a) {
        List<PurchaseOrder> list = new ArrayList<>();
        for (PurchaseOrder po : purchaseOrders.values()) if (po.orderId != null && a.id.equals(po.customerId)) list.add(0, po);
        return list;
    }

    /** ArrayList of OrderSummary, newest first. */
    JsonArray orders(String customerId, String identifier) {
        JsonArray a = new JsonArray();
        for (PurchaseOrder po : ordersOf(auth(customerId, identifier)))
            a.add(of("id", po.orderId, "ordernumber", po.orderNumber, "date_add", po.created,
                    "items", po.lines.stream().mapToInt(l -> l.quantity).sum(), "total", purchaseOrderJson(po).get("totalamount")));
        return a;
    }

    /** The order system numbers a line's variant (the app's order model reads a numeric id): product id * 1000 + its place among the variants. */
    private long variantNumber(Line l) {
        JsonArray variants = Catalog.variants(catalog.products.get(l.productId));
        for (int i = 0; i < variants.size(); i++) if (str(variants.get(i), "id").equals(l.variantId)) return l.productId * 1000 + i + 1;
        return l.productId * 1000;
    }

    /** nl.fentetia.app.model.gson.usermanagement.Order, only for the customer who placed it. */
    JsonObject order(String orderId, String customerId, String identifier) {
        for (PurchaseOrder po : ordersOf(auth(customerId, identifier))) {
            if (!po.orderId.equals(orderId == null ? "" : orderId.trim())) continue;
            JsonObject totals = purchaseOrderJson(po), pay = paymentMethod(po.paymentMethodId);
            List<JsonObject> products = po.lines.stream().map(l -> of("id", l.productId, "name", l.name, "brand", l.brand, "img", l.img,
                    "img_s", l.img.replace(".png", "-s.png"), "variant", of("id", variantNumber(l), "name", l.variantName), "quantity", l.quantity,
                    "price", l.price, "price_ex", l.priceEx, "taxrate", l.taxRate)).collect(Collectors.toList());
            JsonObject o = of("id", po.orderId, "date_add", po.created, "ordernumber", po.orderNumber, "billingaddress", po.billing,
                    "deliveryaddress", po.delivery, "products", products, "paymentstatus", po.paymentStatus,
                    "paymentdetails", pay != null ? str(pay, "name") : str(deliveryMethod(po.deliveryMethodId), "name"),
                    "shippingstatus", "cancelled".equals(po.paymentStatus) ? "cancelled" : "notshipped", "usercomments", po.comments,
                    "paymenturl", "paid".equals(po.paymentStatus) ? "" : "/web/pay/" + po.id + "?identifier=" + po.identifier);
            for (String k : new String[]{"deliverycosts", "deliverycosts_ex", "discountamount", "disctounamount_ex", "subtotalamount",
                    "subtotalamount_ex", "totalamount", "totalamount_ex", "taxamounts"}) o.add(k, totals.get(k));
            return o;
        }
        throw fail(404, "Order " + orderId + " was not found.");
    }

    // ---------------------------------------------------------------- reviews, wishlist links

    void createReview(JsonObject body) {
        if (!str(body, "customerid").isEmpty()) auth(str(body, "customerid"), str(body, "customeridentifier"));
        long productId = lng(body, "productid");
        if (!catalog.products.containsKey(productId)) throw fail(404, "Product " + str(body, "productid") + " was not found.");
        double score = num(body, "score", 0);
        if (score < 1 || score > 5) throw fail(400, "Please give a rating from 1 to 5.");
        if (str(body, "author").isEmpty() || str(body, "content").isEmpty()) throw fail(400, "Name and review text are required.");
        catalog.reviews.add(of("id", nextReview++, "productid", productId, "author", str(body, "author"), "content", str(body, "content"),
                "datetime", now("yyyy-MM-dd HH:mm:ss"), "stars", score));
    }

    /** WishlistShareUrl {"url"} for a body {"products": [{"id": ..}, ..]} (or {"ids": [..]}). */
    JsonObject shareWishlist(JsonObject body) {
        List<Long> ids = new ArrayList<>();
        if (body.has("products")) for (JsonElement e : body.getAsJsonArray("products")) ids.add(lng(e, "id"));
        if (body.has("ids")) for (JsonElement e : body.getAsJsonArray("ids")) ids.add(e.getAsLong());
        if (ids.isEmpty()) throw fail(400, "The wishlist is empty.");
        for (long id : ids) if (!catalog.products.containsKey(id)) throw fail(400, "Product " + id + " was not found.");
        String token = token(6);
        shareLinks.put(token, ids);
        return of("url", "/web/wishlist/" + token);
    }
}
