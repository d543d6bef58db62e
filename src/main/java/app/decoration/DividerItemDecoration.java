package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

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
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && position < last ? thickness : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + Math.round(startInset);
        int right = parent.getWidth() - parent.getPaddingRight() - Math.round(endInset);
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= last) {
                continue;
            }
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + thickness, paint);
        }
    }
}
