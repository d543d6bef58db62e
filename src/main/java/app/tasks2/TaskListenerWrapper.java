/*
 * Adapts one listener or success continuation to a task's completion, with the constructor
 * choosing the kind: 0 cancel, 1 complete, 2 failure, 3 success, 4 success continuation. dispatch
 * checks the task's state and, unless cancel() has cleared the listener under the lock, posts a
 * runnable to the executor. Kind 4 also acts as a listener itself, copying success, failure or
 * cancellation into its result task.
 */
package app.tasks2;

import java.util.concurrent.Executor;

final public class TaskListenerWrapper implements CompletionDispatcher, OnSuccessListener, OnFailureListener, OnCanceledListener
{
	public final int kind;
	
	public final Executor executor;
    
    public Object listener;
	
	public final Object lock;

	public TaskListenerWrapper(Executor executor, OnCanceledListener listener) 
	{
		this.kind = 0;
		
		this.lock     = new Object();
		this.executor = executor;
		this.listener = listener;
	}

	public TaskListenerWrapper(Executor executor, OnCompleteListener listener)
	{
		this.kind = 1;
		
		this.lock     = new Object();
		this.executor = executor;
		this.listener = listener;
	}
	
	public TaskListenerWrapper(Executor executor, OnFailureListener listener)
	{
		this.kind = 2;
		
		this.lock     = new Object();
		this.executor = executor;
		this.listener = listener;
	}
	
	public TaskListenerWrapper(Executor executor, OnSuccessListener listener)
	{
		this.kind = 3;
		
		this.lock     = new Object();
		this.executor = executor;
		this.listener = listener;
	}
	
	/* Here the lock field holds the continuation and the listener field the resulting task */
	public TaskListenerWrapper(Executor executor, SuccessContinuation continuation, TaskImpl task)
	{
		this.kind     = 4;
		
		this.executor = executor;
		this.lock     = continuation;
		this.listener = task;
	}

	private final void clearCompleteListener()
	{
		synchronized (lock)
		{
			listener = null;
		}
	}
	
	private final void clearFailureListener()
	{
		synchronized (lock)
		{
			listener = null;
		}
	}
	
	private final void clearSuccessListener()
	{
		synchronized (lock) 
		{
			listener = null;
		}
	}
	
	private final void notifyComplete(final Task task) 
	{
		synchronized (lock) 
		{
			if (listener == null) 
			{
				return;
			}
		}
		
		executor.execute(new androidx.appcompat.widget.j_2(this, 27, task));
	}
	
	/**
	 * Runs only for a task that neither succeeded nor was canceled.
	 */
	private final void notifyFailure(final Task task) 
	{
		if (task.isSuccessful() || ((TaskImpl) task).canceled) return;

		synchronized (lock) 
		{
			if (listener == null) 
			{
				return;
			}
		}

		executor.execute(new androidx.appcompat.widget.j_2(this, 28, task));
	}

	private final void notifySuccess(final Task task)
	{
		if (!task.isSuccessful()) return;

		synchronized (lock) 
		{
			if (listener == null) 
			{
				return;
			}
		}

		executor.execute(new androidx.appcompat.widget.j_2(this, 29, task));
	}

	@Override
	public final void dispatch(final Task task) 
	{
		switch (kind)
		{
			case 0:
			    // Cancel listeners fire only for a canceled task, and CancelRunnable checks the
			    // listener again under the same lock before calling it.
			    if (!((TaskImpl) task).canceled) return;
			    
			    synchronized (lock) 
			    {
			    	if (listener == null) 
			    	{
			    		return;
			    	}
			    }
			    
			    executor.execute(new CancelRunnable(this));
			    
			    break;
			    
			case 1:
				notifyComplete(task);
				break;
				
			case 2:
				notifyFailure(task);
				break;
				
			case 3:
				notifySuccess(task);
				break;
				
			default:
				// Kind 4 posts a TaskRunnable whatever the outcome.
				executor.execute(new TaskRunnable(this, 0, task));
		}
	}

	/**
	 * Used when kind 4 listens to the continuation's task; the result lands in the task held in
	 * listener.
	 */
	@Override
	public final void onSuccess(Object data) 
	{
        ((TaskImpl) listener).setResult(data);
	}

	/**
	 * Clears the listener under the lock so later dispatches post nothing; kind 4 throws
	 * UnsupportedOperationException.
	 */
	@Override
	public final void cancel() 
	{
		switch (kind)
		{
			case 0:
				synchronized (lock) 
				{
					listener = null;
				}
				
				break;
				
			case 1:
				clearCompleteListener();
				break;
				
			case 2:
				clearFailureListener();
				break;
				
			default:
				if (kind != 3) 
				{
					throw new UnsupportedOperationException();
				}
				
				clearSuccessListener();
		}
	}

	@Override
	public final void onCanceled() 
	{
		((TaskImpl) listener).setCanceled();
	}

	
	@Override
	public final void onFailure(Exception exception) 
	{
		((TaskImpl) listener).setException(exception);
	}
}
