/*
 * Stand-in for Google Analytics' screen-view hit builder, under the shrunk name the app uses.
 */
package o3;

public class b_2 extends c_2 {
    public b_2(int kind) {
    }
}
