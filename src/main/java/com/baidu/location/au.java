/*
 * Package-private interface holding int constants, one service-name string and one storage path
 * for code in this location package. Classes reach them by implementing the interface or by naming
 * it. The int constants and h_2 are compile-time constants, so callers hold copies of their values
 * and must be recompiled when a value here changes. Values are not unique: K and byte_ are both 1.
 * Say nothing about what these values mean, because the code does not show how they are used.
 */
package com.baidu.location;

import android.os.Environment;

/*package*/ interface au {
	public static final int A = 55;
	public static final int B = 51;
	public static final int C = 53;
	public static final int D = 13;
	public static final int E = 12000;
	public static final int F = 22;
	public static final int G = 65;
	public static final int I = 207;
	public static final int J = 21;
	public static final int K = 1;
	public static final int L = 61;
	public static final int M = 64;
	public static final int N = 5120;
	public static final int O = 205;
	public static final int P = 11;
	public static final int b = 204;
	public static final int byte_ = 1;
	public static final int c_3 = 0;
	public static final int case_ = 43;
	public static final int char_ = 26;
	public static final int d_3 = 42;
	public static final int do__2 = 25;
	public static final int e_2 = 52;
	public static final int else_ = 12;
	public static final int f_2 = 110;
	public static final int for_ = 2;
	public static final int g = 31;
	public static final int goto_ = 14;
	public static final String h_2 = "baidu_location_service";
	public static final int i_2 = 206;
	public static final int if_ = 203;
	public static final int int_ = 111;
	public static final int j_2 = 3;
	public static final int k_2 = 101;
	public static final int l = 57;
	public static final int long_ = 202;
	public static final int m_2 = 28;
	public static final int n = 23;
	public static final int new_ = 208;
	public static final int o_2 = 27;
	public static final int p_2 = 15;
	public static final int q_2 = 4;
	public static final int r_2 = 63;
	public static final int s = 201;
	public static final int t_2 = 62;
	public static final int try_ = 92;
	public static final int u_2 = 91;
	public static final int v_2 = 71;
	public static final int void_ = 24;
	public static final int w_2 = 41;
	public static final int x = 81;
	public static final int y = 56;
	public static final int z = 54;
	/**
	 * Unlike the other members, this is not a compile-time constant. It is computed once, when the
	 * interface is first initialized, from whatever the external storage directory was at that
	 * moment. Later changes to storage are not picked up.
	 */
	public static final String H = Environment.getExternalStorageDirectory().getPath() + "/baidu/tempdata";

}
