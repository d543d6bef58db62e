/*
 * The same fields serve both modes. In mode 0, lock guards an ArrayDeque in queue and active holds
 * the wrapper now running. In mode 1, lock and queue hold two TaskCallbacks and active holds a
 * TaskCompletionSource. In mode 0 each submitted runnable is wrapped in a kind-0 TaskRunnable
 * whose run calls scheduleNext when it ends, so each task's end starts the next one in FIFO order.
 */
package app.tasks;

import app.tasks2.TaskCallback;
import app.tasks2.TaskCompletionSource;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

// Mode 0 runs queued tasks one after another; mode 1 forwards to an executor and reports rejections.
public final class SerialExecutor implements Executor { 
 
   /**
    * Running wrapper in mode 0, null when idle; the completion source in mode 1.
    */
   public Object active; 
   public final int mode; 
   public final Object lock; 
   public final Object queue; 
   public final Executor executor; 
   
   public SerialExecutor(DispatchExecutor executor) { 
      this.mode = 0; 
      this.lock = new Object(); 
      this.queue = new ArrayDeque(); 
      this.executor = executor; 
   } 
   
   public SerialExecutor(Executor executor, TaskCallback statusCallback, TaskCallback cancelCallback, TaskCompletionSource completion) { 
      this.mode = 1; 
      this.executor = executor; 
      this.lock = statusCallback; 
      this.queue = cancelCallback; 
      this.active = completion; 
   } 
   
   /**
    * Polls the next wrapper under the lock; an empty queue sets active to null, which lets the
    * next execute restart the chain. Valid only in mode 0, where lock and queue really are a
    * monitor and a Queue.
    */
   public final void scheduleNext() { 
      synchronized (this.lock) { 
         Runnable next = (Runnable)((Queue)this.queue).poll(); 
         this.active = next; 
         if (next != null) { 
            this.executor.execute(next); 
         } 
         return; 
      } 
   } 
   
   @Override
   public final void execute(Runnable runnable) { 
      switch(this.mode){
         case 0: 
            synchronized (this.lock) {
               ((Queue)this.queue).add(new TaskRunnable(this, 0, runnable));
               // While a wrapper is active it calls scheduleNext itself when done, so only an idle
               // executor starts the chain here: three quick submits while idle start the first at
               // once and leave two queued.
               if ((Runnable)this.active == null) {
                  scheduleNext();
               }
               return;
            }
         default: {
            Executor target = this.executor; 
            TaskCallback statusCallback = (TaskCallback)this.lock; 
            TaskCallback cancelCallback = (TaskCallback)this.queue; 
            TaskCompletionSource completion = (TaskCompletionSource)this.active; 

            try {
               target.execute(runnable);
               return;
            } catch (RuntimeException e) {
               // A rejected submit is reported before being rethrown to the caller: if
               // statusCallback is already complete, cancelCallback.awaitOrComplete is called,
               // otherwise the exception is set on completion.
               if (statusCallback.isComplete()) { 
                  cancelCallback.awaitOrComplete();
               } else { 
                  completion.setException(e);
               }
               throw e;
            }
         }
      }
   } 
}
