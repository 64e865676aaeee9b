/*
 * Holds an int code and three strings, and writes them to a Parcel as fields 2 to 5 between
 * ParcelWriter.begin and end. DetectedBarcode writes one of these as its field 7.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import parcels.ParcelCreator;
import parcels.ParcelWriter;
import parcels.ParcelableBase;

public final class ParcelableRecord extends ParcelableBase {
  public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelCreator(0);
  
  public int code;
  
  public String content;
  
  public String format;
  
  public String rawValue;

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // Field writes must sit between begin and end, which closes the object using start.
    int start = ParcelWriter.begin(parcel, 20293);
    // The int needs an explicit header (field 2, size 4) before the raw writeInt, while
    // writeString writes its own field number.
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(this.code);
    ParcelWriter.writeString(parcel, 3, this.content);
    ParcelWriter.writeString(parcel, 4, this.format);
    ParcelWriter.writeString(parcel, 5, this.rawValue);
    ParcelWriter.end(parcel, start);
  }
}
