/*
 * Producer side of a TaskImpl: a result or exception is set once, and the try variants report
 * whether they won the race to complete it.
 */
package app.tasks2;

public final class TaskCompletionSource 
{
	public final TaskImpl task = new TaskImpl();

	public TaskCompletionSource() 
	{

	}

	public TaskCompletionSource(final TaskCallback callback) 
	{
		/* Cancels this source's task once the callback's task succeeds */
		((TaskImpl) callback.target).addOnSuccessListener(TaskExecutors.DIRECT_EXECUTOR,
				new TaskCallback(new TaskCallback(5, this))
				);
	}

	public final void setException(Exception e) 
	{
		task.setException(e);
	}

	public final void setResult(Object result) 
	{
		task.setResult(result);
	}

	/**
	 * Null is rejected before locking; the first completion wins and later calls return false,
	 * keeping the stored outcome, and listeners are flushed only after the lock is released.
	 */
	public final boolean trySetException(Exception e) 
	{
		TaskImpl task = this.task;

		if (e == null)
		{
			throw new NullPointerException("Exception must not be null");
		}

		synchronized (task.lock)
		{
			if (task.complete)
			{
				return false;
			}

			task.complete  = true;
			task.exception = e;
		}

		task.listeners.flush(task);

		return true;
	}

	public final boolean trySetResult(Object result) 
	{
		TaskImpl task = this.task;

		synchronized (task.lock)
		{
			if (task.complete)
			{
				return false;
			}

			task.complete = true;
			task.result   = result;
		}

		task.listeners.flush(task);

		return true;
	}
}
