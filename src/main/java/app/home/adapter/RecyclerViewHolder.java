/*
 * Holds a nested horizontal list inside a content block row. The constructor sets its start
 * padding from the home page margin setting, turns off item animations, gives it a horizontal
 * LinearLayoutManager and adds one DIVIDER_2 decoration between items. This is all done once per
 * holder, so rebinding the row never adds a second layout manager or decoration.
 */
package app.home.adapter;

import app.util2.AppDataStore;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.MarginType;

/**
 * The holder only configures the list. The nested adapter and its data are set elsewhere.
 */
public final class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public final ContentBlockAdapter adapter;
    public final RecyclerView recyclerView;

    public RecyclerViewHolder(ContentBlockAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        ConstraintLayout recyclerContainer = view.findViewById(R.id.recyclerview_container);
        recyclerView = view.findViewById(R.id.recyclerview);

        // The margin type is read from the startup settings once, at construction. MARGIN_2
        // removes the start inset so items begin flush with the edge, and any other type indents
        // by activity_horizontal_margin.
        if (AppDataStore.getStartupSettings().getHomePage().getMargins()== MarginType.MARGIN_2) {
            recyclerView.setPaddingRelative(0, recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        } else{
            recyclerView.setPaddingRelative((int) recyclerView.getResources().getDimension(R.dimen.activity_horizontal_margin), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }

        // A null item animator means data changes show at once, with no add, remove or change
        // animations.
        recyclerView.setItemAnimator(null);

        // The final false keeps the normal item order from start to end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The thickness and inset come from DIVIDER_2, and the same inset is passed for both ends
        // of the divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerStyle.DIVIDER_2.thickness, DividerStyle.DIVIDER_2.inset, DividerStyle.DIVIDER_2.inset);
        recyclerView.addItemDecoration(dividerItemDecoration);

    }
}
