/*
 * Holds paging values for a list query and turns the set ones into a string map. Setters return
 * this, so calls can be chained before toMap is read; source is readable through its getter but
 * toMap never adds it.
 */
package com.jalvatia.v4.params2;

import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.StringUtils2;

import java.util.Map;

public class QueryParams {
    private String source;
    private String nt;
    private String pt;
    private int pageSize;

    /**
     * The defaults make toMap emit pagesize=10 even when no token is set.
     */
    public QueryParams(){
        source = "mediaapp";
        pageSize = 10;
    }

    public QueryParams setNt(String nt){
        this.nt = nt;
        return this;
    }

    /** The next page's token ("nt"), as the lists call it. */
    public QueryParams setNextToken(String nt) {
        return setNt(nt);
    }

    /**
     * setNextToken and setPageToken both write the same nt field, so the last call wins.
     */
    public QueryParams setPageToken(String nt) {
        return setNt(nt);
    }

    public String getSource() {
        return source;
    }

    public String getNt() {
        return nt;
    }

    public String getPt() {
        return pt;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * A key is added only when its value is non-empty or, for pagesize, positive; e.g. nt "abc"
     * with the defaults gives {nt=abc, pagesize=10}.
     */
    public Map<String,String> toMap(){
        Map<String,String> map = MapUtils.newMap();
        if(!StringUtils2.isEmpty(nt)) {
            map.put("nt",nt);
        }
        if(!StringUtils2.isEmpty(pt)){
            map.put("pt",pt);
        }
        if(pageSize>0){
            map.put("pagesize","" + pageSize);
        }
        return map;
    }
}
