package app.enumswitch;

/**
 * The home screen behind the top bar's envelope button: it opens the shop's messages page.
 */
public interface CartActions {
    void openDefaultPage();
}
