package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.enumswitch.GuestPreferences;
import app.enumswitch.ShopDatabase;
import nl.fentetia.app.model.Product;
import nl.fentetia.start.AppDriver;
import shopserver.ShopServer;

/**
 * The gender rule: registration, the profile edit and a guest's checkout send the gender chosen in
 * their forms the same way, as the API's code (ActivityUiHelper.toGenderCode, which each form
 * reaches under its own name). What reaches the shop is read from the requests' bodies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GenderRuleTest {
    /** The JSON body of each request that reached the shop, by "METHOD /path" (the latest). */
    private final Map<String, JsonObject> bodies = new ConcurrentHashMap<>();

    @Test
    public void theChosenGenderIsSentAsItsCodeByEveryForm() throws Exception {
        assertEquals(Arrays.asList("f", "f", "f"), gendersSent());
    }

    /**
     * On a Lightspeed shop that asks for the gender: registers, edits the profile, signs out and
     * checks out as a guest, choosing "Gender female" in each form; the genders that reached the
     * shop, in that order (null where none was sent).
     */
    private List<String> gendersSent() throws Exception {
        Path data = Files.createTempDirectory("gender");
        try (Stream<Path> files = Files.list(ShopServer.dataDir())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        Path startup = data.resolve("startup.json");
        Files.writeString(startup, Files.readString(startup).replace("\"shoptype\": \"shopify\"", "\"shoptype\": \"lightspeed\"")
                .replace("\"genderrequired\": false", "\"genderrequired\": true"));
        int port = AppDriver.sharedServer().port();
        List<JsonObject> sent = new ArrayList<>();
        AppDriver.whileServerDown(() -> {
            ShopServer shop = ShopServer.start(0, data);
            HttpServer proxy = recording(port, shop);
            try {
                GuestPreferences.getInstance().prefs = null;
                AppDriver app = AppDriver.launch(AppDriver.sharedServer());
                app.waitIdle();
                app.tap("Profile");
                app.waitIdle();
                app.tap("Register");
                app.waitIdle();
                chooseGender(app);
                app.type("first_name", "Sam");
                app.type("last_name", "Jansen");
                app.type("email", "sam@fentetia.test");
                app.type("password", "secret99");
                app.tap("register");
                app.waitIdle();
                sent.add(bodies.get("POST /usermanagement/register"));

                app.tap("profile_data_container");
                app.waitIdle();
                chooseGender(app);
                app.tap("action_title");
                app.waitIdle();
                sent.add(bodies.get("PUT /usermanagement/account"));

                app.tap("sign_out");
                app.waitIdle();
                new ShopDatabase(app.activity).addCartItem(new Product(101, "Linen shirt", "", 49.95, 41.28, 49.95, 41.28,
                        "", "", 0.21, "", "", "101-2", new ArrayList<>(Arrays.asList("101-size-m", "101-colour-white")), new ArrayList<>(), 1));
                app.tap("Cart");
                app.waitIdle();
                app.tap("checkout");
                app.waitIdle();
                app.tap("order_as_guest_title");
                app.waitIdle();
                chooseGender(app);
                CartJobsTest.fillGuestAddress(app);
                sent.add(bodies.get("POST /purchaseorder/create").getAsJsonObject("customer"));
            } finally {
                proxy.stop(0);
                shop.stop();
            }
        });
        List<String> genders = new ArrayList<>();
        for (JsonObject body : sent) {
            genders.add(body.has("gender") ? body.get("gender").getAsString() : null);
        }
        return genders;
    }

    /** Taps the shown form's gender field and "Gender female" in the menu it opens. */
    private static void chooseGender(AppDriver app) throws InterruptedException {
        app.tap("gender_container");
        app.waitIdle();
        app.tap("Gender female");
        app.waitIdle();
    }

    /** Serves the shop on the port through a pass-through that keeps each request's JSON body. */
    private HttpServer recording(int port, ShopServer shop) throws IOException {
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        proxy.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0 && body[0] == '{') {
                bodies.put(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                        JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            }
            HttpURLConnection http = (HttpURLConnection) new URL(shop.baseUrl() + exchange.getRequestURI().toString().substring(1)).openConnection();
            http.setRequestMethod(exchange.getRequestMethod());
            exchange.getRequestHeaders().forEach((name, values) -> http.setRequestProperty(name, String.join(",", values)));
            http.setRequestProperty("X-Forwarded-Host", exchange.getRequestHeaders().getFirst("Host"));
            if (body.length > 0) {
                http.setDoOutput(true);
                http.getOutputStream().write(body);
            }
            InputStream answer = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            byte[] out = answer == null ? new byte[0] : answer.readAllBytes();
            if (http.getContentType() != null) {
                exchange.getResponseHeaders().set("Content-Type", http.getContentType());
            }
            exchange.sendResponseHeaders(http.getResponseCode(), out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        proxy.start();
        return proxy;
    }
}
