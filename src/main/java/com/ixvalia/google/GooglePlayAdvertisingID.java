/*
 * Implements PlatformAdvertisingID by asking Play services' AdvertisingIdClient for the
 * advertising ID, using PlatformHelper's current activity as the context.
 */
package com.ixvalia.google;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ixvalia.bingo.lib.PlatformAdvertisingID;
import com.ixvalia.bingo.lib.PlatformHelper;

public class GooglePlayAdvertisingID implements PlatformAdvertisingID {
    @Override
    public String getAdvertisingID()
    {
        String advertisingID = null;
        Activity activity = PlatformHelper.getActivity();

        AdvertisingIdClient.Info adInfo = null;

        // Any exception from the lookup is swallowed and leaves adInfo null, so the method returns
        // null instead of throwing.
        try
        {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
        }
        catch (Exception e)
        {
        }

        if (adInfo != null)
        {
            advertisingID = adInfo.getId();
        }

        return advertisingID;
    }
}
