package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;

import app.util2.AppDataStore;

import app.decoration.DividerItemDecoration;

/**
 * Holds one delivery method with a nested option list. Clicking the container selects the method.
 */
public final class DeliveryMethodViewHolder extends RecyclerView.ViewHolder {
	public static final int VIEW_TYPE = 0;
	public final MethodAdapter adapter;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView priceText;
	public final ImageButton checkedIcon;
	public final CheckoutAdapter optionsAdapter;

	public DeliveryMethodViewHolder(MethodAdapter adapter, View view) {
		super(view);

		this.adapter = adapter;
		LinearLayout container = view.findViewById(R.id.delivery_method_container);
		this.checkedIcon = view.findViewById(R.id.checked_icon);
		this.titleText = view.findViewById(R.id.title);
		this.subtitleText = view.findViewById(R.id.subtitle);
		this.priceText = view.findViewById(R.id.price);
		RecyclerView optionsRecyclerView = view.findViewById(R.id.rv_options);

		titleText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		subtitleText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		priceText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

		//Create the option adapter
		this.optionsAdapter = new CheckoutAdapter(1);
		// The nested adapter is created once per holder and reused when the holder is rebound.
		optionsAdapter.setHasStableIds(true);

		//Attach the adapter to the recyclerView to populate items
		optionsRecyclerView.setAdapter(optionsAdapter);

		optionsRecyclerView.setItemAnimator(null);//disable item change animations

		//Set layout manager to position the items
		optionsRecyclerView.setLayoutManager(new LinearLayoutManager(optionsRecyclerView.getContext()));

		Context context = optionsRecyclerView.getContext();
		// Spacing of 4dp is passed twice to the decoration for the options.
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 0, AppDataStore.dpToPx(4.0F), AppDataStore.dpToPx(4.0F));
		optionsRecyclerView.addItemDecoration(dividerItemDecoration);

		// The option rows reach their delivery method through this holder: a picked option value
		// is reported for the method at this holder's position.
		optionsAdapter.callback = this;

		/* Select this delivery method on click */
		container.setOnClickListener(new RowClickListener(9, this));
	}
}
