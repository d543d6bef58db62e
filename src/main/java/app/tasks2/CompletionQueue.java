package app.tasks2;

import java.util.ArrayDeque;

/**
 * A task's pending listeners. flush hands each one the completed task once, outside the lock;
 * a flush that starts while another is running leaves the work to that one.
 */
public final class CompletionQueue 
{
	private final Object lock = new Object();

	private ArrayDeque<CompletionDispatcher> queue;

	private boolean flushing;

	public final void add(CompletionDispatcher dispatcher) 
	{
		synchronized (lock) 
		{
			if (queue == null) 
			{
				queue = new ArrayDeque<>();
			}

			queue.add(dispatcher);
		}
	}

	public final void flush(Task task) 
	{
		synchronized (lock) 
		{
			if (queue == null || flushing) 
			{
				return;
			}

			flushing = true;
		}

		while (true) 
		{
			CompletionDispatcher next;

			synchronized (lock) 
			{
				next = queue.poll();

				if (next == null) 
				{
					flushing = false;
					return;
				}
			}

			next.dispatch(task);
		}
	}
}
