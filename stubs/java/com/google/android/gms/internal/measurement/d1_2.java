// Stand-in for a Google Play services measurement internal (obfuscated in the real library too; not
// served here): the receiver's handling of an intent; with no measurement service, it only logs it.
package com.google.android.gms.internal.measurement;

import android.content.Intent;
import android.util.Log;

public final class d1_2 {

    public static void a(Intent intent) {
        Log.d("FA", "Measurement intent not handled: " + (intent == null ? null : intent.getAction()));
    }
}
