package nl.fentetia.start;

import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * The app's start, a host's stand-in (not a test): starts the shop server's stand-in, launches the
 * app against it and plays the script named by -Dstart.script (default start/home.txt), one step a
 * line: tap NAME-OR-TEXT, longpress NAME-OR-TEXT, type ID TEXT, enter ID (the keyboard's action key),
 * allow (the permission asked), back, return (to the app from the page it opened, or from another app), wait,
 * screen FILE.png, dump, paid and cancelled (the payment provider reports the purchase order on the
 * page the user is at, else the one whose status the app last asked, paid or cancelled). Prints what
 * each step saw. An activity the app starts comes on top, as on a device, until it finishes; a web
 * page it opens takes the user out of the app until return.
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
                case "longpress":
                    System.out.println("pressed " + app.longPress(line.substring(9).trim()));
                    app.waitIdle();
                    break;
                case "type":
                    app.type(step[1], step.length > 2 ? step[2] : "");
                    break;
                case "enter":
                    app.enter(step[1]);
                    app.waitIdle();
                    break;
                case "allow":
                    app.allow();
                    app.waitIdle();
                    break;
                case "return":
                    app.returnToApp();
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
                case "cancelled":
                    String order = app.away != null ? app.away.getData().getLastPathSegment()
                            : server.requests().stream().filter(r -> r.startsWith("GET /purchaseorder/paymentstatus")).reduce((a, b) -> b).get()
                                    .replaceAll(".*purchaseorderid=([0-9]+).*", "$1");
                    System.out.println(step[0] + " " + order + ": " + server.setPaymentStatus(order, step[0]));
                    app.waitIdle();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            AppDriver before = app;
            boolean wasAway = app.away != null;
            app = app.follow();
            if (app != before) {
                System.out.println("now in " + app.activity.getClass().getName());
            }
            for (Intent intent : app.opened) {
                Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                CharSequence text = (shared != null ? shared : intent).getCharSequenceExtra(Intent.EXTRA_TEXT);
                System.out.println("the app opened " + intent + (text == null ? "" : " with \"" + text + "\""));
            }
            app.opened.clear();
            if (app.away != null && !wasAway) {
                System.out.println("left the app for " + app.away.getData());
            }
        }
    }
}
