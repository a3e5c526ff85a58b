/*
 * Fills the parse fields of one AdInfo, and build returns that same instance, so setters called
 * after build still change it.
 */
package com.jalvatia.v4.model;

public class AdInfoBuilder {
    private final AdInfo item = new AdInfo();

    public void setId(String id) {
        item.id = id;
    }

    /**
     * This fills responseType, one of AdResponseType, not the public type field.
     */
    public void setType(int type) {
        item.responseType = type;
    }

    public void setInLine(InLine inline) {
        item.inline = inline;
    }

    public void setWrapper(Wrapper wrapper) {
        item.wrapper = wrapper;
    }

    public AdInfo build() {
        return item;
    }
}
