/*
 * Stand-in for the Appodeal consent manager (the consent server cannot be reached from here): an
 * update answers on the main thread with the server's consent state, which only a test's own call
 * sets; the manager then holds that state.
 */
package f.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import f.c.a.j.ConsentError;

public class ConsentManager {
    public static ConsentInfo serverState = new ConsentInfo(ConsentInfo.Status.UNKNOWN,
            ConsentInfo.Personalization.UNKNOWN, ConsentInfo.Region.UNKNOWN);

    private static final ConsentManager sInstance = new ConsentManager();
    private volatile ConsentInfo mConsentInfo = serverState;

    public static ConsentManager getInstance(Context context) {
        return sInstance;
    }

    public void requestConsentInfoUpdate(String appKey, ConsentInfoUpdateListener listener) {
        Log.i("Appodeal", "consent info update for " + appKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey.isEmpty()) {
                listener.onFailedToUpdateConsentInfo(new ConsentError("App key is empty"));
                return;
            }
            mConsentInfo = serverState;
            listener.onConsentInfoUpdated(mConsentInfo);
        });
    }

    public ConsentInfo.Status getConsentStatus() {
        return mConsentInfo.status;
    }

    public ConsentInfo.Personalization getPersonalization() {
        return mConsentInfo.personalization;
    }

    public ConsentInfo.Region getRegion() {
        return mConsentInfo.region;
    }
}
