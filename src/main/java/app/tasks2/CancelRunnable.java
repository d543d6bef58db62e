/*
 * Runs a wrapper's cancel listener on its executor, reading the listener under the wrapper's lock
 * so one cleared after scheduling is skipped.
 */
package app.tasks2;

public final class CancelRunnable implements Runnable 
{
    public final TaskListenerWrapper wrapper;
    
    public CancelRunnable(TaskListenerWrapper wrapper)
    {
    	this.wrapper = wrapper;
    }

	@Override
	public final void run() 
	{
		synchronized (wrapper.lock) 
		{
		    OnCanceledListener listener = (OnCanceledListener) wrapper.listener;
			
		    if (listener != null) 
			{
				listener.onCanceled();
			}
		}
	}
}
