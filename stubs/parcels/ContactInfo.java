// Stand-in for a library's contact parcelable (no fields are read here), written from its callers here.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContactInfo extends ParcelableBase {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<ContactInfo> CREATOR = new ParcelCreator(1);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.end(parcel, ParcelWriter.begin(parcel, 20293));
  }
}
