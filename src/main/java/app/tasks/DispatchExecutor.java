/*
 * Runs each task according to mode: 0 starts a new thread per task, 1 posts it through
 * MainLooper.get(), and 2 or any other value runs it at once on the calling thread, so its
 * exceptions reach the caller.
 */
package app.tasks;

import app.looper.MainLooper;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
   public final int mode;

    public DispatchExecutor(int mode) {
      this.mode = mode;
   }

   @Override
   public final void execute(Runnable runnable) {
      switch(this.mode){
         case 0: 
            new Thread(runnable).start();
            return;
         case 1: 
            MainLooper.get().post(runnable);
            return;
         case 2: 
            runnable.run();
            return;
         default: 
            runnable.run();
            return;
      }
   }
}
