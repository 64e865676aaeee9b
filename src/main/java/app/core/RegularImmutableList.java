/*
 * Immutable list backed by an array in which only the first count slots are elements. Every read
 * (get, size, the copy into another array and the internal-array bounds) uses the range from 0 to
 * count, and EMPTY uses a zero-length array.
 */
package app.core;

import collect.ImmutableList;
import collect.IndexChecks;

public final class RegularImmutableList extends ImmutableList {
  public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
  
  public final transient Object[] elements;
  
  public final transient int count;
  
  /**
   * The array is kept as given, not copied, so callers must not change it afterwards, and count
   * must not exceed its length.
   */
  public RegularImmutableList(int count, Object[] elements) {
    this.elements = elements;
    this.count = count;
  }
  
  @Override
  public final int copyIntoArray(int offset, Object[] destination) {
    Object[] source = this.elements;
    int i = this.count;
    // Copies count elements into destination starting at offset and returns the next free index;
    // for example, count 3 at offset 2 fills slots 2 to 4 and returns 5.
    System.arraycopy(source, 0, destination, offset, i);
    return offset + i;
  }
  
  @Override
  public final Object get(int index) {
    IndexChecks.checkElementIndex(index, this.count);
    Object object = this.elements[index];
    // getClass throws NullPointerException if the slot holds null, so a null element never reaches
    // the caller.
    object.getClass();
    return object;
  }
  
  @Override
  public final int internalArrayEnd() {
    return this.count;
  }
  
  @Override
  public final int internalArrayStart() {
    return 0;
  }
  
  @Override
  public final Object[] internalArray() {
    return this.elements;
  }
  
  @Override
  public final int size() {
    return this.count;
  }
}
