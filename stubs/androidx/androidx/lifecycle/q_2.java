/*
 * Stand-in for AndroidX's lifecycle owner type, under the shrunk name that the generated lifecycle
 * adapter uses; Cocos2dxActivity is one.
 */
package androidx.lifecycle;

public interface q_2 {
}
