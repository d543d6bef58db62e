package app.ui2;

import androidx.fragment.app.Fragment;

/**
 * A screen whose back and close buttons (NavClickListener) go through its host activity: callback
 * is that host while the screen is attached, null otherwise.
 */
public abstract class NavigationFragment extends Fragment {

    public Object callback;
}
