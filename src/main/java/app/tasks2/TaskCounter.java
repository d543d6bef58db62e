package app.tasks2;

import java.util.concurrent.ExecutionException;

/**
 * Counts the outcomes of totalCount tasks and completes the task once all of them have reported.
 */
public final class TaskCounter implements OnSuccessListener, OnFailureListener, OnCanceledListener 
{
	public final Object lock = new Object();

	public int cancelCount;
	public boolean cancelled;
	public Exception exception;

	public int failureCount;

	public int successCount;

	public final int totalCount;

	public final TaskImpl task;

	public TaskCounter(int totalCount, TaskImpl task) 
	{
		this.totalCount = totalCount;
		this.task = task;
	}

	/**
	 * Checks whether all underlying tasks have completed. If so, completes the task.
	 * If not, does nothing. <b>Important:</b> This doesn't acquire the lock and needs to be called
	 * from a block that holds it.
	 */
	public final void checkCompletion() 
	{
		// Fires only on the exact total. A total of 0 never completes, because the check runs only
		// after a callback.
		if (successCount + failureCount + cancelCount == totalCount) 
		{
			// Failure wins over cancellation. Only the last failure's exception is kept as the
			// cause, as in "2 out of 5 underlying tasks failed".
			if (exception != null) 
			{
				TaskImpl wrappedException = task;
				wrappedException.setException(new ExecutionException(failureCount + " out of " + totalCount
						+ " underlying tasks failed",
						exception)
						);
			} 
			else if (cancelled) 
			{
				task.setCanceled();
			} 
			else 
			{
				task.setResult(null);
			}
		}
	}

	@Override
	public final void onSuccess(Object data) 
	{
		synchronized (lock) {
			successCount++;
			checkCompletion();
		}
	}

	@Override
	public final  void onCanceled() 
	{
		synchronized (lock) {
			cancelCount++;
			cancelled = true;
			checkCompletion();
		}
	}

	@Override
	public final void onFailure(Exception exception) 
	{
		synchronized (lock) {
			failureCount++;
			this.exception = exception;

			checkCompletion();
		}
	}
}
