package app.ui2;

/**
 * The parent of the registration tab (RegisterFragment): the tab casts its parent fragment to this
 * type when attached, and SignUpCallback reaches the host activity through it. SignInUpFragment
 * implements it.
 */
public interface SignInUpNavigation {
}
