// Stand-in for a library's index check, written from its callers here.
package collect;

public final class IndexChecks {
    private IndexChecks() {}

    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " not in [0, " + size + ")");
        }
    }
}
