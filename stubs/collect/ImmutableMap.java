// Stand-in for a library's immutable map, written from its callers here.
package collect;

/** A map over alternating keys and values; the first argument does not change its entries. */
public final class ImmutableMap {
  private final Object[] keysAndValues;

  public ImmutableMap(int unused, Object[] keysAndValues) {
    this.keysAndValues = keysAndValues;
  }

  public boolean containsKey(Object key) {
    return get(key) != null;
  }

  public Object get(Object key) {
    for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
      if (keysAndValues[i].equals(key)) return keysAndValues[i + 1];
    }
    return null;
  }
}
