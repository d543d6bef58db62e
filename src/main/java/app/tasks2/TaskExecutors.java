/*
 * Shared executors: a direct one and a DispatchExecutor built with 3, created once at class load.
 */
package app.tasks2;

import app.tasks.DispatchExecutor;

public abstract class TaskExecutors 
{
	public static final DirectExecutor DIRECT_EXECUTOR;

	public static final DispatchExecutor THREAD_POOL_EXECUTOR;


	static 
	{
		DIRECT_EXECUTOR = new DirectExecutor();
		THREAD_POOL_EXECUTOR = new DispatchExecutor(3);
	}
}
