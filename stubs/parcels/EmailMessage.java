// Stand-in for a library's email parcelable (no fields are read here), written from its callers here.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmailMessage extends ParcelableBase {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<EmailMessage> CREATOR = new ParcelCreator(3);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.end(parcel, ParcelWriter.begin(parcel, 20293));
  }
}
