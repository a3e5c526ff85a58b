/*
 * One entry within a program, ordered by ascending position when sorted.
 */
package com.jalvatia.v4.schedule;

import java.io.Serializable;

public class ProgramItem implements Serializable, Comparable {
	
	public String channelId;
	
	public String id;
	
	public String title;
	
	public int position;
	
	public int comparePosition(ProgramItem anotherItem) {
		// Subtraction gives a negative result when this position is lower; for example, 2 against
		// 5 gives -3. Extreme values of opposite sign can overflow and invert the order.
		return position - anotherItem.position;
	}
    
    public int compareTo(Object o) {
		return comparePosition((ProgramItem) o);
	}
    
    public String toString() {
    	return "(id: " + id + ", title: " + title + ", channelID: " + channelId + ", position: " + position + ")";
    }
	
}
