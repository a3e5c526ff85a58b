/*
 * Empty class with no fields or methods, so it carries no state.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

class PlaceholderHolder {
}
