package app.host;

/**
 * The activity's navigation chrome as the screens set it up on opening
 * (ActivityUiHelper.configureActivity): drawer, bottom bar and the drawer's tab mode.
 */
public interface ActivityChromeHost {

    /** True lets the drawer open, false keeps it shut. */
    void setDrawerOpenable(boolean flag);

    void setBottomNavVisible(boolean flag);

    void setTabMode(int mode);
}
