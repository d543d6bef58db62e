package app.tasks2;

public interface OnSuccessListener 
{
	/**
	 * Receives the result that a successful task completed with.
	 */
	void onSuccess(Object data);
}
