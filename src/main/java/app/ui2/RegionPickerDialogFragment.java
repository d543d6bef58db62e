/*
 * Dialog fragment that lists regions in a searchable RecyclerView and lets the user pick one. The
 * region list arrives through newInstance under the key itemsList but is saved under the different
 * key items, and onCreate reads whichever one applies; a first creation without arguments throws.
 * The adapter receives this fragment as its selection callback, and the code that opens the dialog
 * assigns regionSelectionListener. A RegionSearchWatcher runs once after layout, and a second one
 * follows every edit of the search field.
 */
package app.ui2;

import app.ui.adapter.SelectionListAdapter;
import app.font.FontLoader;
import app.font.FontWeight;
import app.listener.RegionListener;
import listener.RegionSelectListener;
import app.recycler.RecyclerUtils;
import app.util.AppUtils2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nl.fentetia.R;

public class RegionPickerDialogFragment extends DialogFragment implements RegionSelectListener {
    public static final int REQUEST = 0;
    public EditText searchField;
    public SelectionListAdapter regionAdapter;
    public ArrayList regions;
    public RecyclerView regionList;
    /**
     * Assigned by the code that opens the dialog, before the transaction commits.
     */
    public RegionListener regionSelectionListener;
    public TextView titleText;

    public static RegionPickerDialogFragment newInstance(ArrayList items) {
        RegionPickerDialogFragment fragment = new RegionPickerDialogFragment();

        Bundle args = new Bundle();
        // Stored as a parcelable list, so the region items must be Parcelable.
        args.putParcelableArrayList("itemsList", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored copy is read before the arguments, so the list survives recreation
            // under the key items.
            regions = savedInstanceState.getParcelableArrayList("items");
        } else if (getArguments() != null) {
            regions = getArguments().getParcelableArrayList("itemsList");
        } else {
            throw new IllegalArgumentException("getArguments() == null");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_region_picker, container, false);

        titleText = (TextView) view.findViewById(R.id.title);
        searchField = (EditText) view.findViewById(R.id.search_edittext);
        regionList = (RecyclerView) view.findViewById(R.id.region_picker_recycler_view);

        inflater.getContext();

        titleText.setText(AppUtils2.getText(R.string.select_province));
        searchField.setHint(AppUtils2.getText(R.string.search_hint));

        titleText.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        searchField.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        regionAdapter = new SelectionListAdapter(regions, this);
        // Stable ids let the RecyclerView keep rows matched when filtering changes the list; the
        // adapter has to supply real item ids for this to work.
        regionAdapter.setHasStableIds(true);
        regionList.setAdapter(regionAdapter);
        // With no item animator, rows change without animation as the search results change.
        regionList.setItemAnimator(null);

        RecyclerUtils.setLinearLayoutManager(1, regionList);

        // post runs this watcher once after the view is attached, before any typing; the listener
        // added next reacts to later edits.
        searchField.post(new RegionSearchWatcher(this));
        searchField.addTextChangedListener(new RegionSearchWatcher(this));
        searchField.setOnEditorActionListener(new EditorActionHandler(1, this));
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the key items rather than itemsList, matching the key that onCreate reads
        // from saved state.
        outState.putParcelableArrayList("items", regions);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }
}
