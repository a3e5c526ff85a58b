/*
 * Empty marker interface that declares no methods.
 */
package com.jalvatia.v4.playback;

public interface PlayInfoMarker {
}
