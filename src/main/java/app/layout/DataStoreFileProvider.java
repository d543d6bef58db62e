/*
 * Supplies the file that backs a preferences data store: it takes the store's name from a
 * DataStoreSpec and resolves it under the application's files directory. For the name "settings",
 * get returns filesDir/datastore/settings.preferences_pb.
 */
package app.layout;

import app.datastore.DataStoreSpec;
import app.rx.functions.Supplier2;
import app.util2.AppDataStore;

import android.content.Context;

import java.io.File;

import kotlin.jvm.internal.Lambda;

public final class DataStoreFileProvider extends Lambda implements Supplier2 {
    /**
     * Both fields are typed Object and are cast only inside get, so a value of the wrong type
     * fails with a ClassCastException at get time, not at construction.
     */
    public final Object context;
    public final Object storeSpec;

    @Override
    public final Object get() {
        Context appContext = (Context) this.context;
        AppDataStore.checkParameterNotNull(appContext, "applicationContext");
        String name = ((DataStoreSpec) this.storeSpec).name;
        AppDataStore.checkParameterNotNullMessage(name, "name");
        String fileName = name + ".preferences_pb";
        AppDataStore.checkParameterNotNullMessage(fileName, "fileName");
        // Going through getApplicationContext() gives the same app-wide files directory whichever
        // Context was passed in.
        return new File(appContext.getApplicationContext().getFilesDir(), "datastore/" + fileName);
    }

    public DataStoreFileProvider(Context appContext, Object spec) {
        // The 0 passed to Lambda is the arity of get, which takes no arguments.
        super(0);
        this.context = appContext;
        this.storeSpec = spec;
    }
}
