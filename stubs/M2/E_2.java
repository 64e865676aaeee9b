// Stand-in for a library's immutable list base, written from its callers here.
package M2;

import java.util.AbstractList;

public abstract class E_2 extends AbstractList<Object> {
    /** Copies the elements into dst from offset and returns the next free index. */
    public int d(int offset, Object[] dst) {
        for (int i = 0; i < size(); i++) {
            dst[offset++] = get(i);
        }
        return offset;
    }

    /** The backing array, or null for a list that has none. */
    public Object[] o() {
        return null;
    }

    /** Start of the backing array's used part; 0 for a list that has none. */
    public int l() {
        return 0;
    }

    /** End of the backing array's used part; 0 for a list that has none. */
    public int j() {
        return 0;
    }
}
