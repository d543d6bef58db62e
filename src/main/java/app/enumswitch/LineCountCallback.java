/*
 * Once layout finishes, checks the line count of the header's title when kind is 0, or of its
 * subtitle for any other kind. If that text has one line or fewer, it posts a HeaderMinHeightTask
 * to the container, so the height change runs after the current layout pass instead of during it.
 */
package app.enumswitch;

import widget.OnLayoutListener;

public final class LineCountCallback implements OnLayoutListener{
    public final HeaderView holder;

    public LineCountCallback(HeaderView holder, int kind){
        this.kind = kind;

        this.holder = holder;
    }

    @Override
    public final void onLayoutFinished(){
        int kind = this.kind;
        HeaderView holder = this.holder;

        switch(kind){
            default:
                if(holder.subtitle.getLineCount() <= 1){
                    // keep min height when less then 2 lines
                    holder.container.post(new HeaderMinHeightTask(holder, 1));
                }

                break;
            case 0:
                if(holder.title.getLineCount() <= 1){
                    // keep min height when less then 2 lines
                    holder.container.post(new HeaderMinHeightTask(holder, 0));
                }

                break;
        }
    }

    public final int kind;
}
