/*
 * Hosts a SortByFragment that lists sorting options and returns the option the user left checked.
 * onCreate takes the current sorting type and page type from saved state, or else from the
 * launching intent's extras. It then colors the status and navigation bars from the startup
 * settings and labels the progress title. On first creation it also puts the options from
 * SortingOptionsFactory into the fragment. onSaveInstanceState writes the same two keys that
 * onCreate reads. onBackPressed pops any fragment back-stack entry first, and only with an empty
 * stack does it read the checked option, set it as the result under selectedSortingType and
 * finish.
 */
package nl.fentetia.app.activity;

import app.util.AppUtils2;
import app.util.AppUtils3;


import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import app.ui2.SortByFragment;
import app.ui2.SearchMode;

import app.contracts.BackPressedListener;

import java.util.Iterator;

import nl.fentetia.R;
import nl.fentetia.app.model.SortingOption;
import nl.fentetia.app.model.gson.startup.ThemeMode;
import nl.fentetia.app.model.gson.startup.TabBarStyle;

import app.config.AppConfig;

import app.font.FontWeight;
import app.font.FontLoader;

import app.api.SortingType;

import app.listeners.SortingOptionsFactory;

import app.util2.AppDataStore;

public class SortByActivity extends AppCompatActivity implements BackPressedListener {
    /**
     * Read from saved state or intent extras and written back in onSaveInstanceState, so it
     * survives recreation of the activity.
     */
    public SearchMode pageType = null;
    public RelativeLayout parentLayout;
    public TextView progressBarTitle;
    /**
     * Sorting type handed in by the caller. On back press it is replaced by the checked option's
     * type, or by null when none is checked, and returned under the same extra key.
     */
    public SortingType sortingType;

    @Override
    public final void onBackPressed() {
        // Pop a pending fragment first; otherwise hand the checked sorting option back to the caller.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
            return;
        }
        // With no back-stack entry the option list is expected in fragment_container; if anything
        // else is there, the incoming sortingType is returned unchanged.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof SortByFragment) {
            SortByFragment sortByFragment = (SortByFragment) fragment;
            Iterator it = sortByFragment.sortOptions.iterator();
            // Stays null when no option is checked, so the result then carries a null sorting
            // type.
            SortingType sortingType = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SortingOption sortingOption = (SortingOption) it.next();
                // The first checked option wins and later options are not examined.
                if (sortingOption.isChecked()) {
                    sortingType = sortingOption.getSortingType();
                    break;
                }
            }
            this.sortingType = sortingType;
        }
        Intent intent = new Intent();
        intent.putExtra("selectedSortingType", this.sortingType);
        // Result code -1 equals Activity.RESULT_OK, so the caller sees a successful result that
        // carries the extra.
        setResult(-1, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sortby);
        // Saved state takes priority over the launching intent, so a recreated screen keeps the
        // last saved type rather than the type it was started with.
        if (bundle != null) {
            this.sortingType = (SortingType) bundle.getSerializable("selectedSortingType");
            this.pageType = (SearchMode) bundle.getSerializable("pageType");
        } else if (getIntent().getExtras() != null) {
            this.sortingType = (SortingType) getIntent().getExtras().getSerializable("selectedSortingType");
            this.pageType = (SearchMode) getIntent().getExtras().getSerializable("pageType");
        }
        this.parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.fragment_coordinator_layout);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sort_dimmed_background);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.sort_progress_container);
        BaseProgressIndicator progressIndicator = (BaseProgressIndicator) findViewById(R.id.progress_bar);
        this.progressBarTitle = (TextView) findViewById(R.id.progress_bar_title);
        this.parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(this));
        // Dark status bar icons are used only when the startup layout asks for a LIGHT tray and
        // the API level is 23 or newer; every other case takes the other variant.
        if (AppDataStore.getStartupSettings().getLayout().getSystemTrayColor() == ThemeMode.LIGHT && Build.VERSION.SDK_INT >= 23) {
            AppUtils3.applyLightStatusBar(getWindow());
        } else {
            AppUtils3.applyDarkStatusBar(getWindow());
        }
        if (Build.VERSION.SDK_INT >= 27) {
            // The tab bar color is passed only when startup tab bar data exists and the style is
            // not TABBAR_5; otherwise -1 is passed.
            AppUtils3.applyLightNavigationBar(getWindow(), (!AppDataStore.getStartupTabBar().isEmpty() && AppConfig.getNavigationTabBar() != TabBarStyle.TABBAR_5) ? AppConfig.getTabBarColor(this) : -1);
        } else {
            AppUtils3.applyDarkNavigationBar(getWindow());
        }
        this.progressBarTitle.setText(AppUtils2.getText(R.string.sorting));
        this.progressBarTitle.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the fragment already in the container, and replacing it here would discard its
        // checked state.
        if (bundle == null) {
            SortingOptionsFactory sortingOptionsFactory = new SortingOptionsFactory(this);
            SortByFragment sortByFragment = new SortByFragment();
            Bundle bundle2 = new Bundle();
            // The factory is itself the parcelable list of options. It is given to the fragment as
            // arguments so the fragment can read it back after being recreated.
            bundle2.putParcelableArrayList("availableSortingOptions", sortingOptionsFactory);
            sortByFragment.setArguments(bundle2);
            // If the activity is finishing or destroyed, no transaction is committed and nothing
            // is shown.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Clears any back-stack entries so that the next back press goes straight to returning
            // a result instead of popping.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, sortByFragment, SortByFragment.class.getCanonicalName());
            // Allows the commit even after state has been saved, at the cost that the change can
            // be lost if the activity is then restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys match the ones onCreate reads from the bundle.
        bundle.putSerializable("selectedSortingType", this.sortingType);
        bundle.putSerializable("pageType", this.pageType);
    }
}
