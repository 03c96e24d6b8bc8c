/*
 * Stand-in for the Appodeal consent form: it loads, shows and closes, on the main thread, with the
 * consent state that the manager holds.
 */
package f.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
    private final Context mContext;
    private final ConsentFormListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;
    private boolean mShowing;

    private ConsentForm(Context context, ConsentFormListener listener) {
        mContext = context;
        mListener = listener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Loading always succeeds in this stub and never calls onConsentFormError, unlike the SDK's
     * form, which can report a load error.
     */
    public void load() {
        mHandler.post(() -> {
            mLoaded = true;
            mListener.onConsentFormLoaded();
        });
    }

    public void show() {
        mShowing = true;
        mHandler.post(() -> {
            mListener.onConsentFormOpened();
            mShowing = false;
            ConsentManager manager = ConsentManager.getInstance(mContext);
            mListener.onConsentFormClosed(new ConsentInfo(manager.getConsentStatus(), manager.getPersonalization(),
                    manager.getRegion()));
        });
    }

    public static class Builder {
        private final Context mContext;
        private ConsentFormListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            mListener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(mContext, mListener);
        }
    }
}
