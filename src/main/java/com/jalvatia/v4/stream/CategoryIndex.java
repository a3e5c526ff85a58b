/*
 * Groups AdInfo entries under string keys, adding each one to its key's list in arrival order. The
 * getters read only the keys "1", "2" and "3", and name lookup searches only group "1".
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryIndex {
   
    private Map<String, List<AdInfo>> groups = new HashMap<String, List<AdInfo>>();
    
    public AdInfo findByName(String name) {
        // The first entry whose name equals the argument is returned, so a later entry with the
        // same name is never reached. Null comes back when nothing matches or the group is absent
        // or empty.
        List<AdInfo> values = groups.get("1");
        if(values == null || values.size() <= 0) {
            return null;
        }
        for(AdInfo info : values) {
            if(info.name.equals(name)) {
                return info;
            }
        }
        return null;
    }
    
    public List<AdInfo> getPrimary() {
        return groups.get("1");   
    }
    
    public void addItem(String name,  AdInfo info) {
        List<AdInfo> items = null;
        // The first item for a key creates its list, and later items append, keeping duplicates.
        // The getters hand out these same lists, so they give null for a key that has no items
        // yet.
        if(!groups.containsKey(name)) {
           items = new ArrayList<AdInfo>();
           groups.put(name, items);
        } else {
           items =  groups.get(name);
        }
        if(items != null) {
            items.add(info);
        }
    }
    
    public List<AdInfo> getSecondary() {
        return groups.get("2");
    }
    
    public List<AdInfo> getTertiary() {
        return groups.get("3");
    }

    /** The first group ("1"), as getPrimary. */
    public List<AdInfo> getMainList() {
        return getPrimary();
    }

    /** The second group ("2"), as getSecondary. */
    public List<AdInfo> getSameList() {
        return getSecondary();
    }
}
