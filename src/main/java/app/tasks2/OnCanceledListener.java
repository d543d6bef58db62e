package app.tasks2;

public interface OnCanceledListener 
{
	/**
	 * Called once the task it was added to has been canceled.
	 */
	void onCanceled();
}
