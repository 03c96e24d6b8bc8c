/*
 * Stand-in for the Appodeal consent form listener.
 */
package f.c.a;

import f.c.a.j.ConsentError;

public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(ConsentInfo consentInfo);

    void onConsentFormError(ConsentError error);
}
