package app.ui2;

/**
 * The sign-in screen (SignInUpFragment) as its login tab's buttons see it: CheckoutClickListener2
 * reads the tab's parent as this type and casts it to SignInUpFragment for its host and pager.
 * ProductOverview3ViewHolder, the type the tab holds its parent as, extends it.
 */
public interface SignInUpFragmentCallbacks {
}
