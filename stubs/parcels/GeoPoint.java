// Stand-in for a library's geo point parcelable (no fields are read here), written from its callers here.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoPoint extends ParcelableBase {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<GeoPoint> CREATOR = new ParcelCreator(8);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.end(parcel, ParcelWriter.begin(parcel, 20293));
  }
}
