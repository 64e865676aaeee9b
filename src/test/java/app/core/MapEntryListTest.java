/*
 * Plain JUnit tests of MapEntryList over a FlatMap whose array alternates keys and values, with
 * the second argument as the entry count. Entry 1 reads slots 2 and 3, giving (b, 2), while the
 * pair past the count is out of range. A null key or value throws on get instead of yielding an
 * entry.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import collect.FlatMap;

import java.util.AbstractMap;

import org.junit.Test;

public class MapEntryListTest {
    @Test
    public void pairsAlternateSlots() {
        MapEntryList list = new MapEntryList(new FlatMap(new Object[] {"a", 1, "b", 2, "c", 3}, 2));
        assertEquals(2, list.size());
        assertEquals(new AbstractMap.SimpleImmutableEntry<>("b", 2), list.get(1));
    }

    @Test
    public void rejectsIndexOutOfRangeAndNullKeyOrValue() {
        MapEntryList list = new MapEntryList(new FlatMap(new Object[] {null, 1, "b", null, "c", 3}, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
        assertThrows(NullPointerException.class, () -> list.get(0));
        assertThrows(NullPointerException.class, () -> list.get(1));
    }
}
