package app.tasks2;

import java.util.concurrent.Executor;

/**
 * Runs each runnable at once on the calling thread.
 */
public final class DirectExecutor implements Executor 
{
	@Override
	public final void execute(Runnable runnable) 
	{
		runnable.run();
	}
}
