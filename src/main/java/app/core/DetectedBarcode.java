/*
 * Holds the fields of one detected barcode and writes them to an Android Parcel: an int code, two
 * strings, an int value type, corner points, a nested ParcelableRecord, eight typed payload
 * objects (contact, email, phone, SMS, URL, Wi-Fi, geo point, calendar event), raw bytes, a
 * boolean and a double score. writeToParcel opens an object with ParcelWriter.begin and writes
 * every field under its own field number. It then closes the object with end, and instances are
 * rebuilt through CREATOR.
 */
package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import parcels.CalendarEvent;
import parcels.ContactInfo;
import parcels.EmailMessage;
import parcels.GeoPoint;
import parcels.ParcelCreator;
import parcels.ParcelWriter;
import parcels.ParcelableBase;
import parcels.PhoneNumber;
import parcels.SmsMessage;
import parcels.UrlBookmark;
import parcels.WifiParams;

public final class DetectedBarcode extends ParcelableBase {
  /**
   * Android uses this creator to rebuild instances from a Parcel, so it must stay public, static
   * and named CREATOR.
   */
  public static final Parcelable.Creator<DetectedBarcode> CREATOR = new ParcelCreator(11);
  
  public ContactInfo contactInfo;
  
  public byte[] rawBytes;
  
  public double score;
  
  public CalendarEvent calendarEvent;
  
  public EmailMessage emailMessage;
  
  public boolean flagged;
  
  public WifiParams wifiParams;
  
  public Point[] cornerPoints;
  
  public PhoneNumber phoneNumber;
  
  public ParcelableRecord record;
  
  public String format;
  
  public UrlBookmark urlBookmark;
  
  public int code;
  
  public GeoPoint geoPoint;
  
  public String content;
  
  public int valueType;
  
  public SmsMessage smsMessage;
  
  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // Field numbers 2 to 18 fix the layout, so a field cannot be renumbered or reordered without
    // changing what a reader gets; all writes sit between begin and end.
    int start = ParcelWriter.begin(parcel, 20293);
    // Primitive fields need an explicit header giving the field number and payload size, here 4
    // bytes, before the raw writeInt; writeString and the other helpers take the field number
    // themselves.
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(this.code);
    ParcelWriter.writeString(parcel, 3, this.content);
    ParcelWriter.writeString(parcel, 4, this.format);
    int j = this.valueType;
    ParcelWriter.writeHeader(parcel, 5, 4);
    parcel.writeInt(j);
    ParcelWriter.writeParcelableArray(parcel, 6, this.cornerPoints, i);
    // Nested parcelables, including the ParcelableRecord, are written through writeParcelable with
    // the same flags i that the caller passed in.
    ParcelWriter.writeParcelable(parcel, 7, this.record, i);
    ParcelWriter.writeParcelable(parcel, 8, this.contactInfo, i);
    ParcelWriter.writeParcelable(parcel, 9, this.emailMessage, i);
    ParcelWriter.writeParcelable(parcel, 10, this.phoneNumber, i);
    ParcelWriter.writeParcelable(parcel, 11, this.smsMessage, i);
    ParcelWriter.writeParcelable(parcel, 12, this.urlBookmark, i);
    ParcelWriter.writeParcelable(parcel, 13, this.wifiParams, i);
    ParcelWriter.writeParcelable(parcel, 14, this.geoPoint, i);
    ParcelWriter.writeParcelable(parcel, 15, this.calendarEvent, i);
    ParcelWriter.writeByteArray(parcel, 16, this.rawBytes);
    // The boolean goes out as a 4-byte int, 1 for true and 0 for false, matching the size-4 header
    // written just after it.
    int flag = this.flagged ? 1 : 0;
    ParcelWriter.writeHeader(parcel, 17, 4);
    parcel.writeInt(flag);
    double d = this.score;
    // A double takes 8 bytes, so its header declares size 8 rather than 4.
    ParcelWriter.writeHeader(parcel, 18, 8);
    parcel.writeDouble(d);
    ParcelWriter.end(parcel, start);
  }
}
