/*
 * Shows the available sort options as a selectable list. The options come from arguments on first
 * creation or from saved state after recreation, feed a SelectionAdapter that reports back to this
 * fragment as its SortByListener, and are saved again in onSaveInstanceState. The close icon and
 * the reset text each get a SortByClickListener.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import app.config.AppConfig;
import app.contracts.BackPressedListener;
import app.contracts.SortByListener;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import app.font.FontLoader;
import app.font.FontWeight;
import app.recycler.RecyclerUtils;
import app.ui.adapter.SelectionAdapter;
import app.util.AppUtils;
import app.util.AppUtils2;
import nl.fentetia.R;

public class SortByFragment extends Fragment implements SortByListener {
    public SelectionAdapter sortAdapter;
    public RecyclerView sortRecycler;
    /**
     * Host activity set in onAttach and null after onDetach.
     */
    public BackPressedListener callbacks;
    public TextView toolbarTitle, actionTitle;
    /**
     * Read in onCreate and handed to the adapter; the same list is written back on save.
     */
    public ArrayList sortOptions;
    public ImageButton backButton;
    public RelativeLayout parentLayout;

    /**
     * Stores getActivity() as callbacks. A host without BackPressedListener is reported to Crashlytics and
     * rethrown naming the interface.
     */
    @Override  // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.callbacks = (BackPressedListener) this.getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(this.getActivity().toString() + " must implement " + BackPressedListener.class.getSimpleName());
        }
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        this.callbacks = null;
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restored state is read under availableSortByOptions, the key onSaveInstanceState writes,
        // while first creation reads availableSortingOptions from the arguments; changing either
        // key means changing its counterpart. A fresh fragment without arguments throws.
        if (bundle != null) {
            this.sortOptions = bundle.getParcelableArrayList("availableSortByOptions");
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.sortOptions = arguments.getParcelableArrayList("availableSortingOptions");
            return;
        }
        throw new IllegalArgumentException("getArguments() == null");
    }

    @Override  // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_sortby, viewGroup, false);
        this.parentLayout = rootView.findViewById(R.id.parent_layout);
        this.backButton = rootView.findViewById(R.id.icon1);
        this.toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        this.actionTitle = rootView.findViewById(R.id.action_title);
        this.sortRecycler = rootView.findViewById(R.id.sort_by_recyclerview);
        Context context = layoutInflater.getContext();
        this.parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        this.backButton.setImageResource(AppUtils.getCloseIcon());
        Context context2 = layoutInflater.getContext();
        this.toolbarTitle.setText(AppUtils2.getText(R.string.sort_by_title));
        this.actionTitle.setText(AppUtils2.getText(R.string.sort_by_reset));
        this.toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        this.actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        // The fragment itself is the adapter's listener. Stable ids are on and the item animator
        // is off, so selection changes redraw without animation.
        this.sortAdapter = new SelectionAdapter(this.sortOptions, this);
        this.sortAdapter.setHasStableIds(true);
        this.sortRecycler.setAdapter(this.sortAdapter);
        this.sortRecycler.setItemAnimator(null);
        // Mode 1 for the linear layout manager, with the default divider colour and the same inset
        // on both sides between rows.
        RecyclerUtils.setLinearLayoutManager(1, this.sortRecycler);
        RecyclerView recyclerView = this.sortRecycler;
        DividerStyle dividerStyle = DividerStyle.DEFAULT;
        recyclerView.addItemDecoration(new DividerItemDecoration(context2, dividerStyle.color, dividerStyle.inset, dividerStyle.inset));
        // Mode 0 goes to the close button and mode 1 to the reset text in the toolbar.
        this.backButton.setOnClickListener(new SortByClickListener(this, 0));
        this.actionTitle.setOnClickListener(new SortByClickListener(this, 1));
        return rootView;
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        // Must use the key that onCreate reads from saved state, or a recreated fragment starts
        // with a null options list.
        bundle.putParcelableArrayList("availableSortByOptions", this.sortOptions);
    }
}
