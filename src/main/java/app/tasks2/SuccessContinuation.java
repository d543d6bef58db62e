/*
 * Maps a successful task's result data to a further task.
 */
package app.tasks2;

public interface SuccessContinuation 
{
	Task then(Object data);
}
