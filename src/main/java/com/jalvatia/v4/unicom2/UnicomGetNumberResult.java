/*
 * Holds a response string and a coder value, with toString listing coder first, then response.
 */
package com.jalvatia.v4.unicom2;

public class UnicomGetNumberResult {
	public String response; // 响应
	public String coder;

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UnicomGetNumberResult [");
		sb.append("coder=");
		sb.append(coder);
		sb.append(", response=");
		sb.append(response);
		sb.append("]");
		return sb.toString();
	}
}
