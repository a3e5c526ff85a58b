/*
 * Single-method interface that maps one integer position to another.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

public interface PositionMapper {

    int mapPosition(int position);

}
