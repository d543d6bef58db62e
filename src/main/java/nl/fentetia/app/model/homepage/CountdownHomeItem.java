package nl.fentetia.app.model.homepage;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import app.featured.FeaturedPosition;
import nl.fentetia.app.model.gson.startup.FeaturedProductSlot;

/**
 * Featured header with a deadline string and a once-per-second refresh timer tied to the item.
 */
public final class CountdownHomeItem extends HomeItem {


    // Static attributes
    private static final int TIMER_DELAY_MS = 1000;


    // Package attributes.
    boolean isTimerStopped;
    /**
     * Package-visible so TimerRunnable can repost on it. startTimer creates it lazily.
     */
    Handler timerHandler;



    // Private attributes.
    private FeaturedPosition position;
    private FeaturedProductSlot featuredProductStyle;
    private String title;
    private String datetimeTo;



    // Constructors
    /**
     * Countdown home item constructor.
     *
     * @param homeItemType       homeItemType.
     * @param position           FeaturedPosition.
     * @param featuredProductStyle FeaturedProductSlot.
     * @param title              Header text.
     * @param datetimeTo         To datetime.
     */
    public CountdownHomeItem(HomeItemType homeItemType,
                             FeaturedPosition position,
                             FeaturedProductSlot featuredProductStyle,
                             String title,
                             String datetimeTo) {
        super(homeItemType);
        this.position = position;
        this.featuredProductStyle = featuredProductStyle;
        this.title = title;
        this.datetimeTo = datetimeTo;
        // A new item counts as not stopped even though no timer has been posted yet.
        this.isTimerStopped = false;
        this.timerHandler = null;
    }



    /**
     * Get to datetime.
     *
     * @return To datetime String.
     */
    public String getDatetimeTo() {
        return this.datetimeTo;
    }



    /**
     * Get FeaturedProductSlot
     *
     * @return FeaturedProductSlot
     */
    public FeaturedProductSlot getFeaturedProductStyle() {
        return this.featuredProductStyle;
    }



    /**
     * Get my position.
     *
     * @return position.
     */
    public FeaturedPosition getPosition() {
        return this.position;
    }



    /**
     * Get handler.
     *
     * @return Timer handler, or null.
     */
    public Handler getTimerHandler() {
        return this.timerHandler;
    }



    /**
     * Get header text.
     *
     * @return header text.
     */
    public String getTitle() {
        return this.title;
    }



    /**
     * Get if the countdown timer is stopped.
     *
     * @return True if the timer is stopped.
     */
    public boolean isTimerStopped() {
        return this.isTimerStopped;
    }



    /**
     * Start the timer.
     */
    public void startTimer(TimerListener timerListener) {

        // Stop any running timer before continuing.
        this.stopTimer();

        // Startup flag.
        this.isTimerStopped = false;

        // Initialize timer.
        if (this.timerHandler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first
            // startTimer call decides which thread the ticks run on.
            this.timerHandler = new Handler();
        }
        // The earlier stopTimer call cleared queued callbacks, so only this runnable ticks. It
        // fires at once and then reposts itself every second.
        this.timerHandler.post(new TimerRunnable(this, timerListener));
    }



    /**
     * Stop timer and remove callbacks.
     */
    public void stopTimer() {

        // Stop the update.
        this.isTimerStopped = true;

        // Remove the callback.
        if (this.timerHandler != null) {
            // Clears every pending post on this handler. A tick that is already running sees the
            // flag and does not repost.
            this.timerHandler.removeCallbacksAndMessages(null);
        }
    }



    /**
     * Send data to Parcel object.
     *
     * @param dest  Destination parcel.
     * @param flags Flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.position == null ? -1 : this.position.ordinal());
        dest.writeInt(this.featuredProductStyle == null ? -1 : this.featuredProductStyle.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.datetimeTo);
        // The handler is not parcelled. A restored item has a null handler and ticks only after
        // startTimer is called.
        dest.writeByte((byte) (this.isTimerStopped ? 1 : 0));
    }



    /**
     * Constructor for deserializing.
     *
     * @param in Source parcel.
     */
    public CountdownHomeItem(Parcel in) {
        super(in);
        int tmpPosition = in.readInt();
        this.position = tmpPosition == -1 ? null : FeaturedPosition.values()[tmpPosition];
        int tmpFeaturedProductStyle = in.readInt();
        this.featuredProductStyle = tmpFeaturedProductStyle == -1 ? null : FeaturedProductSlot.values()[tmpFeaturedProductStyle];
        this.title = in.readString();
        this.datetimeTo = in.readString();
        // Only the stopped flag comes back; a false value does not restart ticking.
        this.isTimerStopped = in.readByte() != 0;
    }



    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<CountdownHomeItem> CREATOR = new CountdownHomeItemCreator();
}
