/*
 * Stand-in for the Appodeal consent manager's error.
 */
package f.c.a.j;

public class ConsentError extends Exception {
    public ConsentError(String message) {
        super(message);
    }
}
