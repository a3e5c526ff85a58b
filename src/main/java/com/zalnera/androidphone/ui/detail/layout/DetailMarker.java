package com.zalnera.androidphone.ui.detail.layout;

// Marker interface.
public interface DetailMarker {
	
}
