/*
 * Error report: base fields copied from the given base, plus an error code and a detail text.
 */
package com.jalvatia.v4.dac;

/**
 * 接口请求出错的上报: 错误码和请求详情.
 */
public class DacErrorInfo extends DacBaseInfo {
	public String errorCode;
	public String detail;

	public DacErrorInfo(DacBaseInfo base) {
		super(base);
	}
}
