package com.jalvatia.v4.model;

/**
 * Builds a Wrapper body: the InLine parts and the address of the next VAST document.
 */
public class WrapperBuilder extends InLineBuilder {
    public WrapperBuilder() {
        super(new Wrapper());
    }

    public void setAdTagUri(String adTagUri) {
        ((Wrapper) item).adTagUri = adTagUri;
    }

    public Wrapper build() {
        return (Wrapper) item;
    }
}
