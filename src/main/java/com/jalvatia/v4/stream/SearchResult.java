/*
 * A serializable result holding text result, position and count fields plus a list of SoftDetail
 * entries.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResult  implements Serializable{
    private String result = "";
    private String position = "";
    private String count = "";
    public ArrayList<SoftDetail> list = new ArrayList<SoftDetail>();
    
    public String getResult() {
        return result;
    }
    
    public void setResult(String value) {
        result = value;
    }
    
    public String getPosition() {
        return position;
    }

    public void setCount(String count) {
        this.count = count;
    }

	public void setPosition(String position) {
		this.position = position;
	}

	@Override
	public String toString() {
		return "AppMustRecommandResult [list=" + list + ", result=" + result + ", position=" + position + ", count=" + count + "]";
	}
	

    /** The same list as list, under the names the screens read. */
    public ArrayList<SoftDetail> items = list;
    /**
     * items, results and apps are bound to list when the object is built. Entries added through
     * any of these names show in all of them, but assigning a new list to list later leaves them
     * on the old one.
     */
    public ArrayList<SoftDetail> results = list;
    public ArrayList<SoftDetail> apps = list;
    private String type;

    public String getType() {
        return type;
    }
}
