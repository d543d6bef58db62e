// Stand-in for a Firebase / Play services task internal (not served here): where a callable's value
// or failure goes.
package app.futures;

public interface ResultSink {
    void setResult(Object value);

    void setError(Exception error);
}
