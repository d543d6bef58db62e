package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Remote Config (Firebase is not served here). There is no remote server: a
 * fetch completes at once without new values (fetchAndActivate answers false), so the app runs on
 * its defaults. The settings it is given are kept and logged.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        Log.i(TAG, "settings: fetch interval " + settings.getMinimumFetchIntervalInSeconds()
                + " s, timeout " + settings.getFetchTimeoutInSeconds() + " s");
        return Task.forResult(null);
    }

    public FirebaseRemoteConfigSettings getInfoSettings() {
        return settings;
    }

    /** No remote values exist, so nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        Log.i(TAG, "fetchAndActivate: no remote config here, defaults stay");
        return Task.forResult(Boolean.FALSE);
    }
}
