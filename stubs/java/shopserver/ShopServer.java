// Stand-in for the shop's HTTP API server, which is not available here: the server that
// app/api/ShopApi.java talks to. A small HTTP server on 127.0.0.1 answering every ShopApi path with
// JSON shaped as the app's models read it, computed from the data files in stubs/data (system
// property shopserver.data overrides the folder) and from the state it keeps while it runs.
// It also serves the images (/img/...) and plain web pages (/web/...) that its URLs point at.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.stream.Collectors;

public final class ShopServer {
    /** System property naming the data folder; default stubs/data under the working directory. */
    public static final String DATA_PROPERTY = "shopserver.data";

    /** An answer the app's callbacks handle as a failure: HTTP status plus {"status", "errormessage", "errors"}. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "shop-server");
        t.setDaemon(true);
        return t;
    });
    private final Catalog catalog;
    private final Shop shop;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, String> lastHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<String> requests = new ArrayList<>();

    private ShopServer(int port, Path dataDir) throws IOException {
        catalog = new Catalog(dataDir);
        shop = new Shop(catalog);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        addRoutes();
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ShopServer start(int port) {
        return start(port, dataDir());
    }

    public static ShopServer start(int port, Path dataDir) {
        try {
            return new ShopServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException("Shop server could not start with data from " + dataDir.toAbsolutePath(), e);
        }
    }

    /** The data folder: the shopserver.data property, else stubs/data (or data, when run from stubs/). */
    public static Path dataDir() {
        String property = System.getProperty(DATA_PROPERTY);
        if (property != null && !property.trim().isEmpty()) return Paths.get(property.trim());
        Path dir = Paths.get("stubs", "data");
        return Files.isDirectory(dir) || !Files.isDirectory(Paths.get("data")) ? dir : Paths.get("data");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:41234/"; ShopApi's paths are relative to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** For tests and the run script only: the shop's payment provider reports the purchase order paid. */
    public synchronized boolean markPaid(String purchaseOrderId) {
        return setPaymentStatus(purchaseOrderId, "paid");
    }

    /** For tests and the run script only: sets the payment status to "awaiting", "paid" or "cancelled". */
    public synchronized boolean setPaymentStatus(String purchaseOrderId, String status) {
        if (!Arrays.asList("awaiting", "paid", "cancelled").contains(status)) throw new IllegalArgumentException(status);
        try {
            Shop.PurchaseOrder po = shop.purchaseOrders.get(Long.parseLong(purchaseOrderId.trim()));
            if (po == null) return false;
            po.paymentStatus = status;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Headers of the last API request (case-insensitive keys), e.g. Apptonize-customerid, Apptonize-language, Apptonize-api-hash, Authorization. */
    public synchronized Map<String, String> lastHeaders() {
        Map<String, String> copy = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        copy.putAll(lastHeaders);
        return copy;
    }

    /** Every request so far as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Customer ids whose account removal was requested. */
    public synchronized List<String> removalRequests() {
        return new ArrayList<>(shop.removalRequests);
    }

    /** The account of that e-mail address as the server answers it (customer, addresses, newsletter), or null. */
    public synchronized JsonObject account(String email) {
        for (Shop.Account a : shop.accounts.values()) if (a.email.equalsIgnoreCase(email)) return shop.accountJson(a).deepCopy();
        return null;
    }

    /** E-mail addresses a password reset was requested for. */
    public synchronized List<String> passwordResetRequests() {
        return new ArrayList<>(shop.resetRequests);
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Object answer;
            synchronized (this) {
                if (!path.startsWith("web/")) {
                    lastHeaders.clear();
                    ex.getRequestHeaders().forEach((k, v) -> lastHeaders.put(k, String.join(",", v)));
                }
                String raw = ex.getRequestURI().getRawQuery();
                requests.add(method + " /" + path + (raw == null ? "" : "?" + raw));
                String hash = ex.getRequestHeaders().getFirst("Apptonize-api-hash");
                // The host the app called: a proxy in front of this server names it in X-Forwarded-Host.
                String host = ex.getRequestHeaders().containsKey("X-Forwarded-Host") ? ex.getRequestHeaders().getFirst("X-Forwarded-Host") : ex.getRequestHeaders().getFirst("Host");
                if (hash != null && !path.startsWith("web/")) checkShop(method + "http://" + host + ex.getRequestURI(), body, hash);
                answer = path.startsWith("web/") ? page(path, query) : route(method, path, query, body);
            }
            if (answer instanceof String) send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            else if (answer == null) send(ex, 204, null, null);
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(absolute((JsonElement) answer)).getBytes(StandardCharsets.UTF_8));
        } catch (Failure f) {
            JsonObject error = Json.of("status", f.status, "errormessage", f.getMessage(), "errors", Collections.singletonList(f.getMessage()));
            send(ex, f.status, "application/json; charset=utf-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"status\":500,\"errormessage\":\"Internal error\",\"errors\":[\"Internal error\"]}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * A signed request (Apptonize-api-hash: hex SHA-256 of method, URL, shop id and body, as the app's
     * RequestHeaderInterceptor makes it) must be signed with the id of a shop this server serves.
     */
    private void checkShop(String methodAndUrl, byte[] body, String hash) {
        String text = new String(body, StandardCharsets.UTF_8);
        for (String shopId : catalog.shopIds) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest((methodAndUrl + shopId + text).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) hex.append(String.format("%02x", b));
                if (hex.toString().equalsIgnoreCase(hash)) return;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new Failure(403, "This shop is unknown.");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        if (bytes != null) try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return q;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) throw new Failure(400, "The request body is missing.");
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw new Failure(400, "The request body must be a JSON object.");
            return e.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw new Failure(400, "The request body is not valid JSON.");
        }
    }

    private static long id(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.trim().isEmpty()) throw new Failure(400, key + " is required.");
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, key + " must be a number.");
        }
    }

    private static double decimal(Map<String, String> q, String key, double def) {
        String v = q.get(key);
        if (v == null || v.trim().isEmpty() || v.trim().equals("null")) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, key + " must be a number.");
        }
    }

    private static int number(Map<String, String> q, String key, int def) {
        return (int) decimal(q, key, def);
    }

    /** Paths in the data that start with /img/ or /web/ become URLs on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/web/")) return new JsonPrimitive(baseUrl() + s.substring(1));
        }
        return e;
    }

    // ---------------------------------------------------------------- the API

    private interface Route {
        JsonElement answer(Map<String, String> query, byte[] body);
    }

    /** Every ShopApi path, keyed "METHOD path". A null answer is sent as 204 No Content (the calls typed Void). */
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private void addRoutes() {
        routes.put("GET startup", (q, b) -> catalog.startupJson());
        routes.put("GET featuredproducts", (q, b) -> catalog.featuredGroups());
        routes.put("GET productfiltervalues", (q, b) -> catalog.filtersJson());
        routes.put("GET products/filters", (q, b) -> catalog.productCatalog(q.containsKey("categoryid") ? id(q, "categoryid") : -1));
        routes.put("GET products", (q, b) -> productList(q));
        routes.put("GET products/search", (q, b) -> search(q));
        routes.put("POST products/productbyids", (q, b) -> productsByIds(json(b)));
        routes.put("GET products/autocomplete", (q, b) -> gson.toJsonTree(catalog.autocomplete(q.get("input"))));
        routes.put("GET lookbooks", (q, b) -> Json.tree(catalog.lookbooks.values().stream().map(l -> catalog.lookbook(l, false)).collect(Collectors.toList())));
        routes.put("GET lookbook", (q, b) -> catalog.lookbook(found(catalog.lookbooks.get(id(q, "id")), "Lookbook " + q.get("id")), true));
        routes.put("GET pages", (q, b) -> found(catalog.pages.get(id(q, "id")), "Page " + q.get("id")).deepCopy());
        routes.put("GET product", (q, b) -> catalog.detail(product(q)));
        routes.put("GET product/variants", (q, b) -> productVariants(q));
        routes.put("GET product/reviews", (q, b) -> reviews(id(q, "productid")));
        routes.put("POST reviews/create", (q, b) -> { shop.createReview(json(b)); return null; });
        routes.put("GET shoppingcart/check", (q, b) -> cartCheck(q));
        routes.put("POST wishlist/shareurl", (q, b) -> shop.shareWishlist(json(b)));
        routes.put("POST usermanagement/login", (q, b) -> shop.login(json(b)));
        routes.put("POST usermanagement/register", (q, b) -> shop.register(json(b)));
        routes.put("POST usermanagement/resetpassword", (q, b) -> shop.resetPassword(json(b)));
        routes.put("GET usermanagement/account", (q, b) -> shop.accountJson(shop.auth(q.get("customerid"), q.get("customeridentifier"))));
        routes.put("PUT usermanagement/account", (q, b) -> shop.updateAccount(json(b)));
        routes.put("GET usermanagement/removalrequest", (q, b) -> { shop.requestRemoval(q.get("customerid"), q.get("customeridentifier")); return null; });
        routes.put("GET usermanagement/orders", (q, b) -> shop.orders(q.get("customerid"), q.get("customeridentifier")));
        routes.put("GET usermanagement/order", (q, b) -> shop.order(q.get("id"), q.get("customerid"), q.get("customeridentifier")));
        routes.put("POST purchaseorder/create", (q, b) -> shop.create(json(b)));
        routes.put("PUT purchaseorder/update", (q, b) -> shop.update(json(b)));
        routes.put("PUT purchaseorder/deliverymethod", (q, b) -> shop.setDeliveryMethod(json(b)));
        routes.put("PUT purchaseorder/discountcode", (q, b) -> shop.applyDiscount(json(b)));
        routes.put("PUT purchaseorder/removediscountcode", (q, b) -> shop.removeDiscount(json(b)));
        routes.put("GET purchaseorder/paymentmethods", (q, b) -> shop.paymentMethods(q.get("purchaseorderid"), q.get("purchaseorderidentifier")));
        routes.put("PUT purchaseorder/paymentmethod", (q, b) -> shop.setPaymentMethod(json(b)));
        routes.put("PUT purchaseorder/submit", (q, b) -> shop.submit(json(b)));
        routes.put("GET purchaseorder/paymentstatus", (q, b) -> shop.paymentStatus(q.get("purchaseorderid"), q.get("purchaseorderidentifier")));
    }

    private JsonElement route(String method, String path, Map<String, String> q, byte[] body) {
        Route route = routes.get(method + " " + path);
        if (route != null) return route.answer(q, body);
        for (String known : routes.keySet())
            if (known.endsWith(" " + path)) throw new Failure(405, method + " is not allowed on /" + path + ".");
        throw new Failure(404, "Unknown path /" + path + ".");
    }

    private static JsonObject found(JsonObject o, String what) {
        if (o == null) throw new Failure(404, what + " was not found.");
        return o;
    }

    private JsonArray reviews(long productId) {
        found(catalog.products.get(productId), "Product " + productId);
        JsonArray a = new JsonArray();
        for (JsonObject r : catalog.reviewsOf(productId)) {
            JsonObject o = r.deepCopy();
            o.remove("productid");
            a.add(o);
        }
        return a;
    }

    /** GET products?categoryid= or ?brandid= with offset, quantity and sorting (a category's own sorting when none is sent). */
    private JsonObject productList(Map<String, String> q) {
        int offset = number(q, "offset", 0), quantity = number(q, "quantity", 100);
        if (q.containsKey("categoryid")) {
            long categoryId = id(q, "categoryid");
            JsonObject category = found(catalog.categories.get(categoryId), "Category " + categoryId);
            String sorting = q.getOrDefault("sorting", Json.str(category, "sorting"));
            JsonObject result = catalog.page(catalog.select(p -> catalog.inCategory(p, categoryId), sorting), offset, quantity);
            result.addProperty("categoryname", Json.str(category, "name"));
            return result;
        }
        if (!q.containsKey("brandid")) throw new Failure(400, "categoryid or brandid is required.");
        long brandId = id(q, "brandid");
        JsonObject brand = found(catalog.brands.get(brandId), "Brand " + brandId);
        JsonObject result = catalog.page(catalog.select(p -> Json.lng(p, "brandid") == brandId, q.get("sorting")), offset, quantity);
        result.addProperty("brandname", Json.str(brand, "title"));
        return result;
    }

    /** GET products/search: input, offset, quantity (0 = only the counts), sorting, categoryid, brandid, pricefrom, priceto. */
    private JsonObject search(Map<String, String> q) {
        Long categoryId = q.containsKey("categoryid") ? id(q, "categoryid") : null, brandId = q.containsKey("brandid") ? id(q, "brandid") : null;
        double from = decimal(q, "pricefrom", Double.NEGATIVE_INFINITY), to = decimal(q, "priceto", Double.POSITIVE_INFINITY);
        List<JsonObject> found = catalog.select(catalog.matches(q.getOrDefault("input", ""))
                .and(p -> categoryId == null || catalog.inCategory(p, categoryId))
                .and(p -> brandId == null || Json.lng(p, "brandid") == brandId)
                .and(p -> Catalog.price(p, null) >= from && Catalog.price(p, null) <= to), q.get("sorting"));
        return catalog.page(found, number(q, "offset", 0), number(q, "quantity", 100));
    }

    /** POST products/productbyids {"ids": [..], "offset", "quantity", "categoryid", "sorting"}: ArrayList of Product2 in the order asked. */
    private JsonArray productsByIds(JsonObject body) {
        if (!body.has("ids") || !body.get("ids").isJsonArray()) throw new Failure(400, "ids is required.");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("ids")) {
            JsonObject p = catalog.products.get(e.getAsLong());
            if (p != null && !list.contains(p)) list.add(p);
        }
        if (body.has("categoryid") && !body.get("categoryid").isJsonNull()) list.removeIf(p -> !catalog.inCategory(p, Json.lng(body, "categoryid")));
        Comparator<JsonObject> order = Catalog.order(Json.str(body, "sorting"));
        if (order != null) list.sort(order);
        int offset = Math.max(0, (int) Json.num(body, "offset", 0)), quantity = (int) Json.num(body, "quantity", 0);
        int end = quantity <= 0 ? list.size() : Math.min(list.size(), offset + quantity);
        return (JsonArray) Json.tree(list.subList(Math.min(offset, end), end).stream().map(catalog::summary).collect(Collectors.toList()));
    }

    /** GET product by ?id=, ?producturl= or ?ean=: app.model.Product. */
    private JsonObject product(Map<String, String> q) {
        if (q.containsKey("id")) return found(catalog.products.get(id(q, "id")), "Product " + q.get("id"));
        if (q.containsKey("producturl")) return found(catalog.findByUrl(q.get("producturl")), "A product at " + q.get("producturl"));
        if (q.getOrDefault("ean", "").trim().isEmpty()) throw new Failure(400, "id, producturl or ean is required.");
        return found(catalog.findByEan(q.get("ean").trim()), "A product with EAN " + q.get("ean").trim());
    }

    /** GET product/variants?id= (one id or a comma separated list): ArrayList of ProductDetails. */
    private JsonArray productVariants(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (long id : ids(q.get("id"))) if (catalog.products.containsKey(id)) a.add(catalog.details(catalog.products.get(id)));
        if (a.size() == 0) throw new Failure(404, "Product " + q.get("id") + " was not found.");
        return a;
    }

    private static List<Long> ids(String csv) {
        if (csv == null || csv.trim().isEmpty()) throw new Failure(400, "id is required.");
        List<Long> ids = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().matches("\\d{1,18}")) throw new Failure(400, "\"" + s.trim() + "\" is not a product id.");
            ids.add(Long.parseLong(s.trim()));
        }
        return ids;
    }

    /** GET shoppingcart/check?id=csv: the cart's products still sold (ProductDetails) and the gifts on offer (GiftGroup). */
    private JsonObject cartCheck(Map<String, String> q) {
        JsonArray products = new JsonArray(), gifts = new JsonArray();
        for (long id : ids(q.get("id"))) if (catalog.products.containsKey(id)) products.add(catalog.details(catalog.products.get(id)));
        for (JsonElement g : catalog.checkout.getAsJsonArray("gifts")) gifts.add(catalog.giftGroup(g.getAsJsonObject()));
        return Json.of("products", products, "gifts", gifts);
    }

    // ---------------------------------------------------------------- web pages and images

    /** Plain pages for the URLs the API hands out: product pages, checkout, payment, shared wishlists, content pages. */
    private String page(String path, Map<String, String> q) {
        String[] parts = path.split("/");
        String title = "Fentetia", text = "";
        if (parts.length >= 3 && parts[1].equals("products")) {
            JsonObject p = catalog.findByUrl(path);
            if (p != null) {
                title = Json.str(p, "fulltitle");
                text = "<p>EUR " + Json.num(p, "price", 0) + "</p>" + Json.str(p, "description");
            }
        } else if (parts.length >= 3 && (parts[1].equals("pay") || parts[1].equals("checkout"))) {
            Shop.PurchaseOrder po = shop.purchaseOrder(parts[2], q.get("identifier"));
            title = (parts[1].equals("pay") ? "Payment" : "Checkout") + " for order " + (po.orderNumber == null ? "#" + po.id : po.orderNumber);
            text = "<p>Amount: EUR " + shop.purchaseOrderJson(po).get("totalamount").getAsString() + "</p><p>Payment status: "
                    + po.paymentStatus + "</p><p>This page stands in for the payment provider; it takes no payment.</p>";
        } else if (parts.length >= 3 && parts[1].equals("wishlist")) {
            List<Long> ids = shop.shareLinks.get(parts[2]);
            if (ids == null) throw new Failure(404, "This wishlist link is unknown.");
            title = "Shared wishlist";
            StringBuilder list = new StringBuilder("<ul>");
            for (long id : ids) list.append("<li>").append(Json.str(catalog.products.get(id), "name")).append("</li>");
            text = list.append("</ul>").toString();
        } else if (parts.length >= 3 && parts[1].equals("pages")) {
            for (JsonObject p : catalog.pages.values())
                if (Json.str(p, "url").equals("/" + path)) {
                    title = Json.str(p, "title");
                    text = Json.str(p, "content");
                }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + text + "</body></html>";
    }

    /** A small single-colour PNG, its colour taken from the image name. */
    private static byte[] png(String name) {
        int size = 32, rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
