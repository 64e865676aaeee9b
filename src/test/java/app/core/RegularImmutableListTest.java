/*
 * Plain JUnit tests of RegularImmutableList, whose size is its first constructor argument and
 * whose backing array may hold more slots than that.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RegularImmutableListTest {
    @Test
    public void readsAndCopiesFirstCountSlots() {
        RegularImmutableList list = new RegularImmutableList(2, new Object[] {"a", "b", "c"});
        assertEquals(2, list.size());
        assertEquals("b", list.get(1));
        Object[] destination = new Object[4];
        // The two elements land in destination[1..2], and the return value 3 is the index after
        // the last slot written.
        assertEquals(3, list.copyIntoArray(1, destination));
        assertArrayEquals(new Object[] {null, "a", "b", null}, destination);
    }

    @Test
    public void rejectsIndexOutOfRangeAndNullElement() {
        RegularImmutableList list = new RegularImmutableList(2, new Object[] {"a", null, "c"});
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
        // A null inside the counted range throws on get instead of being returned.
        assertThrows(NullPointerException.class, () -> list.get(1));
    }
}
