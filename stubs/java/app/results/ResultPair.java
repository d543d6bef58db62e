// Stand-in for a Firebase / Play services task internal (not served here): the task a callable's
// outcome completes.
package app.results;

public final class ResultPair {
    public final Object task;

    public ResultPair(Object task) {
        this.task = task;
    }
}
