package app.data;

import android.app.backup.BackupManager;

import nl.fentetia.ApptonizeApplication;

/**
 * Called after each write of the app's own data (the search history): tells Android's backup
 * service that the app's data changed, so the next backup pass takes it.
 */
public final class DatabaseEvents {
    private DatabaseEvents() {
    }

    public static void notifyChanged() {
        BackupManager.dataChanged(ApptonizeApplication.instance.getPackageName());
    }
}
