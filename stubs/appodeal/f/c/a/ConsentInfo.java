/*
 * Stand-in for the Appodeal consent manager's consent state.
 */
package f.c.a;

public class ConsentInfo {
    public final Status status;
    public final Personalization personalization;
    public final Region region;

    public ConsentInfo(Status status, Personalization personalization, Region region) {
        this.status = status;
        this.personalization = personalization;
        this.region = region;
    }

    public enum Status {
        UNKNOWN, TRUE, FALSE
    }

    public enum Personalization {
        UNKNOWN, PERSONALIZED, NON_PERSONALIZED, PARTLY_PERSONALIZED
    }

    public enum Region {
        UNKNOWN, NONE, GDPR, CCPA
    }
}
