/*
 * Header row of the navigation drawer with a back button and a close button. The constructor sets
 * their icons and wires both to NavButtonListener: mode 0 for back and mode 1 for close. This
 * holder gives the listener access to the DrawerAdapter.
 */
package app.ui.adapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import nl.fentetia.R;

public final class NavHeaderHolder extends RecyclerView.ViewHolder {

    public final ImageButton backIcon;
    public final DrawerAdapter listener;
    public final ImageButton closeIcon;

    public NavHeaderHolder(DrawerAdapter listener, View itemView) {
        super(itemView);
        this.listener = listener;
        this.backIcon = (ImageButton) itemView.findViewById(R.id.back_icon);
        this.closeIcon = (ImageButton) itemView.findViewById(R.id.close_icon);
        Context context = this.backIcon.getContext();
        // mutate gives each button its own drawable state, so later changes to one icon's state do
        // not spread to other users of the same resource.
        this.backIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_menu_backward).mutate());
        this.closeIcon.setImageDrawable(ContextCompat.getDrawable(this.closeIcon.getContext(), R.drawable.icon_menu_close).mutate());
        this.backIcon.setOnClickListener(new NavButtonListener(this, 0));
        this.closeIcon.setOnClickListener(new NavButtonListener(this, 1));
    }
}
