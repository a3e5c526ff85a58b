// Stand-in for the GDT ad SDK's ad sizes (com.qq.e.ads.f, the SDK's own short name): a, the banner.
package com.qq.e.ads;

public enum f {
	a
}
