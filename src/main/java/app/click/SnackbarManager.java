/*
 * Coordinates snackbars across the process through one shared instance holding the record on
 * screen and the one queued next. Timeouts are delayed messages on a main-looper Handler, tagged
 * with their record so they can be cancelled per record. Show and dismiss requests are posted to
 * BaseSnackbar.handler, carrying the snackbar from the record's callback. pauseTimeout and
 * resumeTimeout take lock, while showNext, dismissRecord and scheduleTimeout do not take it
 * themselves.
 */
package app.click;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import handlers.SnackbarHandlerCallback;

/** Shared state for Snackbars. */
public final class SnackbarManager {

  public static SnackbarManager instance;

  public final Object lock = new Object();
  public final Handler handler;

  public SnackbarRecord currentRecord;
  public SnackbarRecord nextRecord;

  /**
   * Creates the instance on the first call and returns that same one afterwards.
   */
  public static SnackbarManager getInstance() {
    if (instance == null) {
      instance = new SnackbarManager();
    }
    return instance;
  }

  public SnackbarManager() {
    handler = new Handler(Looper.getMainLooper(), new SnackbarHandlerCallback(3, this));
  }

  /**
   * Returns true only when the record's callback is still present; the event is passed to the
   * snackbar as the message's arg1.
   */
  public final boolean dismissRecord(SnackbarRecord record, int event) {
    SnackbarCallback callback = (SnackbarCallback) record.callback.get();
    if (callback != null) {
      // Make sure we remove any timeouts for the SnackbarRecord
      handler.removeCallbacksAndMessages(record);

      // Ask the snackbar to dismiss
      BaseSnackbar.handler.sendMessage(
          BaseSnackbar.handler.obtainMessage(1, event, 0, callback.snackbar));
      return true;
    }

    return false;
  }

  public final boolean isCurrent(SnackbarCallback callback) {
    // The callback is compared by identity.
    return currentRecord != null && callback != null && currentRecord.callback.get() == callback;
  }

  public final void pauseTimeout(SnackbarCallback callback) {
    synchronized (lock) {
      // The paused check keeps a second pause from doing anything; removing the messages tagged
      // with this record cancels its pending timeout.
      if (isCurrent(callback) && !currentRecord.paused) {
        currentRecord.paused = true;
        handler.removeCallbacksAndMessages(currentRecord);
      }
    }
  }

  public final void resumeTimeout(SnackbarCallback callback) {
    synchronized (lock) {
      if (isCurrent(callback) && currentRecord.paused) {
        currentRecord.paused = false;
        // Restarts the full duration from now, not the time that was left when it was paused.
        scheduleTimeout(currentRecord);
      }
    }
  }

  public final void scheduleTimeout(SnackbarRecord r) {
    int duration;
    // Any value of -2 schedules nothing. Positive values are milliseconds. -1 gives 1500 ms, and
    // any other value gives 2750 ms, so a duration of 0 waits 2750 ms.
    if (r.duration == -2) {
      return;
    } else if (r.duration > 0) {
      duration = r.duration;
    } else {
      duration = r.duration == -1 ? 1500 : 2750;
    }

    // Clearing first keeps at most one pending timeout per record.
    handler.removeCallbacksAndMessages(r);

    // Message what 0 with the record as obj; SnackbarHandlerCallback receives it on the main
    // thread.
    handler.sendMessageDelayed(Message.obtain(handler, 0, r), duration);
  }

  /** Shows next record, {@link #currentRecord}, shared between {@link BaseSnackbar} subtypes. */
  public final void showNext() {
    // Does nothing when nothing is queued.
    if (nextRecord != null) {
      // Update the reference so that isCurrent() will return true
      currentRecord = nextRecord;
      nextRecord = null;

      SnackbarCallback callback = (SnackbarCallback) currentRecord.callback.get();
      if (callback != null) {
        // Ask the snackbar to show
        BaseSnackbar.handler.sendMessage(
            BaseSnackbar.handler.obtainMessage(0, callback.snackbar));
      } else {
        // The callback doesn't exist any more, clear the record
        currentRecord = null;
      }
    }
  }
}
