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

    /** Start of the backing array's used part. */
    public int l() {
        throw new UnsupportedOperationException();
    }

    /** End of the backing array's used part. */
    public int j() {
        throw new UnsupportedOperationException();
    }
}
