// Stand-in for the GDT ad SDK's ad request (com.qq.e.ads.c, the SDK's own short name).
package com.qq.e.ads;

public class c {
}
