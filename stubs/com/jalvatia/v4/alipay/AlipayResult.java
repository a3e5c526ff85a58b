// Stand-in for the Alipay client's result checker: it reads the result string that the Alipay
// client posts after a payment ("resultStatus={9000};memo={...};result={...success=\"true\"...}").
// The real checker also verifies the Alipay signature of the result; this one only reads the
// fields, and nothing here produces such a string, so a purchase stays unpaid.
package com.jalvatia.v4.alipay;

public class AlipayResult {

	/** The status the client gives a completed payment. */
	public static final int STATUS_PAID = 9000;

	private final String result;

	public AlipayResult(String result) {
		this.result = result == null ? "" : result;
	}

	/** The resultStatus code, or -1 when it is missing or not a number. */
	public int getStatus() {
		String status = field("resultStatus={", "}");
		try {
			return Integer.parseInt(status.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Paid only when the status is 9000 and the result part says success="true". */
	public boolean isPaid() {
		return getStatus() == STATUS_PAID && field("result={", "}").contains("success=\"true\"");
	}

	private String field(String start, String end) {
		int from = result.indexOf(start);
		if (from < 0) {
			return "";
		}
		from += start.length();
		int to = result.indexOf(end, from);
		return to < 0 ? result.substring(from) : result.substring(from, to);
	}
}
