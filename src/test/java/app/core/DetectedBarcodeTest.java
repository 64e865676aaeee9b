/*
 * Robolectric tests that write ParcelableRecord and DetectedBarcode into a Parcel and read them
 * back through their CREATORs. roundTrip rewinds the parcel between the write and the read, and
 * record() supplies a populated record that is reused as a nested field. The last test checks that
 * null fields come back as null. It also checks that a record reader skips a field id it does not
 * know, stops at its frame's end and leaves the following int for the caller.
 */
package app.core;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetectedBarcodeTest {
  private static <T> T roundTrip(Parcelable p, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    p.writeToParcel(parcel, 0);
    // Without rewinding, createFromParcel would start reading after the written data and find
    // nothing.
    parcel.setDataPosition(0);
    return creator.createFromParcel(parcel);
  }

  private static ParcelableRecord record() {
    ParcelableRecord r = new ParcelableRecord();
    r.code = 7;
    r.content = "c";
    r.format = "f";
    r.rawValue = "raw";
    return r;
  }

  @Test
  public void recordRoundTrip() {
    ParcelableRecord r = roundTrip(record(), ParcelableRecord.CREATOR);
    assertEquals(7, r.code);
    assertEquals("c", r.content);
    assertEquals("f", r.format);
    assertEquals("raw", r.rawValue);
  }

  @Test
  public void barcodeRoundTrip() {
    DetectedBarcode b = new DetectedBarcode();
    b.code = 3;
    b.content = "text";
    b.format = "QR";
    b.valueType = 5;
    b.cornerPoints = new Point[] {new Point(1, 2), new Point(3, 4)};
    b.record = record();
    b.contactInfo = new parcels.ContactInfo();
    b.emailMessage = new parcels.EmailMessage();
    b.phoneNumber = new parcels.PhoneNumber();
    b.smsMessage = new parcels.SmsMessage();
    b.urlBookmark = new parcels.UrlBookmark();
    b.wifiParams = new parcels.WifiParams();
    b.geoPoint = new parcels.GeoPoint();
    b.calendarEvent = new parcels.CalendarEvent();
    b.rawBytes = new byte[] {1, 2, 3};
    b.flagged = true;
    b.score = 0.75;
    DetectedBarcode r = roundTrip(b, DetectedBarcode.CREATOR);
    assertEquals(3, r.code);
    assertEquals("text", r.content);
    assertEquals("QR", r.format);
    assertEquals(5, r.valueType);
    // Point compares by coordinates, so this checks the values survived, not the identity of the
    // objects.
    assertArrayEquals(b.cornerPoints, r.cornerPoints);
    assertEquals("raw", r.record.rawValue);
    Object[] nested = {r.contactInfo, r.emailMessage, r.phoneNumber, r.smsMessage,
        r.urlBookmark, r.wifiParams, r.geoPoint, r.calendarEvent};
    // The nested parcels objects are built with defaults, so only their presence after the round
    // trip is checked.
    for (Object o : nested) assertNotNull(o);
    assertArrayEquals(b.rawBytes, r.rawBytes);
    assertTrue(r.flagged);
    // 0.75 is exact in binary, so a zero delta holds.
    assertEquals(0.75, r.score, 0);
  }

  @Test
  public void nullsAndUnknownFields() {
    DetectedBarcode r = roundTrip(new DetectedBarcode(), DetectedBarcode.CREATOR);
    Object[] nulls = {r.content, r.format, r.cornerPoints, r.record, r.contactInfo,
        r.emailMessage, r.phoneNumber, r.smsMessage, r.urlBookmark, r.wifiParams, r.geoPoint,
        r.calendarEvent, r.rawBytes};
    for (Object o : nulls) assertNull(o);
    assertNull(roundTrip(new ParcelableRecord(), ParcelableRecord.CREATOR).content);

    Parcel parcel = Parcel.obtain();
    // The record is framed by begin and end so its reader knows where it stops; the int written
    // after end must still be readable afterwards.
    int start = parcels.ParcelWriter.begin(parcel, 20293);
    // Field id 99 is not one the record reads, so the reader has to skip it and still find field
    // 5.
    parcels.ParcelWriter.writeString(parcel, 99, "unknown");
    parcels.ParcelWriter.writeString(parcel, 5, "raw");
    parcels.ParcelWriter.end(parcel, start);
    parcel.writeInt(42);
    parcel.setDataPosition(0);
    assertEquals("raw", ParcelableRecord.CREATOR.createFromParcel(parcel).rawValue);
    // Reading 42 next shows createFromParcel left the position exactly at the frame's end.
    assertEquals(42, parcel.readInt());
  }
}
