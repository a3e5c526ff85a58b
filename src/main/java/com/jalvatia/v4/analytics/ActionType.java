/*
 * Event kinds; recordAction sends the constant's name as the event type.
 */
package com.jalvatia.v4.analytics;

public enum ActionType {
	move, refresh, task, start, exit
}
