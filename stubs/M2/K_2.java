// Stand-in for a library's flat immutable map, written from its callers here.
package M2;

/** A map held as alternating keys and values: entry n is (T[2n], T[2n+1]), with U entries. */
public final class K_2 {
    public final Object[] T;
    public final int U;

    public K_2(Object[] alternatingKeysAndValues, int size) {
        this.T = alternatingKeysAndValues;
        this.U = size;
    }
}
