// Stand-in for a library's parcel writer, written from its callers here.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every object and field is a header of two ints, its number then the byte size of what follows,
 * then its data. An object is a header numbered 20293 around its fields.
 */
public final class ParcelWriter {
  /** Opens an object (or a field) numbered id with its size left to end; returns its data start. */
  public static int begin(Parcel parcel, int id) {
    writeHeader(parcel, id, 0);
    return parcel.dataPosition();
  }

  /** Closes what begin opened at start by writing its size. */
  public static void end(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  public static void writeHeader(Parcel parcel, int id, int size) {
    parcel.writeInt(id);
    parcel.writeInt(size);
  }

  public static void writeString(Parcel parcel, int id, String value) {
    if (value == null) return;
    int start = begin(parcel, id);
    parcel.writeString(value);
    end(parcel, start);
  }

  public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
    if (value == null) return;
    int start = begin(parcel, id);
    value.writeToParcel(parcel, flags);
    end(parcel, start);
  }

  public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] value, int flags) {
    if (value == null) return;
    int start = begin(parcel, id);
    parcel.writeTypedArray(value, flags);
    end(parcel, start);
  }

  public static void writeByteArray(Parcel parcel, int id, byte[] value) {
    if (value == null) return;
    int start = begin(parcel, id);
    parcel.writeByteArray(value);
    end(parcel, start);
  }
}
