/*
 * Coroutine Job that also offers an await method returning Object.
 */
package coroutines;

import kotlinx.coroutines.Job;

public interface Awaitable extends Job {
    Object await();
}
