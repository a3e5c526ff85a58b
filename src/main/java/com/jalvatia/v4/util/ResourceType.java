/*
 * Resource type names passed by their enum names to ResourceUtil's identifier lookup.
 */
package com.jalvatia.v4.util;

public enum ResourceType {
	id, string, layout, anim, style, drawable
}
