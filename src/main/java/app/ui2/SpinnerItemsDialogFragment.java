/*
 * Shows a bottom sheet with a title, an optional reset label and a list of selectable items.
 * newInstance passes the items, title and reset flag as arguments, and onCreate restores them from
 * saved state when present, otherwise from those arguments. The list adapter gets this fragment as
 * its SpinnerListener, the reset label's click goes through a ClickDispatcher, and closeDialog
 * dismisses the sheet.
 */
package app.ui2;

import app.home.adapter.ClickDispatcher;
import app.ui.adapter.SelectionAdapter;
import app.font.FontLoader;
import app.font.FontWeight;
import app.recycler.RecyclerUtils;
import callback.Listener;
import app.ui.listener.SpinnerListener;
import app.util.AppUtils2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nl.fentetia.R;

public class SpinnerItemsDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements SpinnerListener {
	public Listener listener;

	public TextView titleView;
	public TextView resetTitleView;
	public RecyclerView recyclerView;
	public SelectionAdapter adapter;

	public ArrayList items;
	public String title;
	public boolean resetVisible;

	public SpinnerItemsDialogFragment() {
	}

	/**
	 * The arguments store the list under "itemsList", while saved state uses "items"; onCreate
	 * reads each key from its own bundle.
	 */
	public static SpinnerItemsDialogFragment newInstance(ArrayList itemsList, String title, boolean resetVisible) {
		SpinnerItemsDialogFragment fragment = new SpinnerItemsDialogFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("itemsList", itemsList);
		args.putString("title", title);
		args.putBoolean("isResetVisible", resetVisible);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments; without either, the fragment fails at once.
		if (savedInstanceState != null) {
			this.items = savedInstanceState.getParcelableArrayList("items");
			this.title = savedInstanceState.getString("title");
			this.resetVisible = savedInstanceState.getBoolean("isResetVisible");
		} else {
			if (getArguments() == null) {
				throw new IllegalArgumentException("getArguments() == null");
			}
			this.items = getArguments().getParcelableArrayList("itemsList");
			this.title = getArguments().getString("title");
			this.resetVisible = getArguments().getBoolean("isResetVisible");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_dialog_spinner_items, container, false);

		titleView = view.findViewById(R.id.title);
		resetTitleView = view.findViewById(R.id.reset_title);
		recyclerView = view.findViewById(R.id.spinner_recycler_view);

		inflater.getContext();
		titleView.setText(this.title);
		resetTitleView.setText(AppUtils2.getText(R.string.filters_reset));

		// The reset label is shown only when the caller asks for it and is removed from layout
		// otherwise.
		if (resetVisible) {
			resetTitleView.setVisibility(View.VISIBLE);
		} else {
			resetTitleView.setVisibility(View.GONE);
		}

		titleView.setTypeface(FontLoader.load(FontWeight.MEDIUM));
		resetTitleView.setTypeface(FontLoader.load(FontWeight.MEDIUM));

		// The adapter receives this fragment as its SpinnerListener.
		adapter = new SelectionAdapter(this.items, this);
		// RecyclerView does not allow changing stable ids while the adapter has observers, so this
		// call must stay before setAdapter.
		adapter.setHasStableIds(true);
		recyclerView.setAdapter(adapter);
		// With no item animator, list updates are applied without item animations.
		recyclerView.setItemAnimator(null);
		RecyclerUtils.setLinearLayoutManager(1, recyclerView);

		// The reset label's click is routed through a ClickDispatcher that holds this fragment.
		resetTitleView.setOnClickListener(new ClickDispatcher(23, this));

		return view;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the saved-state branch in onCreate.
		outState.putParcelableArrayList("items", this.items);
		outState.putString("title", this.title);
		outState.putBoolean("isResetVisible", this.resetVisible);
	}

	/**
	 * Closes the sheet once its listener has acted on the choice (LayoutNodeDelegate's reset).
	 */
	public final void closeDialog() {
		dismiss();
	}
}
