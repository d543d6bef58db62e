package androidx.appcompat.widget;

import app.tasks2.Continuation;
import app.tasks2.OnCompleteListener;
import app.tasks2.OnFailureListener;
import app.tasks2.OnSuccessListener;
import app.tasks2.Task;
import app.tasks2.TaskDispatcher;
import app.tasks2.TaskExecutors;
import app.tasks2.TaskImpl;
import app.tasks2.TaskListenerWrapper;

import java.util.concurrent.CancellationException;

/**
 * The app's (not AppCompat's) runnables that app.tasks2 posts on a listener's executor once a
 * task completes. Kind 25 runs a continueWith continuation, 26 a continueWithTask one (target a
 * TaskDispatcher); 27, 28 and 29 call a TaskListenerWrapper's complete, failure and success
 * listener, read under its lock so cancel() cannot clear it mid-call.
 */
public final class j_2 implements Runnable 
{
	public final Object target;

	public final int kind;

	public final Task task;

	public j_2(Object target, int kind, Task task) 
	{
		this.target = target;
		this.kind = kind;
		this.task = task;
	}

	@Override
	public final void run() 
	{
		switch (kind) 
		{
			case 25:
			case 26:
				runContinuation((TaskDispatcher) target);
				return;

			default:
			{
				TaskListenerWrapper wrapper = (TaskListenerWrapper) target;

				synchronized (wrapper.lock) 
				{
					Object listener = wrapper.listener;

					if (listener == null) 
					{
						return;
					}

					if (kind == 27) 
					{
						((OnCompleteListener) listener).onComplete(task);
					} 
					else if (kind == 28) 
					{
						((OnFailureListener) listener).onFailure(task.getException());
					} 
					else 
					{
						((OnSuccessListener) listener).onSuccess(task.getResult());
					}
				}
			}
		}
	}

	/**
	 * The continuation sees the finished task whatever its outcome. Kind 25 completes the next
	 * task with its value; kind 26 chains the task it returns into the next task.
	 */
	private void runContinuation(TaskDispatcher dispatcher) 
	{
		TaskImpl next = dispatcher.task;
		Object value;

		if (kind == 25 && ((TaskImpl) task).canceled) 
		{
			next.setCanceled();
			return;
		}

		try 
		{
			value = dispatcher.continuation.then(task);
		} 
		catch (TaskImpl.RuntimeExecutionException e) 
		{
			next.setException((Exception) e.getCause());
			return;
		} 
		catch (CancellationException e) 
		{
			next.setCanceled();
			return;
		} 
		catch (Exception e) 
		{
			next.setException(e);
			return;
		}

		if (kind == 25) 
		{
			next.setResult(value);
			return;
		}

		if (value == null) 
		{
			next.setException(new NullPointerException("Continuation returned null"));
			return;
		}

		Task chained = (Task) value;
		chained.addOnSuccessListener(TaskExecutors.DIRECT_EXECUTOR, dispatcher);
		chained.addOnFailureListener(TaskExecutors.DIRECT_EXECUTOR, dispatcher);
		chained.addOnCanceledListener(TaskExecutors.DIRECT_EXECUTOR, dispatcher);
	}
}
