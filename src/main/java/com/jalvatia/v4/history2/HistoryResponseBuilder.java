/*
 * Assembles a HistoryResponse for HistoryResponse.fromJson by writing its package-private fields.
 * It holds one instance from construction, and build() returns that same object on every call.
 */
package com.jalvatia.v4.history2;

public class HistoryResponseBuilder {
    private HistoryResponse response = new HistoryResponse();

    public HistoryResponse build() {
        return response;
    }

    public HistoryResponseBuilder setMessage(String message) {
        response.message = message;
        return this;
    }

    public HistoryResponseBuilder setErrorCode(int errorCode) {
        response.errorCode = errorCode;
        return this;
    }

    public HistoryResponseBuilder setResult(HistoryResult result) {
        response.result = result;
        return this;
    }
}
