package com.jalvatia.v4.history2;

// Marker interface for history requests
public interface HistoryRequest {
}
