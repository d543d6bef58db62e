package app.datastore;

/**
 * Names one preferences data store; DataStoreFileProvider turns the name into its file.
 */
public final class DataStoreSpec {
    public final String name;

    public DataStoreSpec(String name) {
        this.name = name;
    }
}
