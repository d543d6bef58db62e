package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;

/**
 * The e-mail rule of the account forms: login, registration and password reset accept an address
 * only when AppConfig.isValidEmail does (the forms pass the trimmed field text).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEmailRuleTest {

    @Test
    public void wellFormedAddressesAreAccepted() {
        assertTrue(AppConfig.isValidEmail("jan.jansen@example.nl"));
        assertTrue(AppConfig.isValidEmail("orders+shop@mail.example.com"));
    }

    @Test
    public void malformedAddressesAreRejected() {
        assertFalse(AppConfig.isValidEmail(""));
        assertFalse(AppConfig.isValidEmail("jan.jansen"));
        assertFalse(AppConfig.isValidEmail("jan@"));
        assertFalse(AppConfig.isValidEmail("@example.nl"));
        assertFalse(AppConfig.isValidEmail("jan jansen@example.nl"));
    }
}
