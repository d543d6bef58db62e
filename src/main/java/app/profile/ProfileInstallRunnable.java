package app.profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * The profile installer's delayed step: writes the app's baseline profile on a background thread,
 * so the main looper that ran this is not held up by the file work.
 */
public final class ProfileInstallRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileInstallRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Thread(() -> ProfileInstaller.writeProfile(context), "ProfileInstaller").start();
    }
}
