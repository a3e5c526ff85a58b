/*
 * A ResourceRequest with paging, a query value and a type.
 */
package com.jalvatia.v4.stream;

public class ListRequest extends ResourceRequest {
    public int page;
    public int pageSize;
    public String queryValue;
    public String type;
}
