// Stand-in for a library's flat immutable map, written from its callers here.
package collect;

/** A map held as alternating keys and values: entry n is (keysAndValues[2n], keysAndValues[2n+1]), with size entries. */
public final class FlatMap {
    public final Object[] keysAndValues;
    public final int size;

    public FlatMap(Object[] alternatingKeysAndValues, int size) {
        this.keysAndValues = alternatingKeysAndValues;
        this.size = size;
    }
}
