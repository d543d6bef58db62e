package nl.fentetia.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import shopserver.ShopServer;

/**
 * The app's start, a host's stand-in (not a test): starts the shop server's stand-in, launches the
 * app against it and plays the script named by -Dstart.script (default start/home.txt), one step a
 * line: tap NAME-OR-TEXT, type ID TEXT, back, wait, screen FILE.png, dump, paid (the payment provider
 * reports the purchase order whose status the app asks for paid). Prints what each step saw.
 * An activity the app starts for a result comes on top, as on a device, until it finishes.
 *
 *     mvn -B -q test -Dtest=AppStart -Dstart.script=start/home.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start(0);
        System.setProperty(AppDriver.BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("shop server stand-in at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("start.script", "start/home.txt");
        AppDriver app = AppDriver.launch(server);
        System.out.println("started " + app.activity.getClass().getName());
        Deque<AppDriver> below = new ArrayDeque<>();
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] step = line.split("\\s+", 3);
            System.out.println("> " + line);
            switch (step[0]) {
                case "tap":
                    System.out.println("tapped " + app.tap(line.substring(4).trim()));
                    app.waitIdle();
                    break;
                case "type":
                    app.type(step[1], step.length > 2 ? step[2] : "");
                    break;
                case "back":
                    app.back();
                    app.waitIdle();
                    break;
                case "wait":
                    app.waitIdle();
                    System.out.println("on screen: " + app.fragments());
                    break;
                case "screen":
                    System.out.println("saved " + app.screen(step[1]).getAbsolutePath());
                    break;
                case "dump":
                    System.out.print(app.dump());
                    break;
                case "paid":
                    String poll = server.requests().stream().filter(r -> r.startsWith("GET /purchaseorder/paymentstatus")).reduce((a, b) -> b).get();
                    System.out.println("paid: " + server.markPaid(poll.replaceAll(".*purchaseorderid=([0-9]+).*", "$1")));
                    app.waitIdle();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            app = followActivities(app, below);
        }
    }

    /**
     * As Android does: an activity the app started for a result (sort, filter, scanner) comes on
     * top and the script goes on in it; once it finishes, its result goes back to the one below.
     */
    private static AppDriver followActivities(AppDriver app, Deque<AppDriver> below) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
        if (started != null && started.intent.getComponent() != null) {
            below.push(app);
            app = AppDriver.launch(started.intent);
            app.waitIdle();
            System.out.println("started " + app.activity.getClass().getName());
        }
        while (app.activity.isFinishing() && !below.isEmpty()) {
            ShadowActivity done = shadowOf(app.activity);
            Intent request = app.activity.getIntent();
            app = below.pop();
            shadowOf(app.activity).receiveResult(request, done.getResultCode(), done.getResultIntent());
            app.waitIdle();
            System.out.println("back in " + app.activity.getClass().getName());
        }
        return app;
    }
}
