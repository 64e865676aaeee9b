// Stand-in for a library's index check, written from its callers here.
package M2;

public final class z0_2 {
    private z0_2() {}

    public static void a(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " not in [0, " + size + ")");
        }
    }
}
