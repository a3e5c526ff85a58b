/*
 * Holds an ad's start time, end time and duration, and stores or restores such a record through
 * Java object serialization. getInstance lazily creates one shared record. load returns a separate
 * deserialized object and does not replace that shared one.
 */
package com.jalvatia.v4.ad;

import com.zalnera.android.util.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AdRecord implements Serializable {
	private double startTime;
	private double endTime;
	private double duration;
	
	/**
	 * Static, so save never writes it out with the fields.
	 */
	private static AdRecord instance;
	
	public static AdRecord getInstance() {
		if(instance==null) {
			instance = new AdRecord();
		}
		return instance;
	}
	
	private AdRecord() {

	}
	/**
	 * Returns null on any failure, such as a missing file or a stream holding another type, and
	 * the error is only logged at debug level.
	 */
	public static AdRecord load(File file) {
		AdRecord record = null;
		try (FileInputStream fileInputStream = new FileInputStream(file);
			ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
			record = (AdRecord) objectInputStream.readObject();
			objectInputStream.close();
			fileInputStream.close();
		} catch (Exception e) {
			AppLog.debug(e.toString());
		}
		return record;
	}
	/**
	 * Overwrites the file; failures are logged and never reported to the caller.
	 */
	public static void save(AdRecord record, File file) {
		try (FileOutputStream fileOutputStream = new FileOutputStream(file);
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
			objectOutputStream.writeObject(record);
			objectOutputStream.flush();
			objectOutputStream.close();
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (Exception e) {
			AppLog.debug(e.toString());
		}
	}
	public void setStartTime(double startTime) {
		this.startTime = startTime;
	}

	public double getStartTime() {
		return startTime;
	}

	public void setEndTime(double endTime) {
		this.endTime = endTime;
	}

	public double getEndTime() {
		return endTime;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public double getDuration() {
		return duration;
	}
	
}
