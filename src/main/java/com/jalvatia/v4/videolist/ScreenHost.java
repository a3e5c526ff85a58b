/*
 * Empty interface; OrientationListener's constructor accepts one without storing it.
 */
package com.jalvatia.v4.videolist;

public interface ScreenHost {
}
