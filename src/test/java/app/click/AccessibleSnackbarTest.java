/*
 * Builds an AccessibleSnackbar on a Material snackbar layout under the app theme, then checks its
 * action button. Setting an action with text shows the button and runs the click handler. A later
 * call with empty text hides the button again and clears hasAction.
 */
package app.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import nl.fentetia.R;

/**
 * The "no connection" and "cannot be processed" snackbars offer Retry: the action shows with its
 * text and runs the retry; without a text there is no action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccessibleSnackbarTest {

    private AccessibleSnackbar make() {
        // Material views need a Material theme to inflate, so the application context is wrapped
        // in the app theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        CoordinatorLayout parent = new CoordinatorLayout(context);
        // The stock Material snackbar content layout is inflated, but not attached, to a
        // CoordinatorLayout parent.
        SnackbarContentLayout content = (SnackbarContentLayout) LayoutInflater.from(context)
                .inflate(R.layout.mtrl_layout_snackbar_include, parent, false);
        return new AccessibleSnackbar(context, parent, content, content);
    }

    private static Button action(AccessibleSnackbar snackbar) {
        // The action button is looked up in the content layout, which is the first child of the
        // snackbar's view.
        return ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
    }

    @Test
    public void retryActionShowsAndRunsTheRetry() {
        AccessibleSnackbar snackbar = make();
        // A one-element array lets the lambda change the count.
        final int[] retries = {0};
        snackbar.setAction("Retry", v -> retries[0]++);

        assertEquals(View.VISIBLE, action(snackbar).getVisibility());
        assertEquals("Retry", action(snackbar).getText().toString());
        assertTrue(snackbar.hasAction);

        action(snackbar).performClick();
        assertEquals(1, retries[0]);
    }

    @Test
    public void noActionTextMeansNoAction() {
        AccessibleSnackbar snackbar = make();
        snackbar.setAction("Retry", v -> { });
        // Setting an empty text after a real one checks that the earlier action is removed, not
        // just left out.
        snackbar.setAction("", v -> { });

        assertEquals(View.GONE, action(snackbar).getVisibility());
        assertEquals(false, snackbar.hasAction);
    }
}
