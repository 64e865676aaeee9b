/*
 * Static helpers for logging failures and describing encoded fields. propertyOf builds a one-entry
 * map keyed by a class, and buildDescriptor wraps such a map in a FieldDescriptor. unexpectedValue
 * builds, without throwing, the RuntimeException an encoder throws for a value it does not handle.
 */
package util;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

/** Small shared helpers. */
public final class Helpers {
  private Helpers() {}

  /** Logs prefix + message under tag as a warning. */
  public static void logFailure(String prefix, String message, String tag) {
    // The prefix is joined to the message with no separator, so any space must already end the
    // prefix.
    Log.w(tag, prefix + message);
  }

  /** One field property keyed by its type. */
  public static Map<Class<?>, Object> propertyOf(Class<?> type, Object property) {
    // singletonMap is immutable and holds one entry, so a descriptor built from it can never gain
    // a second property.
    return Collections.singletonMap(type, property);
  }

  /** A field descriptor carrying the given properties. */
  public static FieldDescriptor buildDescriptor(Map<Class<?>, Object> properties) {
    return new FieldDescriptor(properties);
  }

  /** The exception for a value that an encoder does not take, naming the value's class. */
  public static RuntimeException unexpectedValue(Object value) {
    // value must be non-null, since getClass on null throws NullPointerException before any
    // exception is built.
    return new RuntimeException("Unexpected value of type " + value.getClass().getName());
  }

  /** Describes one encoded field by its properties. */
  public static final class FieldDescriptor {
    public final Map<Class<?>, Object> properties;

    /**
     * The constructor is package-private, so code outside util gets descriptors only through
     * buildDescriptor.
     */
    FieldDescriptor(Map<Class<?>, Object> properties) {
      this.properties = properties;
    }
  }
}
