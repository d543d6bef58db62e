package app.ui2;

/**
 * The parent of the login tab (LoginFragment): the tab casts its parent fragment to this type when
 * attached. SignInUpFragment implements it.
 */
public interface ProductOverview3ViewHolder extends SignInUpFragmentCallbacks {
}
