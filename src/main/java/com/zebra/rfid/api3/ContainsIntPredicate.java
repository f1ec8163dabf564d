/*
 * Adapts a List to an IntPredicate: test boxes the int to an Integer and reports whether the list
 * contains an equal element, so only Integer elements can ever match.
 */
package com.zebra.rfid.api3;

import java.util.List;
import java.util.function.IntPredicate;

public final class ContainsIntPredicate implements IntPredicate {

    private final List list;

    public ContainsIntPredicate(List list) {
        this.list = list;
    }

    public final boolean test(int value) {
        return this.list.contains(value);
    }
}
