// Stand-in for a library's calendar event parcelable (no fields are read here), written from its callers here.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class CalendarEvent extends ParcelableBase {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<CalendarEvent> CREATOR = new ParcelCreator(2);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.end(parcel, ParcelWriter.begin(parcel, 20293));
  }
}
