// Stand-in for the Getui increment SDK's constants (com.igexin.increment.data.Consts).
package com.igexin.increment.data;

public class Consts {
	/** Sent with an install request so that the receiver knows it came from this app's SDK. */
	public static String verifyCode = "";
}
