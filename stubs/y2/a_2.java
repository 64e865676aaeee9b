// Stand-in for a library's parcelable base class, written from its callers here.
package y2;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
  @Override
  public int describeContents() {
    return 0;
  }
}
