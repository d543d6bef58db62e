package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line in color under every row of a list but the last, inset by startInset and
 * endInset pixels from the list's edges (a DividerStyle gives the colour and insets).
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final int color;
    public final float startInset;
    public final float endInset;
    /**
     * What the decoration was made for; NavigationDrawer.attachListener hands it the holder of the
     * drawer list's adapter.
     */
    public Object holder;
    private final Paint paint = new Paint();
    private final int thickness;
    /** Also a line above the first row. */
    public boolean topDivider;
    /** Also a line under the last row. */
    public boolean bottomDivider;
    /**
     * Set for the home content block lists (ActionHandler kind 4 on their holder): rows that are
     * placeholders (view type 0) get no line.
     */
    public Object actionHandler;
    /**
     * Set for the home rows whose blocks stand two side by side (ProductFilterHolder kind 12 on
     * their holder): every block of the grid's last row, not only the last block, is the end of
     * the list.
     */
    public Object filterHolder;

    public DividerItemDecoration(Context context, int color, float startInset, float endInset) {
        this.color = color;
        this.startInset = startInset;
        this.endInset = endInset;
        this.thickness = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && position < last && !endsList(parent, position, last) ? thickness : 0);
        if (position == 0 && topDivider) {
            outRect.top = thickness;
        }
        if (position != RecyclerView.NO_POSITION && position == last && bottomDivider) {
            outRect.bottom = thickness;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + Math.round(startInset);
        int right = parent.getWidth() - parent.getPaddingRight() - Math.round(endInset);
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && topDivider) {
                canvas.drawRect(left, child.getTop() - thickness, right, child.getTop(), paint);
            }
            if (parent.getChildAdapterPosition(child) >= last && !(position == last && bottomDivider)) {
                continue;
            }
            if (position != RecyclerView.NO_POSITION && position < last && endsList(parent, position, last)) {
                continue;
            }
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + thickness, paint);
        }
    }

    /**
     * Whether the row at position gets no line although it is not the list's last: a placeholder
     * (with actionHandler) or a block in the grid's last row (with filterHolder).
     */
    private boolean endsList(RecyclerView parent, int position, int last) {
        if (actionHandler != null && parent.getAdapter() != null && parent.getAdapter().getItemViewType(position) == 0) {
            return true;
        }
        if (filterHolder != null && parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            return lookup.getSpanGroupIndex(position, grid.getSpanCount()) == lookup.getSpanGroupIndex(last, grid.getSpanCount());
        }
        return false;
    }
}
