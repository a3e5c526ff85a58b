/*
 * Names of upload events, grouped as general steps, MD5 steps, feature steps and range steps.
 */
package com.jalvatia.v4.upload;

public enum UploadEvent {
	ECREAT,
	EUPLOAD,
	EPROGRESS,
	
	ECALCMD5,
	EUPLOADMD5,
	
	ECALCFEATURES,
	EUPLOADFEATURES,
	
	ERANGE,
	EUPLOADRANGE

}
