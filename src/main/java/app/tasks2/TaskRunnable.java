package app.tasks2;

import java.util.concurrent.CancellationException;

/**
 * Kind 0: runs a success continuation (TaskListenerWrapper kind 4, whose lock field holds the
 * continuation and whose listener field the resulting task) and chains the task it returns into
 * the resulting task.
 */
public final class TaskRunnable implements Runnable 
{
	public final TaskListenerWrapper wrapper;

	public final int kind;

	public final Task task;

	public TaskRunnable(TaskListenerWrapper wrapper, int kind, Task task) 
	{
		this.wrapper = wrapper;
		this.kind = kind;
		this.task = task;
	}

	@Override
	public final void run() 
	{
		TaskImpl target = (TaskImpl) wrapper.listener;
		Task next;

		try 
		{
			next = ((SuccessContinuation) wrapper.lock).then(task.getResult());
		} 
		catch (TaskImpl.RuntimeExecutionException e) 
		{
			target.setException((Exception) e.getCause());
			return;
		} 
		catch (CancellationException e) 
		{
			target.setCanceled();
			return;
		} 
		catch (Exception e) 
		{
			target.setException(e);
			return;
		}

		if (next == null) 
		{
			target.setException(new NullPointerException("Continuation returned null"));
			return;
		}

		next.addOnSuccessListener(TaskExecutors.DIRECT_EXECUTOR, wrapper);
		next.addOnFailureListener(TaskExecutors.DIRECT_EXECUTOR, wrapper);
		next.addOnCanceledListener(TaskExecutors.DIRECT_EXECUTOR, wrapper);
	}
}
