/*
 * Collects what SyncItemRequest needs: username, type and cid, which it reads directly from the
 * package-private fields to build the URL, and the item whose JSON forms the body.
 */
package com.jalvatia.v4.history2;

public final class SyncRequestBuilder {
    private HistoryItemBuilder item;
    HistoryType type;
    String username;
    String cid;

    public SyncRequestBuilder setItem(HistoryItemBuilder item) {
        this.item = item;
        return this;
    }

    public SyncRequestBuilder setType(HistoryType type) {
        this.type = type;
        return this;
    }

    public SyncRequestBuilder setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * Throws NullPointerException when no item was set.
     */
    public String toJson(){
        return item.toJson().toString();
    }

    public SyncRequestBuilder setCid(String cid) {
        this.cid = cid;
        return this;
    }
}
