package app.tasks2;

/**
 * One entry of a task's listener queue: dispatch hands it the completed task, cancel detaches it.
 */
public interface CompletionDispatcher 
{
	void dispatch(Task task);

	void cancel();
}
