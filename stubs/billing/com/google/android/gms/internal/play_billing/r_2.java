/*
 * Stand-in for Google Play Billing's immutable list, under the shrunk name GoogleStore uses:
 * k copies a collection.
 */
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public abstract class r_2<E> extends AbstractList<E> {
    public static <E> r_2<E> k(Collection<? extends E> elements) {
        return new v_2<>(elements.toArray());
    }
}
