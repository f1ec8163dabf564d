/*
 * Checks that ContainsIntPredicate built from a list accepts a value that is in the list and
 * rejects one that is not.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContainsIntPredicateTest {
    @Test
    public void acceptsOnlyListedValues() {
        ContainsIntPredicate predicate = new ContainsIntPredicate(List.of(1, 5, 9));
        assertTrue(predicate.test(5));
        assertFalse(predicate.test(4));
    }
}
