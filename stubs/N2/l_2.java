// Stand-in for a library's parcel writer, written from its callers here.
package N2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every object and field is a header of two ints, its number then the byte size of what follows,
 * then its data. An object is a header numbered 20293 around its fields.
 */
public final class l_2 {
  /** Opens an object (or a field) numbered id with its size left to i; returns its data start. */
  public static int h(Parcel parcel, int id) {
    j(parcel, id, 0);
    return parcel.dataPosition();
  }

  /** Closes what h opened at start by writing its size. */
  public static void i(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  public static void j(Parcel parcel, int id, int size) {
    parcel.writeInt(id);
    parcel.writeInt(size);
  }

  public static void d(Parcel parcel, int id, String value) {
    if (value == null) return;
    int start = h(parcel, id);
    parcel.writeString(value);
    i(parcel, start);
  }

  public static void c(Parcel parcel, int id, Parcelable value, int flags) {
    if (value == null) return;
    int start = h(parcel, id);
    value.writeToParcel(parcel, flags);
    i(parcel, start);
  }

  public static void f(Parcel parcel, int id, Parcelable[] value, int flags) {
    if (value == null) return;
    int start = h(parcel, id);
    parcel.writeTypedArray(value, flags);
    i(parcel, start);
  }

  public static void b(Parcel parcel, int id, byte[] value) {
    if (value == null) return;
    int start = h(parcel, id);
    parcel.writeByteArray(value);
    i(parcel, start);
  }
}
