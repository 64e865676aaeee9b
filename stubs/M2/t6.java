// Stand-in for a library's phone parcelable (no fields are read here), written from its callers here.
package M2;

import android.os.Parcel;
import android.os.Parcelable;

public final class t6 extends y2.a_2 {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<t6> CREATOR = new a_2(4);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    N2.l_2.i(parcel, N2.l_2.h(parcel, 20293));
  }
}
