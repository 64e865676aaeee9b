package app.core;

import collect.FlatMap;
import collect.ImmutableList;
import collect.IndexChecks;

import java.util.AbstractMap;

/**
 * Exposes the source's pairs as map entries; size is source.size.
 */
public final class MapEntryList extends ImmutableList {
  public final FlatMap source;
  
  public MapEntryList(FlatMap map) {
    this.source = map;
  }
  
  @Override
  public final Object get(int index) {
    IndexChecks.checkElementIndex(index, this.source.size);
    FlatMap flatMap = this.source;
    // Index n reads keysAndValues[2n] as key and keysAndValues[2n+1] as value, e.g. index 3 reads
    // keysAndValues[6] and keysAndValues[7].
    int i = index + index;
    Object key = flatMap.keysAndValues[i];
    // A null key or value throws instead of producing an entry.
    key.getClass();
    Object value = flatMap.keysAndValues[i + 1];
    value.getClass();
    return new AbstractMap.SimpleImmutableEntry(key, value);
  }
  
  @Override
  public final int size() {
    return this.source.size;
  }
}
