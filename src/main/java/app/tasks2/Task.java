/*
 * Abstract task contract: register cancel, failure and success listeners or continuations, each
 * run on a given executor, and query completion, success, result and exception. Every registration
 * returns the concrete TaskImpl. onSuccessTask has one form without an executor, and
 * onSuccessTaskOn takes one.
 */
package app.tasks2;

import java.util.concurrent.Executor;

public abstract class Task 
{
	public abstract TaskImpl addOnCanceledListener(Executor executor, OnCanceledListener listener);
	public abstract TaskImpl addOnFailureListener(Executor executor, OnFailureListener listener);
	public abstract TaskImpl addOnSuccessListener(Executor executor, OnSuccessListener listener);
	public abstract TaskImpl continueWith(Executor executor, Continuation continuation);
	public abstract TaskImpl continueWithTask(Executor executor, Continuation continuation);

	public abstract Exception getException();

	public abstract Object getResult();

	public abstract boolean isComplete();

	public abstract boolean isSuccessful();

	public abstract TaskImpl onSuccessTask(SuccessContinuation continuation);

	public abstract TaskImpl onSuccessTaskOn(Executor executor, SuccessContinuation continuation);
}
