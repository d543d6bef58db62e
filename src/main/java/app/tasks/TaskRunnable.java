/*
 * Each instance pairs a kind with a target and a payload whose types depend on the kind, and run
 * casts both before acting, so a mismatched pair fails with ClassCastException. Every listed case
 * returns or throws, and any kind with no case, such as 6, 10 or 11, falls through to the final
 * block, which treats the target as a CancellableCommand and the payload as a Runnable. Kinds 8,
 * 13 and 14 store either a value or the caught Exception on their sink, and kind 0 drives the
 * chaining of SerialExecutor.
 */
package app.tasks;

import logging.DebugLog;
import app.util.FontCallback;

import android.animation.ObjectAnimator;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.firebase.abt.AbtException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;

import app.tasks2.TaskCompletionSource;
import app.model.Category2;
import app.ui2.DataLoadCallback;
import app.ui2.ProductPageCallback;
import app.ui2.ProductsOverviewFragment;
import app.ui2.SearchCallback;
import app.util2.AppDataStore;

import retrofit2.Response;
import app.catalog.CategoryNode;
import app.recycler.RecyclerHolder;
import app.adapters.BaseRecyclerAdapter;
import app.animation.AnimationInterpolator;

import app.profile.HandlerFactory;
import app.profile.ProfileInstallRunnable;
import app.components.ResultHolder;
import app.components.ResultProvider;
import app.provider.TaskResult;
import app.provider.ResultCallback;
import app.concurrent.ThreadConfig;
import app.concurrent.ResultTask;
import app.futures.ResultSink;
import app.results.ResultPair;
import app.experiments.ActiveExperimentHandler;
import app.abt.AbtController;
import app.abt.AbtExperiment;
import app.payload.ExperimentPayload;
import app.messaging.TokenSource;
import app.perfprefs.PerfPrefsHolder;
import app.metrics.EventPayload;
import app.metrics.EventBuilder;
import app.metrics.ProcessState;
import support.NetworkTransaction;
import app.reporting.MetricsReporter;
import app.reporting.ReportPayload;
import app.logging.Logger2;
import app.player.PlayerEventDispatcher;
import app.player.PlaybackQualityEvent;
import app.player.PlaybackRateEvent;
import app.player.PlayerStateEvent;
import app.player.PlayerErrorEvent;
import app.video.VideoListener;
import app.playerview.PlayerCore;
import app.listeners.PlayerListener;
import app.commands.CancellableCommand;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

// Runs one of several deferred actions, selected by kind, on the given target and payload.
public final class TaskRunnable implements Runnable { 
    /**
     * Kinds with a case are handled inside the switch; every other value, negative ones included,
     * takes the cancellable command path.
     */
    public final int kind;
    public final Object target;
    /**
     * Cast alongside target according to kind; it may be null only where the chosen branch allows
     * it, as kind 15 does for its Context.
     */
    public final Object payload2;

    public TaskRunnable(Object target, int kind, Object payload) {
       this.kind = kind;
       this.target = target;
       this.payload2 = payload;
    }

    /**
     * Used by kind 5. While holder.result is null the TaskResult itself is parked in pending; once
     * result exists the unwrapped value from get() is added instead. Both paths hold the holder's
     * monitor, so this does not interleave with other code synchronized on the same holder.
     */
    private final void deliverResult() {
          final ResultHolder holder = (ResultHolder) this.target;

          final TaskResult result = (TaskResult) this.payload2;

          synchronized (holder) {
             if (holder.result == null) {
                holder.pending.add(result);
             } else {
                holder.result.add(result.get());
             }

          }
       }

    @Override
    public void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                SerialExecutor executor = (SerialExecutor)this.target;
                Runnable task = (Runnable)this.payload2;
                // getClass() throws NullPointerException for a null executor before the task runs.
                executor.getClass();

