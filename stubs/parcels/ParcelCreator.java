// Stand-in for a library's parcel reader (the creator of the app's parcelables), written from its callers here.
package parcels;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import app.core.DetectedBarcode;
import app.core.ParcelableRecord;

/**
 * Reads the layout ParcelWriter writes. Kinds: 0 ParcelableRecord, 11 DetectedBarcode, 1 to 8 the
 * nested objects of DetectedBarcode.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
  private final int kind;

  public ParcelCreator(int kind) {
    this.kind = kind;
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    Object o = newObject();
    parcel.readInt();
    int end = parcel.readInt() + parcel.dataPosition();
    while (parcel.dataPosition() < end) {
      int id = parcel.readInt();
      int next = parcel.readInt() + parcel.dataPosition();
      if (o instanceof ParcelableRecord r) read(r, id, parcel);
      else if (o instanceof DetectedBarcode b) read(b, id, parcel);
      parcel.setDataPosition(next);
    }
    parcel.setDataPosition(end);
    return o;
  }

  private static void read(ParcelableRecord r, int id, Parcel parcel) {
    switch (id) {
      case 2 -> r.code = parcel.readInt();
      case 3 -> r.content = parcel.readString();
      case 4 -> r.format = parcel.readString();
      case 5 -> r.rawValue = parcel.readString();
      default -> { }
    }
  }

  private static void read(DetectedBarcode b, int id, Parcel parcel) {
    switch (id) {
      case 2 -> b.code = parcel.readInt();
      case 3 -> b.content = parcel.readString();
      case 4 -> b.format = parcel.readString();
      case 5 -> b.valueType = parcel.readInt();
      case 6 -> b.cornerPoints = parcel.createTypedArray(Point.CREATOR);
      case 7 -> b.record = ParcelableRecord.CREATOR.createFromParcel(parcel);
      case 8 -> b.contactInfo = ContactInfo.CREATOR.createFromParcel(parcel);
      case 9 -> b.emailMessage = EmailMessage.CREATOR.createFromParcel(parcel);
      case 10 -> b.phoneNumber = PhoneNumber.CREATOR.createFromParcel(parcel);
      case 11 -> b.smsMessage = SmsMessage.CREATOR.createFromParcel(parcel);
      case 12 -> b.urlBookmark = UrlBookmark.CREATOR.createFromParcel(parcel);
      case 13 -> b.wifiParams = WifiParams.CREATOR.createFromParcel(parcel);
      case 14 -> b.geoPoint = GeoPoint.CREATOR.createFromParcel(parcel);
      case 15 -> b.calendarEvent = CalendarEvent.CREATOR.createFromParcel(parcel);
      case 16 -> b.rawBytes = parcel.createByteArray();
      case 17 -> b.flagged = parcel.readInt() != 0;
      case 18 -> b.score = parcel.readDouble();
      default -> { }
    }
  }

  private Object newObject() {
    return switch (kind) {
      case 0 -> new ParcelableRecord();
      case 1 -> new ContactInfo();
      case 2 -> new CalendarEvent();
      case 3 -> new EmailMessage();
      case 4 -> new PhoneNumber();
      case 5 -> new SmsMessage();
      case 6 -> new UrlBookmark();
      case 7 -> new WifiParams();
      case 8 -> new GeoPoint();
      default -> new DetectedBarcode();
    };
  }

  @Override
  public Object[] newArray(int size) {
    return switch (kind) {
      case 0 -> new ParcelableRecord[size];
      case 1 -> new ContactInfo[size];
      case 2 -> new CalendarEvent[size];
      case 3 -> new EmailMessage[size];
      case 4 -> new PhoneNumber[size];
      case 5 -> new SmsMessage[size];
      case 6 -> new UrlBookmark[size];
      case 7 -> new WifiParams[size];
      case 8 -> new GeoPoint[size];
      default -> new DetectedBarcode[size];
    };
  }
}
