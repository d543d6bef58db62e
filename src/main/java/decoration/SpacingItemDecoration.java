/*
 * getItemOffsets reserves the gap around each child on every layout pass, and onDraw then paints
 * only the gap below each child. color and the two spacings are fixed at construction.
 * offsetCallback and gridMode are public and read anew on each pass, so a caller can set them
 * after creating the decoration; the change shows at the next layout.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.IntPredicate;

/**
 * Spacing between the rows (and, in gridMode, the columns) of a list, painted in color (0: not
 * painted). Rows for which offsetCallback answers true (for example loading placeholders) get no
 * spacing.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int color;
    public final float horizontalSpacing;
    public final float verticalSpacing;
    public IntPredicate offsetCallback;
    public boolean gridMode;
    private final Paint paint = new Paint();

    public SpacingItemDecoration(Context context, int color, float horizontalSpacing, float verticalSpacing) {
        this.color = color;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (NO_POSITION) gets zero offsets, the same as a row that
        // offsetCallback excludes.
        if (position == RecyclerView.NO_POSITION || (offsetCallback != null && offsetCallback.test(position))) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The spacings are float pixels and are rounded once here; for example, 7.5 becomes 8.
        int horizontal = Math.round(horizontalSpacing);
        int vertical = Math.round(verticalSpacing);
        if (gridMode && parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = grid.getSpanCount();
            int column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            // Equal gaps between the columns and at both edges.
            outRect.left = horizontal - column * horizontal / spanCount;
            // Worked example with spanCount 2 and horizontal 8: column 0 gets left 8 and right 4,
            // and column 1 gets left 4 and right 8. Each outer edge therefore gets 8, and the
            // middle gap is 4 + 4 = 8.
            outRect.right = (column + 1) * horizontal / spanCount;
            // Only the first span group gets top spacing. Every later row already sits below the
            // bottom gap of the row above, so the gap is never doubled.
            outRect.top = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0 ? vertical : 0;
            outRect.bottom = vertical;
        } else {
            // Without grid mode, or when the layout manager is not a GridLayoutManager, each row
            // gets only a bottom gap.
            outRect.set(0, 0, 0, vertical);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (color == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle starts at the child's bottom and uses the unrounded verticalSpacing
            // and the child's own width, so grid column gaps stay unpainted.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + verticalSpacing, paint);
        }
    }
}
