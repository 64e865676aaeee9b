// Stand-in for a library's Wi Fi parcelable (no fields are read here), written from its callers here.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class WifiParams extends ParcelableBase {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<WifiParams> CREATOR = new ParcelCreator(7);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.end(parcel, ParcelWriter.begin(parcel, 20293));
  }
}
