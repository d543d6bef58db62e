package nl.fentetia.scratch;

import nl.fentetia.start.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ScratchTest {
    @Test
    public void home() throws Exception {
        app.enumswitch.GuestPreferences.getInstance().prefs = null;
        AppDriver app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) app.find("homepage_rv");
        rv.scrollToPosition(10);
        app.waitIdle();
        System.out.println("DUMP2\n" + app.dump());
        rv.scrollToPosition(0);
        app.waitIdle();
        app.tap("Linen shirt");
        app.waitIdle();
        System.out.println("DUMP3\n" + app.dump());
        app.back();
        app.waitIdle();
        rv = (androidx.recyclerview.widget.RecyclerView) app.find("homepage_rv");
        System.out.println("ITEMS " + rv.getAdapter().getItemCount());
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        app.waitIdle();
        System.out.println("DUMP4\n" + app.dump());
        app.screen("/tmp/home4.png");
    }
}
