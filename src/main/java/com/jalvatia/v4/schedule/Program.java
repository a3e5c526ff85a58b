/*
 * Holds one scheduled program read from strings, with its items, a status label and start and end
 * dates parsed lazily. Sorting goes through compareWith, which ranks by status label first and
 * then by start date. compareWith calls equals on this program's status, so updateStatus must have
 * set it first. getFirstItem reorders the item list, which getItems returns by reference.
 */
package com.jalvatia.v4.schedule;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.livestatus.LiveStatus;
import com.jalvatia.v4.stream.AdBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class Program extends AdBase implements Serializable, Comparable {

	/**
	 * Orders by status (live, reserved, ended first), then by start date.
	 */
	public int compareWith(Program another) {
		// Stays 0 when either start date is null, so such programs tie on the date step.
		int value = 0;
		//状态需要排序
		if( !this.getStatus().equals(another.getStatus()) ){
			if("直播中".equals(this.getStatus()) ){
				return -1;
			}else if("直播中".equals(another.getStatus()) ){
				return 1;
			}else if("预订".equals(this.getStatus()) ){
				return -1;
			}else if("预订".equals(another.getStatus()) ){
				return 1;
			}else if("已结束".equals(this.getStatus()) ){
				return -1;
			}else if("已结束".equals(another.getStatus()) ){
				return 1;
			}
		}
		
		Date d1 = this.getStartDate();
		Date d2 = another.getStartDate();
		
		if( d1 != null && d2 != null ){
			value = d1.compareTo(d2);
		}
	
		return value;
	}

	public int compareTo(Object o) {
		return compareWith((Program) o);
	}
	
	/**
	 * The same pattern is written out again in getStartDate and getEndDate.
	 */
	public static String getDateFormat() {
		return "yyyy-MM-dd HH:mm:ss";
	}
	
	public String id;
	
	public String title;
	
	public String startTime;
	public String endTime;
	
	public String channelName;
	
	public String status;
	
	public int type = 1;
    
	public int position = 0;

	/** 节目日期, yyyy-MM-dd. */
	public String date;

	/** 大于0时不显示预订按钮. */
	public int hideReserve;
	
	/**
	 * Created on the first addItem with capacity 3, and null until then, so getItems and
	 * getFirstItem can see null.
	 */
	private ArrayList<ProgramItem> items;
	
	private Date startDate;
	private Date endDate;
	
	public void addItem(ProgramItem item) {
		if (items == null) {
			items = new ArrayList<ProgramItem>(3);
		}
		items.add(item);
	}
	
	public ArrayList<ProgramItem> getItems() {
		return items;
	}
	
	public void updateStatus(){
		status = LiveStatus.computeStatus(startTime, endTime, getDateFormat());
	}
	
	public String getStatus(){
			return status;
	}
	
	/** 同 getFirstItem. */
	public ProgramItem getProgramItem() {
		return getFirstItem();
	}

	/**
	 * Sorts the stored list in place by ascending position on every call and returns the
	 * lowest-position item.
	 */
	public ProgramItem getFirstItem() {
		if (items == null) {
			return null;
		} else {
    		Collections.sort(items);
    		return items.get(0);
		}
	}
	
	/**
	 * Parses startTime once and caches the result. A null result is not cached, so parsing is
	 * retried on each call. A change to startTime after a successful parse is not reflected.
	 */
	public Date getStartDate(){
		if( this.startDate == null ){
			this.startDate = NumberUtil.parseDate(this.startTime, "yyyy-MM-dd HH:mm:ss");
		}
		return this.startDate;
	}
	
	public Date getEndDate(){
		if( this.endDate == null ){
			this.endDate = NumberUtil.parseDate(this.endTime, "yyyy-MM-dd HH:mm:ss");
		}
		return this.endDate;
	}
	
    public String toString() {
    	return "(id: " + id + ", start_time: " + startTime + ", end_time: " + endTime + ")";
    }
}
