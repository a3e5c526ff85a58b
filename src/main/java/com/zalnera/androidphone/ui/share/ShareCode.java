/*
 * Four integer fields that ShareCodec packs into a share code: first and second keep all 32 bits,
 * third only its low 16 and fourth its low 8. toString joins them with commas, e.g. "5,0,0,0".
 */
package com.zalnera.androidphone.ui.share;

public class ShareCode {
	int first;
	int second;
	int third;
	int fourth;

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getThird() {
		return third;
	}

	public void setThird(int third) {
		this.third = third;
	}

	public int getFourth() {
		return fourth;
	}

	public void setFourth(int fourth) {
		this.fourth = fourth;
	}

	public String toString() {
		return first + "," + second + "," + third + "," + fourth;
	}
}
