// Stand-in for the GDT ad SDK's banner listener (com.qq.e.ads.b, the SDK's own short name):
// a() no ad could be loaded, b() an ad is shown.
package com.qq.e.ads;

public interface b {
	void a();

	void b();
}
