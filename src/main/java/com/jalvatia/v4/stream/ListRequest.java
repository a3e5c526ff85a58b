package com.jalvatia.v4.stream;

public class ListRequest extends ResourceRequest {
    public String page;
    public int pageSize;
    public String queryValue;
    public int type;
}
