package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends y2.a_2 {
  public static final Parcelable.Creator<ParcelableRecord> CREATOR = new M2.a_2(0);
  
  public int code;
  
  public String content;
  
  public String format;
  
  public String rawValue;

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // Field writes must sit between h and i, which closes the object using start.
    int start = N2.l_2.h(parcel, 20293);
    // Field 2 is an int declared with a 4-byte size before its value.
    N2.l_2.j(parcel, 2, 4);
    parcel.writeInt(this.code);
    N2.l_2.d(parcel, 3, this.content);
    N2.l_2.d(parcel, 4, this.format);
    N2.l_2.d(parcel, 5, this.rawValue);
    N2.l_2.i(parcel, start);
  }
}
