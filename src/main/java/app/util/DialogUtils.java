/*
 * Static helpers for building Material alert dialogs, formatting prices and percentages with the
 * default locale and AppConfig's currency value, and RxJava and Kotlin coroutine error plumbing.
 * The error helpers send failures to the current thread's uncaught exception handler. The dialog
 * builders only create the AlertDialog, and the caller shows it. unwrapValue and runSafely both
 * deal in CompletedExceptionally states, while the other methods stand alone.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.listeners.DialogDismissListener;
import app.ui2.UpdateWarningClickListener;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

import nl.fentetia.R;

public abstract class DialogUtils {

    /**
     * Any throwable from the call or from the result check is passed to ExceptionHelper.wrapOrThrow and its result
     * thrown.
     */
    public static io.reactivex.Scheduler callAndRequireNonNull(java.util.concurrent.Callable callable) {
        Object result;
        try {
            result = callable.call();
            io.reactivex.internal.functions.ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null");
            return (io.reactivex.Scheduler) result;
        } catch (Throwable throwable) {
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(throwable);
        }
    }

    public static String formatPercent(double perc) {
        // The fraction is scaled and truncated toward zero, and a minus sign is always prefixed,
        // so 0.257 becomes "-25%" and -0.1 becomes "--10%".
        return String.format(defaultLocale(), "-%d", (int) (perc * 100)) + "%";
    }

    /**
     * A message dialog without title, closed by its one button (as the payment screen shows which
     * options still need a choice).
     */
    public static AlertDialog createAlertDialog(Context context, String msg) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setMessage(msg);
        builder.setPositiveButton(AppUtils2.getText(nl.fentetia.R.string.alert_dialog_close), null);
        return builder.create();
    }

    public static AlertDialog createAlertDialog(Context context, String title, String msg, String ok, DialogInterface.OnClickListener okListener, String cancel, DialogInterface.OnClickListener cancelListener) {
        AlertDialog result;
        MaterialAlertDialogBuilder ownerDialogBuilder = new MaterialAlertDialogBuilder(context);
        ownerDialogBuilder.setTitle(title);
        ownerDialogBuilder.setMessage(msg);
        ownerDialogBuilder.setPositiveButton(ok, okListener);
        ownerDialogBuilder.setNeutralButton(cancel, cancelListener);
        // The cancel label goes on the neutral slot, not the negative one. Since back press and
        // outside touch are disabled, one of the two buttons must close the dialog.
        ownerDialogBuilder.setCancelable(false);

        result = ownerDialogBuilder.create();
        return result;
    }

    public static AlertDialog createAlertDialogWithListeners(Context context, String title, String msg, String listenerButton, OnClickListener listenerButtonListener, String ok, UpdateWarningClickListener okListener, String cancel, UpdateWarningClickListener cancelListener) {
        AlertDialog result;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The extra button takes the negative slot, so the three labels fill negative, positive
        // and neutral, and the dialog again cannot be cancelled.
        builder.setNegativeButton(listenerButton, listenerButtonListener);
        builder.setPositiveButton(ok, okListener);
        builder.setNeutralButton(cancel, cancelListener);
        builder.setCancelable(false);

        result = builder.create();
        return result;
    }

    public static AlertDialog createCloseDialog(Context context, String s) {
        AlertDialog result;
        DialogDismissListener dialogDismissListener = new DialogDismissListener(6);
        String text = AppUtils2.getText(R.string.alert_dialog_close);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setMessage(s);
        builder.setNeutralButton(text, dialogDismissListener);
        // Unlike the other builders, this dialog is cancelable, so back press or an outside touch
        // also closes it.
        builder.setCancelable(true);

        result = builder.create();
        return result;
    }

    public static Locale defaultLocale() {
        Locale locale = Locale.getDefault();
        // The fallback means the formatters below are never handed a null locale.
        if (locale == null) {
            locale = Locale.ENGLISH;
        }
        return locale;
    }

    public static String formatCurrency(double price) {
        String output;
        // When VAT-exclusive pricing applies to a user without a customer identity, the real price
        // is hidden. A fixed 9.99 is formatted and every digit is replaced by an en dash, so with
        // currency "$" the result is "$ –.––". Digits in the currency value are masked too, and
        // only this form has a space after the symbol.
        if (AppConfig.isRegisteredUsersExclVat() && !GuestPreferences.hasCustomerIdentity()) {
            output = String.format(defaultLocale(), "%s %.2f", AppConfig.getCurrencyValue(), 9.99f);
            output = output.replaceAll("\\d", "\u2013");
        } else {
            // Formatter rounds half-up: 12.345 with "$" gives "$12.35". formatCurrencyWhole below
            // does the same to whole units, so 12.5 gives "$13".
            output = String.format(defaultLocale(), "%s%.2f", AppConfig.getCurrencyValue(), price);
        }

        return output;
    }

    public static String formatCurrencyWhole(double price) {
        return String.format(defaultLocale(), "%s%.0f", AppConfig.getCurrencyValue(), price);
    }

    /**
     * Every platform exception handler sees the exception until one throws
     * ExceptionSuccessfullyProcessed, which ends all handling. Any other handler failure is
     * reported to the thread's uncaught handler and the loop goes on.
     */
    public static final void handleCoroutineException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        for (kotlinx.coroutines.CoroutineExceptionHandler handler : (Collection<kotlinx.coroutines.CoroutineExceptionHandler>) kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                // lets the checked catch clause below compile
                if (false) {
                    throw (ExceptionSuccessfullyProcessed) null;
                }

                handler.handleException(context, exception);
            } catch (ExceptionSuccessfullyProcessed processed) {
                return;
            } catch (Throwable handlerError) {
                Throwable caugh;
                // A handler that rethrows the same exception has it reported as is. Any other
                // failure is wrapped, with the original attached as suppressed, so both traces
                // reach the uncaught handler.
                if (exception == handlerError) {
                    caugh = exception;
                } else {
                    caugh = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    kotlin.ExceptionsKt.addSuppressed(caugh, exception);
                }

                Thread cur = Thread.currentThread();
                cur.getUncaughtExceptionHandler().uncaughtException(cur, caugh);
            }
        }

        // Reached only when no handler consumed the exception. The context is attached as a
        // suppressed diagnostic, and if attaching fails the exception is still reported below.
        try {
            Throwable finalException = new DiagnosticCoroutineContextException(context);
            kotlin.ExceptionsKt.addSuppressed(exception, finalException);
        } catch (Throwable ignored) {
        }

        Thread cur = Thread.currentThread();
        cur.getUncaughtExceptionHandler().uncaughtException(cur, exception);

    }

    /**
     * Sizes a capacity so that oldCapacity entries stay under a 0.75 load factor. Below 3 it adds
     * one (2 → 3). Below 2^30 it divides by 0.75 and adds one (12 → 17). Larger inputs give
     * Integer.MAX_VALUE, and negative inputs come back unchanged.
     */
    public static final int newCapacity(int oldCapacity) {
        if (oldCapacity >= 0) {
            if (oldCapacity < 3) {
                ++oldCapacity;
            } else if (oldCapacity < 1073741824) {
                oldCapacity = (int) ((float) oldCapacity / 0.75F + 1.0F);
            } else {
                oldCapacity = Integer.MAX_VALUE;
            }
        }

        return oldCapacity;
    }

    public static void onErrorUndeliverable(Throwable e3) {
        if (e3 == null) {
            e3 = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            boolean isBug;
            // instanceof also matches subclasses. The listed types are reported as they are, so an
            // IllegalStateException passes through, while any other type, such as an IOException,
            // is wrapped in UndeliverableException. Either way the trace is printed and the
            // uncaught handler receives it.
            if (!(e3 instanceof OnErrorNotImplementedException) && !(e3 instanceof MissingBackpressureException) && !(e3 instanceof IllegalStateException) && !(e3 instanceof NullPointerException) && !(e3 instanceof IllegalArgumentException) && !(e3 instanceof CompositeException)) {
                isBug = false;
            } else {
                isBug = true;
            }

            if (!isBug) {
                e3 = new UndeliverableException(e3);
            }
        }

        e3.printStackTrace();
        Thread cur = Thread.currentThread();
        cur.getUncaughtExceptionHandler().uncaughtException(cur, e3);
    }

    public static void checkRunnable(Runnable run) {
        if (run == null) {
            throw new NullPointerException("run is null");
        }
    }

    /**
     * A CompletedExceptionally state is replaced by a failed Result of its cause; any other state is returned as
     * is.
     */
    public static final Object unwrapValue(Object state) {
        return state instanceof kotlinx.coroutines.CompletedExceptionally ? kotlin.ResultKt.createFailure(((kotlinx.coroutines.CompletedExceptionally) state).cause) : state;
    }

    /**
     * Runs the block once and turns any throw into a CompletedExceptionally, then completes the
     * scope with that outcome. It returns the suspension marker when the block suspended or the
     * scope still waits for children. Otherwise it returns the unboxed state or throws the failure
     * cause.
     */
    public static final Object runSafely(kotlinx.coroutines.internal.ScopeCoroutine scope, kotlinx.coroutines.internal.ScopeCoroutine broadcastChannel, kotlin.jvm.functions.Function2 function) throws Throwable {
        Object accumulatedResult;
        try {
            // An arity mismatch throws inside the try, so it ends as a CompletedExceptionally
            // result rather than escaping.
            kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
            accumulatedResult = function.invoke(broadcastChannel, scope);
        } catch (Throwable error) {
            accumulatedResult = new kotlinx.coroutines.CompletedExceptionally(error, false);
        }

        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (accumulatedResult != suspended) {
            Object state = scope.makeCompletingOnce$kotlinx_coroutines_core(accumulatedResult);
            if (state == kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                return suspended;
            }

            if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
                throw ((kotlinx.coroutines.CompletedExceptionally) state).cause;
            }

            return kotlinx.coroutines.JobSupportKt.unboxState(state);
        } else {
            return suspended;
        }
    }

    /**
     * Builds a raw Duration value: the count shifted left one bit, with a low bit of 0 when it is
     * held in nanoseconds and 1 when in milliseconds.
     */
    public static final long durationOf(int normalValue, kotlin.time.DurationUnit unit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        long result;
        // Up to SECONDS any int count fits in nanoseconds, since 2^31 s is about 2.1e18 ns. So 3 s
        // becomes 3e9 ns and the raw value is 6e9.
        if (unit.compareTo(kotlin.time.DurationUnit.SECONDS) <= 0) {
            result = kotlin.time.DurationUnitKt.convertDurationUnit(normalValue, unit, kotlin.time.DurationUnit.NANOSECONDS) << 1;
            return result;
        } else {
            long normalValue1 = normalValue;
            kotlin.time.DurationUnit sourceUnit = kotlin.time.DurationUnit.NANOSECONDS;
            // The nanosecond limit is expressed in the caller's unit and truncated. For DAYS it is
            // 53375, so larger day counts take the millisecond branch.
            long maxNanos = kotlin.time.DurationUnitKt.convertDurationUnit(4611686018426999999L, sourceUnit, unit);
            long min = -maxNanos;
            kotlin.ranges.LongRange range = new kotlin.ranges.LongRange(min, maxNanos);
            boolean in = min <= normalValue1 && normalValue1 <= range.getLast();
            if (in) {
                result = kotlin.time.DurationUnitKt.convertDurationUnit(normalValue1, unit, sourceUnit) << 1;
                return result;
            } else {
                // The count is converted to milliseconds, clamped to ±(2^62 - 1) and tagged with
                // low bit 1. For example, 100000 days is 8,640,000,000,000 ms, giving a raw value
                // of 17,280,000,000,001.
                kotlin.time.DurationUnit targetUnit = kotlin.time.DurationUnit.MILLISECONDS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
                long millis = kotlin.time.DurationUnitKt.toTimeUnit(targetUnit).convert(normalValue1, kotlin.time.DurationUnitKt.toTimeUnit(unit));
                if (millis >= -4611686018427387903L) {
                    result = millis <= 4611686018427387903L ? millis : 4611686018427387903L;
                } else {
                    result = -4611686018427387903L;
                }

                result = (result << 1) + 1L;
                return result;
            }
        }
    }

    /**
     * Copies the first entry in insertion order into an immutable one-entry map. An empty map
     * makes next() throw NoSuchElementException.
     */
    public static final Map singletonFirstEntry(LinkedHashMap linkedhashmap) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linkedhashmap, "<this>");
        Map.Entry firstEntry = (Map.Entry) linkedhashmap.entrySet().iterator().next();
        Map singleton = Collections.singletonMap(firstEntry.getKey(), firstEntry.getValue());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singleton, "with(...)");
        return singleton;
    }

    /** The raw kotlin.time.Duration value of a count of the given unit. */
    public static long toDuration(int value, time.TimeUnit2 unit) {
        return kotlin.time.DurationKt.toDuration(value, unit.unit);
    }
}
