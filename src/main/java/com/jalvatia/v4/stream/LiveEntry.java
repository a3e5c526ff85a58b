/*
 * A live program entry whose start and end times arrive as strings and are parsed lazily into
 * cached dates. Through Comparable, entries sort first by status and then by start time.
 */
package com.jalvatia.v4.stream;

import com.zalnera.android.util.DateUtils3;

import java.io.Serializable;
import java.util.Date;

public class LiveEntry implements Serializable ,Comparable {

    private String id;
    private String name;
    private String cover;

    private String startTime;
    private String endTime;

    private Date startDate;
    private Date endDate;

    private String status;


    /**
     * 按状态排序(直播中、预订、已结束在前),状态相同或无法区分时按开始时间升序排列
     * */
    public int compareWith(LiveEntry another){
        // Every path below replaces this starting value before returning.
        int result = -1;

        // Only differing statuses enter this chain, and this entry's status is dereferenced here,
        // so it must not be null. Two different statuses that are not among the three known ones
        // fall through to the date comparison.
        if(!getStatus().equals(another.getStatus())){
            // For example, this entry "直播中" against another "预订" returns -1, and the swapped pair
            // hits the next branch and returns 1.
            if("直播中".equals(this.getStatus())){
                result = -1;
                return result;
            }else if("直播中".equals(another.getStatus())){
                result = 1;
                return result;
            }else
            if("预订".equals(this.getStatus())){
                result = -1;
                return result;
            }else if("预订".equals(another.getStatus())){
                result = 1;
                return result;
            }else
            if("已结束".equals(this.getStatus())){
                result = -1;
                return result;
            }else if("已结束".equals(another.getStatus())){
                result = 1;
                return result;
            }

        }
        Date thisDate = getStartDate();
        Date anotherDate = another.getStartDate();

        // When either start date is null the pair counts as equal and 0 is returned.
        if (thisDate != null && anotherDate != null) {
            result = thisDate.compareTo(anotherDate);
        } else {
            result = 0;
        }
        return result;
    }
    public String getName() {
        return name;
    }


    public String getStartTime() {
        return startTime;
    }

    /**
     * Parses startTime once with the pattern below and caches the result; a null result is not
     * cached, so the parse runs again on the next call.
     */
    public Date getStartDate() {
        if (startDate == null)
            startDate = DateUtils3.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");

        return startDate;
    }

    /**
     * Casts the argument to LiveEntry, so comparing with any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareWith((LiveEntry)another);
    }

    public Date getEndDate() {
        if (endDate == null)
            endDate = DateUtils3.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");

        return endDate;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return String.format("CSMLiveList.Live(%s, %s, %s, %s, %s)",
                id, name, cover, startTime, endTime);
    }

    public String getTitle() {
        return name;
    }
}
