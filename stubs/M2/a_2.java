// Stand-in for a library's parcel reader (the creator of the app's parcelables), written from its callers here.
package M2;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import app.core.DetectedBarcode;
import app.core.ParcelableRecord;

/**
 * Reads the layout N2.l_2 writes. Kinds: 0 ParcelableRecord, 11 DetectedBarcode, 1 to 8 the
 * nested objects of DetectedBarcode.
 */
@SuppressWarnings("rawtypes")
public final class a_2 implements Parcelable.Creator {
  private final int kind;

  public a_2(int kind) {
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
      case 8 -> b.contactInfo = b5_2.CREATOR.createFromParcel(parcel);
      case 9 -> b.emailMessage = x5_2.CREATOR.createFromParcel(parcel);
      case 10 -> b.phoneNumber = t6.CREATOR.createFromParcel(parcel);
      case 11 -> b.smsMessage = Y5.CREATOR.createFromParcel(parcel);
      case 12 -> b.urlBookmark = j4_2.CREATOR.createFromParcel(parcel);
      case 13 -> b.wifiParams = g2_2.CREATOR.createFromParcel(parcel);
      case 14 -> b.geoPoint = H2_2.CREATOR.createFromParcel(parcel);
      case 15 -> b.calendarEvent = i3_2.CREATOR.createFromParcel(parcel);
      case 16 -> b.rawBytes = parcel.createByteArray();
      case 17 -> b.flagged = parcel.readInt() != 0;
      case 18 -> b.score = parcel.readDouble();
      default -> { }
    }
  }

  private Object newObject() {
    return switch (kind) {
      case 0 -> new ParcelableRecord();
      case 1 -> new b5_2();
      case 2 -> new i3_2();
      case 3 -> new x5_2();
      case 4 -> new t6();
      case 5 -> new Y5();
      case 6 -> new j4_2();
      case 7 -> new g2_2();
      case 8 -> new H2_2();
      default -> new DetectedBarcode();
    };
  }

  @Override
  public Object[] newArray(int size) {
    return switch (kind) {
      case 0 -> new ParcelableRecord[size];
      case 1 -> new b5_2[size];
      case 2 -> new i3_2[size];
      case 3 -> new x5_2[size];
      case 4 -> new t6[size];
      case 5 -> new Y5[size];
      case 6 -> new j4_2[size];
      case 7 -> new g2_2[size];
      case 8 -> new H2_2[size];
      default -> new DetectedBarcode[size];
    };
  }
}
