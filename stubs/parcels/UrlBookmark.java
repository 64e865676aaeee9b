// Stand-in for a library's URL parcelable (no fields are read here), written from its callers here.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class UrlBookmark extends ParcelableBase {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<UrlBookmark> CREATOR = new ParcelCreator(6);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.end(parcel, ParcelWriter.begin(parcel, 20293));
  }
}
