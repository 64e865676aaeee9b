// Stand-in for a library's immutable list base, written from its callers here.
package collect;

import java.util.AbstractList;

public abstract class ImmutableList extends AbstractList<Object> {
    /** Copies the elements into dst from offset and returns the next free index. */
    public int copyIntoArray(int offset, Object[] dst) {
        for (int i = 0; i < size(); i++) {
            dst[offset++] = get(i);
        }
        return offset;
    }

    /** The backing array, or null for a list that has none. */
    public Object[] internalArray() {
        return null;
    }

    /** Start of the backing array's used part; 0 for a list that has none. */
    public int internalArrayStart() {
        return 0;
    }

    /** End of the backing array's used part; 0 for a list that has none. */
    public int internalArrayEnd() {
        return 0;
    }
}
