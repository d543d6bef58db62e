package app.home.adapter;

public final class LineCountCheck
        implements widget.OnLayoutListener {
    public LineCountCheck(final HeaderViewHolder holder, int mode){
        this.mode=mode;
        this.holder=holder;
    }
    public final HeaderViewHolder holder;
    public final int mode;
    /**
     * Applies the one-line minimum header height when the title (mode 0) or the subtitle (other modes) takes at most 1 line.
     */
    @Override
    public final void onLayoutFinished(){
        // getLineCount is 0 before the text is laid out, so "<= 1" also applies the minimum to
        // empty or unmeasured text. Any mode other than 0 checks the subtitle.
        switch (mode) {
            case 0:
                if(holder.title.getLineCount() <= 1) {
                    Runnable runnable=new MinHeightRunnable(holder,0); // Set a minimum as follows for a title of 1 line.
                    // Posting defers the height change to the view's message queue rather than
                    // changing it during this call.
                    holder.headerContainer.post(runnable);
                }
                break;
            default:
                if(holder.subtitle.getLineCount() <= 1) {
                    Runnable runnable=new MinHeightRunnable(holder,1); // Set a minimum as follows for a subtitle of 1 line.
                    holder.headerContainer.post(runnable);
                }
                break;
        }
    }
}
