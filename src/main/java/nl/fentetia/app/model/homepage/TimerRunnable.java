/*
 * Repeats a countdown item's tick: each run notifies the listener and reposts itself one second
 * later on the item's handler until the item is stopped.
 */
package nl.fentetia.app.model.homepage;


public final class TimerRunnable implements Runnable {



    // Attributes
    final CountdownHomeItem countdownHomeItem;
    final TimerListener timerListener;



    // Constructor.
    public TimerRunnable(CountdownHomeItem countdownHomeItem, TimerListener timerListener) {
        this.countdownHomeItem = countdownHomeItem;
        this.timerListener = timerListener;
    }



    @Override
    public void run() {
        // stopTimer sets this flag and clears queued callbacks, ending the loop.
        if (!this.countdownHomeItem.isTimerStopped) {
            if (this.timerListener != null) {
                this.timerListener.onUpdate();
            }
            // Run again after one second.
            this.countdownHomeItem.timerHandler.postDelayed(this, 1000L);
        }
    }
}
