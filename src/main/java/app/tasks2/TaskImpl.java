package app.tasks2;

import app.tasks.DispatchExecutor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The task itself: completes once, with a result, an exception or as canceled. Listeners added
 * before completion wait in the queue; listeners added after it are handed the task at once.
 */
public final class TaskImpl extends Task 
{
	/** Where onSuccessTask without an executor runs its continuation. */
	private static final Executor MAIN_THREAD = new DispatchExecutor(1);

	public final Object lock = new Object();

	public final CompletionQueue listeners = new CompletionQueue();

	public boolean complete;

	public boolean canceled;

	public Object result;

	public Exception exception;

	/** Thrown by getResult when the task failed; its cause is the task's exception. */
	public static final class RuntimeExecutionException extends RuntimeException 
	{
		public RuntimeExecutionException(Throwable cause) 
		{
			super(cause);
		}
	}

	private TaskImpl enqueue(CompletionDispatcher dispatcher) 
	{
		listeners.add(dispatcher);

		synchronized (lock) 
		{
			if (!complete) 
			{
				return this;
			}
		}

		listeners.flush(this);
		return this;
	}

	@Override
	public final TaskImpl addOnCanceledListener(Executor executor, OnCanceledListener listener) 
	{
		return enqueue(new TaskListenerWrapper(executor, listener));
	}

	public final TaskImpl addOnCompleteListener(Executor executor, OnCompleteListener listener) 
	{
		return enqueue(new TaskListenerWrapper(executor, listener));
	}

	@Override
	public final TaskImpl addOnFailureListener(Executor executor, OnFailureListener listener) 
	{
		return enqueue(new TaskListenerWrapper(executor, listener));
	}

	@Override
	public final TaskImpl addOnSuccessListener(Executor executor, OnSuccessListener listener) 
	{
		return enqueue(new TaskListenerWrapper(executor, listener));
	}

	@Override
	public final TaskImpl continueWith(Executor executor, Continuation continuation) 
	{
		TaskImpl next = new TaskImpl();
		enqueue(new TaskDispatcher(executor, continuation, next, 0));
		return next;
	}

	@Override
	public final TaskImpl continueWithTask(Executor executor, Continuation continuation) 
	{
		TaskImpl next = new TaskImpl();
		enqueue(new TaskDispatcher(executor, continuation, next, 1));
		return next;
	}

	@Override
	public final Exception getException() 
	{
		synchronized (lock) 
		{
			return exception;
		}
	}

	/**
	 * Throws while the task runs, CancellationException once canceled and
	 * RuntimeExecutionException (caused by the task's exception) once failed.
	 */
	@Override
	public final Object getResult() 
	{
		synchronized (lock) 
		{
			if (!complete) 
			{
				throw new IllegalStateException("Task is not yet complete");
			}

			if (canceled) 
			{
				throw new CancellationException("Task is already canceled.");
			}

			if (exception != null) 
			{
				throw new RuntimeExecutionException(exception);
			}

			return result;
		}
	}

	@Override
	public final boolean isComplete() 
	{
		synchronized (lock) 
		{
			return complete;
		}
	}

	@Override
	public final boolean isSuccessful() 
	{
		synchronized (lock) 
		{
			return complete && !canceled && exception == null;
		}
	}

	@Override
	public final TaskImpl onSuccessTask(SuccessContinuation continuation) 
	{
		return onSuccessTaskOn(MAIN_THREAD, continuation);
	}

	@Override
	public final TaskImpl onSuccessTaskOn(Executor executor, SuccessContinuation continuation) 
	{
		TaskImpl next = new TaskImpl();
		enqueue(new TaskListenerWrapper(executor, continuation, next));
		return next;
	}

	/** Completes with a result; a task completes only once. */
	public final void setResult(Object data) 
	{
		synchronized (lock) 
		{
			if (complete) 
			{
				throw new IllegalStateException("Task is already complete");
			}

			complete = true;
			result = data;
		}

		listeners.flush(this);
	}

	/** Completes with a failure; a task completes only once. */
	public final void setException(Exception e) 
	{
		if (e == null) 
		{
			throw new NullPointerException("Exception must not be null");
		}

		synchronized (lock) 
		{
			if (complete) 
			{
				throw new IllegalStateException("Task is already complete");
			}

			complete = true;
			exception = e;
		}

		listeners.flush(this);
	}

	/** Cancels the task unless it has already completed; returns whether it did. */
	public final boolean setCanceled() 
	{
		synchronized (lock) 
		{
			if (complete) 
			{
				return false;
			}

			complete = true;
			canceled = true;
		}

		listeners.flush(this);
		return true;
	}
}
