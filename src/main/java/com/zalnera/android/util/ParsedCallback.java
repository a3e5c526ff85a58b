/*
 * Callback base for parsed results: failures are logged by default, and subclasses must implement
 * onSuccess.
 */
package com.zalnera.android.util;

public abstract class ParsedCallback<T extends ResponseParser> implements Callback<T> {
    @Override
    public void onFailure(Throwable t) {
    	if(t!=null){
    		AppLog.error(t.toString());
    	}
    }
    @Override
    public abstract void onSuccess(T result);
}
