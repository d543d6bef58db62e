/*
 * Runs the app's own API client against a local shop server that the test class starts on a free
 * port. The server's base URL is put into a system property, and the client reads its address from
 * there. The tests check three things: that a startup response is parsed into model objects, that
 * a failed login returns a JSON error body, and that request headers carry the customer id, the
 * language and a SHA-256 hash of the request.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.enumswitch.GuestPreferences;
import app.helper.ActivityUiHelper;
import app.util.ShopUtils;
import nl.fentetia.app.model.gson.startup.StartupConfig;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import shopserver.ShopServer;

/**
 * The API client as the app builds it (ShopUtils.createApi) against the shop server stand-in,
 * started in-process on a free port and reached through the shop.baseUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopApiClientTest {

    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system choose any free port. baseUrl then reports the address actually
        // used.
        server = ShopServer.start(0);
        // The property is set before any createApi call, so each client built in these tests
        // points at this server.
        System.setProperty(ActivityUiHelper.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes do not reach a
        // closed port.
        System.clearProperty(ActivityUiHelper.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void startupConfigurationArrivesAsStartupConfig() throws Exception {
        Response<StartupConfig> response = ShopUtils.createApi(0, false).getStartup("8.12").execute();

        assertTrue(response.isSuccessful());
        StartupConfig startup = response.body();
        assertNotNull(startup);
        assertEquals("Featured", startup.getFeaturedProducts().get(0).getName());
        assertTrue(startup.getFeaturedProducts().get(0).hasProducts());
    }

    @Test
    public void loginWithWrongPasswordFails() throws Exception {
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                "{\"email\":\"demo@fentetia.test\",\"password\":\"wrong-password\"}");

        Response<?> response = ShopUtils.createApi(0, false).login(body).execute();

        assertFalse(response.isSuccessful());
        assertNotNull(response.errorBody());
        // The error body is parsed as a JSON object, and its errormessage field must hold more
        // than whitespace.
        JsonObject error = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
        assertFalse(error.get("errormessage").getAsString().trim().isEmpty());
    }

    @Test
    public void requestHeadersReachTheServer() throws Exception {
        // The customer id is stored before the request, and the server later shows it as a header.
        GuestPreferences.writeString("customer_id", "4242");

        assertTrue(ShopUtils.createApi(0, false).getPages(1).execute().isSuccessful());

        Map<String, String> headers = server.lastHeaders();
        assertEquals("4242", headers.get("Apptonize-customerid"));
        assertEquals(Locale.getDefault().getLanguage(), headers.get("Apptonize-language"));
        // The hash covers method, full URL, shop id and body (none for a GET).
        List<String> requests = server.requests();
        String last = requests.get(requests.size() - 1);
        // The text after the first space, minus one more character (the leading slash), is joined
        // to the base URL to rebuild the full request URL. For example, "GET /pages" gives baseUrl
        // + "pages".
        String url = server.baseUrl() + last.substring(last.indexOf(' ') + 2);
        assertEquals(sha256Hex("GET" + url + ShopConfig.getShopId()), headers.get("Apptonize-api-hash"));
    }

    /**
     * Each digest byte becomes two lowercase hex digits, giving a 64-character string to compare
     * with the header.
     */
    private static String sha256Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
