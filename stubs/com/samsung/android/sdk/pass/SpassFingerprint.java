/* Stand-in for the Samsung Pass SDK, a device's SDK not served here: only the members this app
   calls, so that it compiles; it shows no dialog and identifies nothing. */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
    }
}
