// Stand-in for the 360 app store update library's result callback (com.qihoo.appstore.updatelib.ag,
// the library's own short name): a(found, result) where result holds "UpdateInfo", an AppInfo.
package com.qihoo.appstore.updatelib;

import android.os.Bundle;

public interface ag {
	void a(boolean success, Bundle result);
}
