/*
 * Wraps the Appodeal rewarded-video SDK and its consent manager for a Cocos2d-x game. initialize()
 * must run first. It sets the init flag, registers the video callbacks, turns auto caching off,
 * starts the SDK and requests consent info, which may build a consent form. Most other public
 * methods return early, with false or nothing, until that flag is set. SDK events and consent form
 * results reach native methods through runnables queued on the GL thread. The init flag and the
 * consent form are the only shared state, and the form is built by the consent listener and shown
 * later by showConsentDialog().
 */
package com.ixvalia.appodeal;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.ixvalia.bingo.lib.PlatformHelper;
import com.ixvalia.bingopartyland.R;

import f.c.a.ConsentForm;
import f.c.a.ConsentFormListener;
import f.c.a.ConsentInfo;
import f.c.a.ConsentInfoUpdateListener;
import f.c.a.ConsentManager;
import f.c.a.j.ConsentError;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppodealAndroid
{
    /**
     * Set once by initialize() and never cleared, so a second initialize() does nothing.
     * disableAdNetworks, setAutoCache and rewardForPlacement do not check it; the other public
     * methods do.
     */
    private static boolean sInited = false;
    /**
     * Stays null unless the consent info update reports status TRUE. While it is null,
     * showConsentDialog() has nothing to show.
     */
    private static ConsentForm sConsentForm = null;

    public static void initialize()
    {
        // Guards against a second initialization, which would register callbacks and request
        // consent info again.
        if(sInited) return;

        Activity activity = PlatformHelper.getActivity();
        if(activity == null) return;

        // The app key comes from a string resource and is used both to start the SDK and to
        // request consent info.
        String appKey = activity.getResources().getString(R.string.APPODEAL_APPKEY);
        if(appKey == null) return;

        // The flag is raised before the SDK calls below, so if one of them throws, later
        // initialize() calls will not retry.
        sInited = true;

        // Callbacks are registered before the SDK starts, so the listener is in place before any
        // loading can begin.
        setupRewardVideoCallbacks();
        // With auto caching off, no rewarded video loads until setAutoCache(true) is called,
        // because that call also starts a cache request.
        setAutoCache(false);
        Appodeal.disableLocationPermissionCheck();
        Appodeal.initialize(activity, appKey, Appodeal.REWARDED_VIDEO, false);

        ConsentManager consentManager = ConsentManager.getInstance(activity);
        // The request is asynchronous. Only the listener below decides whether to update consent
        // or prepare a form.
        consentManager.requestConsentInfoUpdate(appKey, new ConsentInfoUpdateListener()
        {
            @Override
            public void onConsentInfoUpdated(ConsentInfo consentInfo)
            {
                // Status FALSE combined with any personalization other than NON_PERSONALIZED makes
                // the SDK update consent to true. showConsentDialogComplete() repeats this same
                // check after the form closes.
                if(ConsentManager.getInstance(activity).getConsentStatus() == ConsentInfo.Status.FALSE && ConsentManager.getInstance(activity).getPersonalization() != ConsentInfo.Personalization.NON_PERSONALIZED)
                {
                    Appodeal.updateConsent(true);
                }
                else if(ConsentManager.getInstance(activity).getConsentStatus() == ConsentInfo.Status.TRUE)
                {
                    // The form is only built here, not loaded. showConsentDialog() later calls
                    // load() or show(), and shouldShowConsent() reports true for this same TRUE
                    // status.
                    sConsentForm = new ConsentForm.Builder(activity)
                    .withListener(new ConsentFormListener()
                    {

                        @Override
                        public void onConsentFormLoaded()
                        {
                            // This fires after showConsentDialog() calls load(), so a loaded form
                            // is shown straight away without a second call.
                            if(sConsentForm != null && sConsentForm.isLoaded())
                            {
                                sConsentForm.show();
                            }
                        }

                        @Override
                        public void onConsentFormOpened()
                        {

                        }

                        @Override
                        public void onConsentFormClosed(ConsentInfo consentInfo)
                        {
                            // Closing the form sends the current consent state to the native side.
                            showConsentDialogComplete();
                        }

                        @Override
                        public void onConsentFormError(ConsentError error)
                        {
                            Log.e("BingoDebug", "consent form error: " + error.getMessage());
                            // Errors also send the completion call, so the native side hears back
                            // whether the form worked or failed.
                            showConsentDialogComplete();
                        }
                    }).build();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(ConsentError error)
            {
                // On failure the error is only logged. sConsentForm stays null, so no dialog can
                // be shown and no completion call is made.
                Log.e("BingoDebug", "Error update consent info: " + error.getMessage());
            }
        });
    }

    public static boolean isInited()
    {
        return sInited;
    }

    public static boolean isRewardVideoLoaded()
    {
        if(!AppodealAndroid.isInited()) return false;

        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
    }

    public static void disableAdNetworks(String[] adNetworks)
    {
        // A null or empty array is ignored. Otherwise each name is passed as given to the SDK, and
        // this works before initialize().
        if(adNetworks == null) return;
        if(adNetworks.length == 0) return;

        Activity activity = PlatformHelper.getActivity();
        if(activity == null) return;

        for(String str : adNetworks)
        {
            Appodeal.disableNetwork(activity, str);
        }
    }

    public static boolean canShow_RewardVideo(String placement)
    {
        if(!AppodealAndroid.isInited()) return false;

        // A null placement uses the SDK overload without a placement argument.
        if(placement == null)
        {
            return Appodeal.canShow(Appodeal.REWARDED_VIDEO);
        }
        else
        {
            return Appodeal.canShow(Appodeal.REWARDED_VIDEO, placement);
        }
    }

    public static boolean shouldShowConsent()
    {
        if(!AppodealAndroid.isInited()) return false;

        // Below Android KitKat this returns false whatever the consent status is.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;

        Activity activity = PlatformHelper.getActivity();
        if(activity == null) return false;
        return ConsentManager.getInstance(activity).getConsentStatus() == ConsentInfo.Status.TRUE;
    }

    public static void showAd_RewardVideo(String placement)
    {
        if(!AppodealAndroid.isInited()) return;

        Activity activity = PlatformHelper.getActivity();
        if(activity == null) return;

        if(placement == null)
        {
            Appodeal.show(activity, Appodeal.REWARDED_VIDEO);
        }
        else
        {
            Appodeal.show(activity, Appodeal.REWARDED_VIDEO, placement);
        }
    }

    /**
     * If the form is already loaded, it is shown now. Otherwise load() is called and
     * onConsentFormLoaded shows it, so the caller needs only one call either way.
     */
    public static void showConsentDialog()
    {
        if(!AppodealAndroid.isInited()) return;

        if(sConsentForm == null) return;
        // Skipping while the form is showing avoids opening it a second time.
        if(sConsentForm.isShowing()) return;
        if(sConsentForm.isLoaded())
        {
            sConsentForm.show();
        }
        else
        {
            sConsentForm.load();
        }
    }

    private static void showConsentDialogComplete()
    {
        // The consent state is read inside the runnable on the GL thread, after the form has
        // closed. The result is then passed to the native side on that same thread.
        org.cocos2dx.lib.Cocos2dxGLSurfaceView.queueRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                Activity activity = PlatformHelper.getActivity();
                if(activity == null) return;
                boolean isUnknownPersonalization = false;
                boolean updateConsent = false;
                if(ConsentManager.getInstance(activity).getConsentStatus() == ConsentInfo.Status.FALSE && ConsentManager.getInstance(activity).getPersonalization() != ConsentInfo.Personalization.NON_PERSONALIZED)
                {
                    Appodeal.updateConsent(true);
                    updateConsent = true;
                }
                // Region codes sent to the native side are NONE=1, GDPR=2 and CCPA=3. UNKNOWN or
                // any other region sends 0, so a GDPR user gives region 2.
                int region = 0;
                ConsentInfo.Region consentRegion = ConsentManager.getInstance(activity).getRegion();
                if(consentRegion != ConsentInfo.Region.UNKNOWN)
                {
                    if(consentRegion == ConsentInfo.Region.NONE)
                    {
                        region = 1;
                    }
                    else if(consentRegion == ConsentInfo.Region.GDPR)
                    {
                        region = 2;
                    }
                    else if(consentRegion == ConsentInfo.Region.CCPA)
                    {
                        region = 3;
                    }
                }
                // The native side is told when personalization is still UNKNOWN after the form
                // closes.
                if(ConsentManager.getInstance(activity).getPersonalization() == ConsentInfo.Personalization.UNKNOWN)
                {
                    isUnknownPersonalization = true;
                }
                nativeShowConsentDialogComplete(isUnknownPersonalization, updateConsent, region);
            }
        });
    }

    public static void setUserId(String userId)
    {
        if(!AppodealAndroid.isInited()) return;

        if(userId != null)
        {
            Appodeal.setUserId(userId);
        }
    }

    public static void trackPurchase(double amount, String currency)
    {
        if(!AppodealAndroid.isInited()) return;

        Activity activity = PlatformHelper.getActivity();
        if(activity == null) return;

        // Only a positive amount with a currency is tracked, and only once the SDK reports
        // rewarded video as initialized. For example, 0.99 with "USD" is tracked, while 0 is
        // silently dropped.
        if(amount > 0 && currency != null && Appodeal.isInitialized(Appodeal.REWARDED_VIDEO))
        {
            Appodeal.trackInAppPurchase(activity, amount, currency);
        }
    }

    public static void setSegmentFilter(String name, int value)
    {
        if(!AppodealAndroid.isInited()) return;

        if(name != null)
        {
            Appodeal.setSegmentFilter(name, value);
        }
    }

    public static void setSegmentFilter(String name, double value)
    {
        if(!AppodealAndroid.isInited()) return;

        if(name != null)
        {
            Appodeal.setSegmentFilter(name, value);
        }
    }

    public static void setSegmentFilter(String name, boolean value)
    {
        if(!AppodealAndroid.isInited()) return;

        if(name != null)
        {
            Appodeal.setSegmentFilter(name, value);
        }
    }

    /**
     * Unlike the other overloads, this one also ignores a null value, since its value is an object
     * rather than a primitive.
     */
    public static void setSegmentFilter(String name, String value)
    {
        if(!AppodealAndroid.isInited()) return;

        if(name == null) return;
        if(value == null) return;

        Appodeal.setSegmentFilter(name, value);
    }

    private static void setupRewardVideoCallbacks()
    {
        // Forward rewarded video events to the native side on the GL thread
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks()
        {
            // Each callback below runs on the SDK's thread and queues the matching native method
            // onto the GL thread.
            @Override public void onRewardedVideoLoaded(boolean isPrecache)
            {
                org.cocos2dx.lib.Cocos2dxGLSurfaceView.queueRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AppodealAndroid.onRewardedVideoLoaded(isPrecache);
                    }
                });
            }
            @Override public void onRewardedVideoFailedToLoad()
            {
                org.cocos2dx.lib.Cocos2dxGLSurfaceView.queueRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AppodealAndroid.onRewardedVideoFailedToLoad();
                    }
                });
            }
            @Override public void onRewardedVideoShown()
            {
                // Unlike the others, this callback queues through the current activity's GL
                // surface view. PlatformHelper must therefore return a non-null Cocos2dxActivity
                // here.
                Cocos2dxActivity activity = (Cocos2dxActivity)PlatformHelper.getActivity();
                activity.getGLSurfaceView().queueEvent(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AppodealAndroid.onRewardedVideoShown();
                    }
                });
            }
            @Override public void onRewardedVideoShowFailed()
            {
                org.cocos2dx.lib.Cocos2dxGLSurfaceView.queueRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AppodealAndroid.onRewardedVideoShowFailed();
                    }
                });
            }
            @Override public void onRewardedVideoFinished(double amount, String name)
            {
                org.cocos2dx.lib.Cocos2dxGLSurfaceView.queueRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The reward amount and name are forwarded exactly as the SDK reports
                        // them.
                        AppodealAndroid.onRewardedVideoFinished(amount, name);
                    }
                });
            }
            @Override public void onRewardedVideoClosed(boolean finished)
            {
                org.cocos2dx.lib.Cocos2dxGLSurfaceView.queueRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AppodealAndroid.onRewardedVideoClosed(finished);
                    }
                });
            }
            @Override public void onRewardedVideoExpired()
            {
                org.cocos2dx.lib.Cocos2dxGLSurfaceView.queueRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AppodealAndroid.onRewardedVideoExpired();
                    }
                });
            }
            @Override public void onRewardedVideoClicked()
            {
                org.cocos2dx.lib.Cocos2dxGLSurfaceView.queueRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AppodealAndroid.onRewardedVideoClicked();
                    }
                });
            }
        });
    }

    public static void setAutoCache(boolean enabled)
    {
        if(enabled)
        {
            // Enabling acts only when auto caching is off for rewarded video. It turns auto
            // caching on and starts a cache request. If there is no activity, auto caching stays
            // on but no request is made.
            if(!Appodeal.isAutoCacheEnabled(Appodeal.REWARDED_VIDEO))
            {
                Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, true);
                Activity activity = PlatformHelper.getActivity();
                if(activity == null) return;
                Appodeal.cache(activity, Appodeal.REWARDED_VIDEO);
            }
        }
        else
        {
            // combined ad type mask
            Appodeal.setAutoCache(735, false);
        }
    }

    public static double rewardForPlacement(String placement)
    {
        // A null placement is looked up as "default". Only the amount (first) is returned, and the
        // name (second) is dropped. Missing parameters give 0.
        Pair<Double, String> params = Appodeal.getRewardParameters((placement != null) ? placement : "default");
        if(params == null) return 0;
        return params.first;
    }

    /**
     * These native methods are implemented outside Java and are called only from the GL-thread
     * runnables in setupRewardVideoCallbacks().
     */
    public static native void onRewardedVideoLoaded(boolean isPrecache);
    public static native void onRewardedVideoFailedToLoad();
    public static native void onRewardedVideoShown();
    public static native void onRewardedVideoShowFailed();
    public static native void onRewardedVideoFinished(double amount, String name);
    public static native void onRewardedVideoClosed(boolean finished);
    public static native void onRewardedVideoExpired();
    public static native void onRewardedVideoClicked();

    /**
     * The arguments are whether personalization is UNKNOWN, whether consent was just updated to
     * true, and the region code from 0 to 3 as set in showConsentDialogComplete().
     */
    public static native void nativeShowConsentDialogComplete(boolean unknownPersonalization, boolean updateConsent, int region);
}
