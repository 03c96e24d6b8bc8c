/*
 * Stand-in for Google Play Billing's array-backed immutable list, under the shrunk name GoogleStore
 * uses: s is the empty list.
 */
package com.google.android.gms.internal.play_billing;

public class v_2<E> extends r_2<E> {
    public static final v_2 s = new v_2<>(new Object[0]);

    private final Object[] mElements;

    v_2(Object[] elements) {
        mElements = elements;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) mElements[index];
    }

    @Override
    public int size() {
        return mElements.length;
    }
}
