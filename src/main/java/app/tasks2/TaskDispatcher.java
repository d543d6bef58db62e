/*
 * On completion it schedules work on the executor; as a listener it copies success, failure or
 * cancellation into the dependent task field.
 */
package app.tasks2;

import java.util.concurrent.Executor;

final public class TaskDispatcher implements CompletionDispatcher, OnSuccessListener, OnFailureListener, OnCanceledListener
{
	public final int kind;
	
	public final Executor executor;

    public final Continuation continuation;

    public final TaskImpl task;
	
	public TaskDispatcher(Executor executor, Continuation continuation, TaskImpl task, int kind)
	{
		this.kind         = kind;
		this.executor     = executor;
		this.continuation = continuation;
		this.task         = task;
	}
	
	/**
	 * Kinds 0 and 1 differ only in the selector value passed with this and the finished task to
	 * the runnable.
	 */
	@Override
	public final void dispatch(final Task task) 
	{
		switch (kind)
		{
			case 0:
			    executor.execute(new androidx.appcompat.widget.j_2(this, 25, task));
				break;
				
			default:
			    executor.execute(new androidx.appcompat.widget.j_2(this, 26, task));
		}
	}

	@Override
	public final void onSuccess(Object data) 
	{
        task.setResult(data);
	}

	/**
	 * A continuation can't be detached; this always throws.
	 */
	@Override
	public final void cancel() 
	{
	    throw new UnsupportedOperationException();
	}

	@Override
	public final void onCanceled() 
	{
		task.setCanceled();
	}

	@Override
	public final void onFailure(Exception exception)
	{
		task.setException(exception);
	}
}
