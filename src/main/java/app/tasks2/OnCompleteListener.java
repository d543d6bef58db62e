/*
 * Callback told when a task finishes, with that task passed in.
 */
package app.tasks2;

public interface OnCompleteListener 
{
	void onComplete(Task task);
}
