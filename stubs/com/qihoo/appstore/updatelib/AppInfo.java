// Stand-in for the 360 app store update library's update description
// (com.qihoo.appstore.updatelib.AppInfo; the library's short field names).
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

	/** An update is available. */
	public boolean a;
	/** Its version code. */
	public int b;
	/** The store can download it as a patch. */
	public boolean d;
	/** Size of the full package, in bytes. */
	public long e;
	/** Bytes that the patch saves. */
	public long f;

	public AppInfo() {
	}

	AppInfo(Parcel in) {
		a = in.readInt() != 0;
		b = in.readInt();
		d = in.readInt() != 0;
		e = in.readLong();
		f = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(a ? 1 : 0);
		out.writeInt(b);
		out.writeInt(d ? 1 : 0);
		out.writeLong(e);
		out.writeLong(f);
	}

	public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
		@Override
		public AppInfo createFromParcel(Parcel in) {
			return new AppInfo(in);
		}

		@Override
		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
		}
	};
}
