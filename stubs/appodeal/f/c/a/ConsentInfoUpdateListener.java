/*
 * Stand-in for the Appodeal consent manager's update listener.
 */
package f.c.a;

import f.c.a.j.ConsentError;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentInfo consentInfo);

    void onFailedToUpdateConsentInfo(ConsentError error);
}
