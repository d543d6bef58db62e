/*
 * Callback turning a finished task into a result object; may throw.
 */
package app.tasks2;

public interface Continuation 
{
	Object then(Task task) throws Exception;
}
