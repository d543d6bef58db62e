package navdrawer;

/**
 * What NavigationDrawer is built from: first the activity whose content the drawer wraps, second
 * the context its views are made in, third the listener that opens the chosen menu item.
 */
public final class DrawerArgs {
    public Object first;
    public Object second;
    public Object third;
}
