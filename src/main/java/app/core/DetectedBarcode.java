package app.core;

import M2.H2_2;
import M2.Y5;
import M2.b5_2;
import M2.g2_2;
import M2.i3_2;
import M2.j4_2;
import M2.t6;
import M2.x5_2;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class DetectedBarcode extends y2.a_2 {
  public static final Parcelable.Creator<DetectedBarcode> CREATOR = new M2.a_2(11);
  
  public b5_2 contactInfo;
  
  public byte[] rawBytes;
  
  public double score;
  
  public i3_2 calendarEvent;
  
  public x5_2 emailMessage;
  
  public boolean flagged;
  
  public g2_2 wifiParams;
  
  public Point[] cornerPoints;
  
  public t6 phoneNumber;
  
  public ParcelableRecord record;
  
  public String format;
  
  public j4_2 urlBookmark;
  
  public int code;
  
  public H2_2 geoPoint;
  
  public String content;
  
  public int valueType;
  
  public Y5 smsMessage;
  
  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // Field numbers 2 to 18 fix the layout, so a field cannot be renumbered or reordered without
    // changing what a reader gets; all writes sit between h and i.
    int start = N2.l_2.h(parcel, 20293);
    N2.l_2.j(parcel, 2, 4);
    parcel.writeInt(this.code);
    N2.l_2.d(parcel, 3, this.content);
    N2.l_2.d(parcel, 4, this.format);
    int j = this.valueType;
    N2.l_2.j(parcel, 5, 4);
    parcel.writeInt(j);
    // Nested objects and the point array are passed the same parcel flags i.
    N2.l_2.f(parcel, 6, this.cornerPoints, i);
    N2.l_2.c(parcel, 7, this.record, i);
    N2.l_2.c(parcel, 8, this.contactInfo, i);
    N2.l_2.c(parcel, 9, this.emailMessage, i);
    N2.l_2.c(parcel, 10, this.phoneNumber, i);
    N2.l_2.c(parcel, 11, this.smsMessage, i);
    N2.l_2.c(parcel, 12, this.urlBookmark, i);
    N2.l_2.c(parcel, 13, this.wifiParams, i);
    N2.l_2.c(parcel, 14, this.geoPoint, i);
    N2.l_2.c(parcel, 15, this.calendarEvent, i);
    N2.l_2.b(parcel, 16, this.rawBytes);
    // The boolean is written as a 4-byte int, 1 for true and 0 for false.
    int flag = this.flagged ? 1 : 0;
    N2.l_2.j(parcel, 17, 4);
    parcel.writeInt(flag);
    double d = this.score;
    // The double field is declared with an 8-byte size, unlike the 4-byte ints.
    N2.l_2.j(parcel, 18, 8);
    parcel.writeDouble(d);
    N2.l_2.i(parcel, start);
  }
}
