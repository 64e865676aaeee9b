// Stand-in for a library's email parcelable (no fields are read here), written from its callers here.
package M2;

import android.os.Parcel;
import android.os.Parcelable;

public final class x5_2 extends y2.a_2 {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<x5_2> CREATOR = new a_2(3);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    N2.l_2.i(parcel, N2.l_2.h(parcel, 20293));
  }
}
