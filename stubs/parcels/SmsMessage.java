// Stand-in for a library's SMS parcelable (no fields are read here), written from its callers here.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class SmsMessage extends ParcelableBase {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<SmsMessage> CREATOR = new ParcelCreator(5);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.end(parcel, ParcelWriter.begin(parcel, 20293));
  }
}