                try {
                    task.run();
                    return;
                } finally {
                    // Runs even when task throws, so the queue keeps draining; the exception then
                    // propagates out of run.
                    executor.scheduleNext();
                }
            }
            case 1: {
                FontCallback fontCallback = (FontCallback)this.target;
                // Hands the loaded Typeface to the callback on whatever thread runs this task.
                fontCallback.onTypefaceLoaded((Typeface)this.payload2);
                return;
            }
            case 2: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer)this.target;
                Context context = (Context)this.payload2;
                initializer.getClass();
                long baseDelay;
                Handler handler;
                // On API 28 and later the main-looper handler comes from HandlerFactory.create;
                // older versions use a plain Handler on the same looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerFactory.create(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }

                // Math.max(1000, 1) is always 1000, so jitter is 0 to 999 and the total delay 5000
                // to 5999 ms; a jitter of 250 posts ProfileInstallRunnable 5250 ms later.
                int jitter = (new Random()).nextInt(Math.max(1000, 1));
                baseDelay = 5000;
                handler.postDelayed(new ProfileInstallRunnable(context, 0), (long)jitter + baseDelay);
                return;
            }
            case 3: {
                JobInfoSchedulerService service = (JobInfoSchedulerService)this.target;
                JobParameters parameters = (JobParameters)this.payload2;
                int serviceMarker = JobInfoSchedulerService.s;
                // wantsReschedule false reports the job as finished without asking the scheduler
                // to retry it.
                service.jobFinished(parameters, false);
                return;
            }
            case 4: {
                ResultProvider provider = (ResultProvider)this.target;
                TaskResult result = (TaskResult)this.payload2;
                // The UNSET check is made before taking the lock; under the lock the callback is
                // taken and cleared and the result stored, so a later call sees a set result and
                // throws.
                if (provider.result == ResultProvider.UNSET) {
                    ResultCallback callback;
                    synchronized (provider) {
                        callback = provider.callback;
                        provider.callback = null;
                        provider.result = result;
                    }

                    // The callback runs after the synchronized block, without the provider's
                    // monitor held.
                    callback.onResult(result);
                    return;
                } else {
                    throw new IllegalStateException("provide() can be called only once.");
                }
            }
            case 5:
                deliverResult();
                return;
            case 7: {
                ThreadConfig config = (ThreadConfig)this.target;
                Runnable task = (Runnable)this.payload2;
                // Priority and policy are applied to the current thread and not restored after
                // task.run, so they stay on that thread for whatever it runs next; a null policy
                // leaves the existing one in place.
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy policy = config.policy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }

                task.run();
                return;
            }
            case 8: {
                Callable callable = (Callable)this.target;
                ResultPair pair = (ResultPair)this.payload2;

                Exception failure;
                ResultSink sink;
                // A value from call() goes to setResult on pair.task; any Exception, checked or
                // unchecked, goes to setError instead, while an Error propagates untouched.
                try {
                    Object value = callable.call();
                    sink = (ResultTask)pair.task;
                    int taskId = ResultTask.ID;
                    sink.setResult(value);
                    return;
                } catch (Exception e) {
                    failure = e;
                }

                sink = (ResultTask)pair.task;
                int taskId = ResultTask.ID;
                sink.setError(failure);
                return;
            }
            case 9: {
                ActiveExperimentHandler handler = (ActiveExperimentHandler)this.target;
                ExperimentPayload payload = (ExperimentPayload)this.payload2;
                handler.getClass();

                try {
                    StringBuilder message = new StringBuilder("Updating active experiment: ");
                    message.append(payload.toString());
                    DebugLog.log(message.toString());
                    AbtController controller = handler.controller;
                    // Built from the payload fields, with the time wrapped in a Date from its
                    // millisecond value.
                    AbtExperiment experiment = new AbtExperiment(payload.getExperimentId(), payload.getVariantId(), payload.getExperimentName(), new Date(payload.getTimeMillis()), payload.getTriggerTimeout(), payload.getTriggerEventName());
                    // The order is: clear, validate the full map including its trigger event, then
                    // set a one-item list rebuilt from a second map with triggerEvent removed.
                    controller.clearExperiments();
                    AbtExperiment.validate(experiment.toMap());
                    List experiments = new ArrayList();
                    HashMap experimentMap = experiment.toMap();
                    experimentMap.remove("triggerEvent");
                    experiments.add(AbtExperiment.fromMap(experimentMap));
                    controller.setExperiments(experiments);
                } catch (AbtException e) {
                    StringBuilder message = new StringBuilder("Unable to set experiment as active with ABT, missing analytics?\n");
                    message.append(e.getMessage());
                    Log.e("FIAM.Headless", message.toString());
                    return;
                }

                return;
            }
            case 12: {
                d1_2 receiver = (d1_2)this.target;
                Intent intent = (Intent)this.payload2;
                // getClass() throws NullPointerException for a null receiver, although the call
                // that follows is static and takes only the intent.
                receiver.getClass();
                d1_2.a(intent);
                return;
            }
            case 13: {
                FirebaseMessaging messaging = (FirebaseMessaging)this.target;
                TaskCompletionSource completion = (TaskCompletionSource)this.payload2;
                Object store = FirebaseMessaging.k;
                messaging.getClass();

                Exception failure;
                // Whatever a() returns completes the source; an Exception thrown while producing
                // it is set on the source instead of propagating.
                try {
                    completion.setResult(messaging.a());
                    return;
                } catch (Exception e) {
                    failure = e;
                }

                completion.setException(failure);
                return;
            }
            case 14: {
                TokenSource tokenSource = (TokenSource)this.target;
                TaskCompletionSource completion = (TaskCompletionSource)this.payload2;
                tokenSource.getClass();

                Exception failure;
                try {
                    // Same pattern as kind 13, with fetchToken supplying the value.
                    completion.setResult(tokenSource.fetchToken());
                    return;
                } catch (Exception e) {
                    failure = e;
                }

                completion.setException(failure);
                return;
            }
            case 15: {
                PerfPrefsHolder holder = (PerfPrefsHolder)this.target;
                Context context = (Context)this.payload2;
                // Opens the private (mode 0) preferences only on the first run with a non-null
                // Context; later runs, or a null Context, leave prefs as they are.
                if (holder.prefs == null && context != null) {
                    holder.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }

                return;
            }
            case 16: {
                AppStartTrace trace = (AppStartTrace)this.target;
                EventPayload builder = (EventPayload)this.payload2;
                NetworkTransaction transaction = AppStartTrace.O;
                trace.getClass();
                // The result of builder.h() is cast to EventBuilder and passed with
                // ProcessState.FOREGROUND_BACKGROUND to trace.t.c.
                EventBuilder metric = (EventBuilder)builder.h();
                ProcessState state = ProcessState.FOREGROUND_BACKGROUND;
                trace.t.c(metric, state);
                return;
            }
            case 17: {
                MetricsReporter reporter = (MetricsReporter)this.target;
                ReportPayload report = (ReportPayload)this.payload2;
                Logger2 logger = MetricsReporter.LOGGER;
                reporter.getClass();
                // Records the report's key and value on the reporter.
                reporter.record(report.key, report.value);
                return;
            }
            case 18: {
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher)this.target;
                PlaybackQualityEvent quality = (PlaybackQualityEvent)this.payload2;
                // Dispatcher and event are null-checked first, with the parameter names as
                // messages; kinds 19 to 22 do the same.
                AppDataStore.checkParameterNotNullMessage(dispatcher, "this$0");
                AppDataStore.checkParameterNotNullMessage(quality, "$playbackQuality");
                PlayerCore core = (PlayerCore)dispatcher.core;
                // For each listener the current player instance is fetched from core and
                // null-checked.
                Iterator listeners = core.getListeners().iterator();

                while(listeners.hasNext()) {
                    PlayerListener listener = (PlayerListener)listeners.next();
                    VideoListener player = core.getInstance();
                    listener.getClass();
                    AppDataStore.checkParameterNotNullMessage(player, "youTubePlayer");
                }

                return;
            }
            case 19: {
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher)this.target;
                String videoId = (String)this.payload2;
                AppDataStore.checkParameterNotNullMessage(dispatcher, "this$0");
                AppDataStore.checkParameterNotNullMessage(videoId, "$videoId");
                PlayerCore core = (PlayerCore)dispatcher.core;
                Iterator listeners = core.getListeners().iterator();

                // Each listener is called in list order with core's current instance, fetched anew
                // per listener, and the video id.
                while(listeners.hasNext()) {
                    ((PlayerListener)listeners.next()).onVideoId(core.getInstance(), videoId);
                }

                return;
            }
            case 20: {
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher)this.target;
                PlaybackRateEvent rate = (PlaybackRateEvent)this.payload2;
                AppDataStore.checkParameterNotNullMessage(dispatcher, "this$0");
                AppDataStore.checkParameterNotNullMessage(rate, "$playbackRate");
                PlayerCore core = (PlayerCore)dispatcher.core;
                Iterator listeners = core.getListeners().iterator();

                // As with kind 18, the loop fetches and null-checks the player for each listener.
                while(listeners.hasNext()) {
                    PlayerListener listener = (PlayerListener)listeners.next();
                    VideoListener player = core.getInstance();
                    listener.getClass();
                    AppDataStore.checkParameterNotNullMessage(player, "youTubePlayer");
                }

                return;
            }
            case 21: {
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher)this.target;
                PlayerStateEvent state = (PlayerStateEvent)this.payload2;
                AppDataStore.checkParameterNotNullMessage(dispatcher, "this$0");
                AppDataStore.checkParameterNotNullMessage(state, "$playerState");
                PlayerCore core = (PlayerCore)dispatcher.core;
                Iterator listeners = core.getListeners().iterator();

                // Listeners receive the state in list order; one that throws stops delivery to the
                // rest.
                while(listeners.hasNext()) {
                    ((PlayerListener)listeners.next()).onStateChange(core.getInstance(), state);
                }

                return;
            }
            case 22: {
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher)this.target;
                PlayerErrorEvent error = (PlayerErrorEvent)this.payload2;
                AppDataStore.checkParameterNotNullMessage(dispatcher, "this$0");
                AppDataStore.checkParameterNotNullMessage(error, "$playerError");
                PlayerCore core = (PlayerCore)dispatcher.core;
                Iterator listeners = core.getListeners().iterator();

                // Same delivery for errors; an exception from one listener skips the listeners
                // after it.
                while(listeners.hasNext()) {
                    ((PlayerListener)listeners.next()).onError(core.getInstance(), error);
                }

                return;
            }
            case 23: {
                BaseRecyclerAdapter adapter = (BaseRecyclerAdapter)this.target;
                RecyclerHolder holder = (RecyclerHolder)this.payload2;
                AnimationInterpolator interpolator = BaseRecyclerAdapter.interpolator;
                adapter.getClass();
                View itemView = holder.itemView;
                ObjectAnimator[] animators;
                // The style is read from the startup settings on every bind; only ANIMATION_2 has
                // an entrance animation, and every other style resets the view.
                switch (AppDataStore.getStartupSettings().getOverviewPage().getAnimationStyle()) {
                    case ANIMATION_2: {
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemView, "scaleX", new float[]{0.0F, 1.0F});
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemView, "scaleY", new float[]{0.0F, 1.0F});
                        // The pivot sits at the left end of the bottom edge, so the item grows
                        // from that corner: a 120-pixel-tall view gets pivot (0, 120). getHeight
                        // is 0 before layout, which would put the pivot at the top-left.
                        itemView.setPivotY((float)itemView.getHeight());
                        itemView.setPivotX(0.0F);
                        animators = new ObjectAnimator[]{scaleX, scaleY};
                        break;
                    }
                    default:
                        animators = null;
                        break;
                }

                if (animators != null) {
                    int count = animators.length;

                    for (int i = 0; i < count; i++) {
                        ObjectAnimator animator = animators[i];
                        // Both animators share the adapter's interpolator and a 400 ms duration
                        // and start in the same pass, so X and Y scale together.
                        animator.setInterpolator(BaseRecyclerAdapter.interpolator);
                        animator.setDuration(400L).start();
                    }
                } else {
                    // No entrance animation: reset the item view to its resting state.
                    View view = holder.itemView;
                    view.setAlpha(1.0F);
                    view.setScaleY(1.0F);
                    view.setScaleX(1.0F);
                    view.setTranslationY(0.0F);
                    view.setTranslationX(0.0F);
                    view.setRotation(0.0F);
                    view.setRotationY(0.0F);
                    view.setRotationX(0.0F);
                    // The pivot returns to the centre using measured size: a 300 by 100 view gets
                    // pivot (150, 50).
                    view.setPivotY((float)view.getMeasuredHeight() / 2.0F);
                    view.setPivotX((float)view.getMeasuredWidth() / 2.0F);
                    // Only the interpolator and start delay of the view's property animator are
                    // reset; nothing is started.
                    view.animate().setInterpolator(null).setStartDelay(0L);
                }

                return;
            }
            case 24: {
                ProductPageCallback callback = (ProductPageCallback)this.target;
                Response response = (Response)this.payload2;
                ProductsOverviewFragment fragment = callback.fragment;
                // Each page's products are appended, not replaced, and the adapter is refreshed
                // before the header fields change.
                fragment.loadedProducts.addAll(((Category2)response.body()).getProducts());
                fragment.productsAdapter.refresh();
                Category2 category = (Category2)response.body();
                // Kind 24 titles the toolbar with the category name and stores the product total
                // for the item count.
                fragment.toolbarTitle = category.getCategoryName();
                fragment.totalItemsCount = category.getNumberOfProducts();
                fragment.updateToolbarTitle(fragment.toolbarTitle);
                fragment.updateItemCount(fragment.totalItemsCount);
                // The empty message needs both no loaded products and isProductsListFinished; with
                // the flag false an empty list shows no message.
                if (fragment.loadedProducts.isEmpty() && fragment.isProductsListFinished) {
                    fragment.showNoProductsMessage(true);
                }

                return;
            }
            case 25: {
                ProductPageCallback callback = (ProductPageCallback)this.target;
                Response response = (Response)this.payload2;
                ProductsOverviewFragment fragment = callback.fragment;
                fragment.loadedProducts.addAll(((Category2)response.body()).getProducts());
                fragment.productsAdapter.refresh();
                Category2 category = (Category2)response.body();
                // Identical to kind 24 except that the title comes from the brand name.
                fragment.toolbarTitle = category.getBrandName();
                fragment.totalItemsCount = category.getNumberOfProducts();
                fragment.updateToolbarTitle(fragment.toolbarTitle);
                fragment.updateItemCount(fragment.totalItemsCount);
                if (fragment.loadedProducts.isEmpty() && fragment.isProductsListFinished) {
                    fragment.showNoProductsMessage(true);
                }

                return;
            }
            case 26: {
                DataLoadCallback callback = (DataLoadCallback)this.target;
                Response response = (Response)this.payload2;
                ProductsOverviewFragment fragment = (ProductsOverviewFragment)callback.fragment;
                // Kind 26 reads a CategoryNode body; it sets the title from its name, passes a
                // null count, and never shows the empty message.
                fragment.loadedProducts.addAll(((CategoryNode)response.body()).getProducts());
                fragment.productsAdapter.refresh();
                fragment.toolbarTitle = ((CategoryNode)response.body()).getName();
                fragment.updateToolbarTitle(fragment.toolbarTitle);
                fragment.updateItemCount((Integer)null);
                return;
            }
            case 27: {
                SearchCallback callback = (SearchCallback)this.target;
                Response response = (Response)this.payload2;
                ProductsOverviewFragment fragment = callback.fragment;
                fragment.loadedProducts.addAll(((Category2)response.body()).getProducts());
                fragment.productsAdapter.refresh();
                // Kind 27 updates only products and count; the toolbar title is left unchanged.
                fragment.totalItemsCount = ((Category2)response.body()).getNumberOfProducts();
                fragment.updateItemCount(fragment.totalItemsCount);
                if (fragment.loadedProducts.isEmpty() && fragment.isProductsListFinished) {
                    fragment.showNoProductsMessage(true);
                }

                return;
            }
        }

        // Reached only by kinds without a case above.
        final CancellableCommand command = (CancellableCommand)this.target;
        final Runnable action = (Runnable)this.payload2;
        AppDataStore.checkParameterNotNullMessage(command, "this$0");
        AppDataStore.checkParameterNotNullMessage(action, "$command");
        // action runs only if cancelled is false when this check is made; a later cancel does not
        // stop a run already started.
        if (!command.cancelled.get()) {
            action.run();
        }
    }
}
