package app.core;

import M2.E_2;
import M2.K_2;
import M2.z0_2;

import java.util.AbstractMap;

/**
 * Exposes the source's pairs as map entries; size is source.U.
 */
public final class MapEntryList extends E_2 {
  public final K_2 source;
  
  public MapEntryList(K_2 map) {
    this.source = map;
  }
  
  @Override
  public final Object get(int index) {
    z0_2.a(index, this.source.U);
    K_2 flatMap = this.source;
    // Index n reads T[2n] as key and T[2n+1] as value, e.g. index 3 reads T[6] and T[7].
    int i = index + index;
    Object key = flatMap.T[i];
    // A null key or value throws instead of producing an entry.
    key.getClass();
    Object value = flatMap.T[i + 1];
    value.getClass();
    return new AbstractMap.SimpleImmutableEntry(key, value);
  }
  
  @Override
  public final int size() {
    return this.source.U;
  }
}
