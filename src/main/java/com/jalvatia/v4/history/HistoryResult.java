/*
 * Holds the list buildHistory produced, the entry it marked newest and the HistoryManager that
 * built it; only the list has a public getter.
 */
package com.jalvatia.v4.history;

import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

public class HistoryResult
{
	final HistoryManager owner;
	private ArrayList<PositionedAdItem> items;
	private PositionedAdItem current;

	public HistoryResult(HistoryManager owner,
			ArrayList<PositionedAdItem> nitems, PositionedAdItem newitem)
	{
		this.owner = owner;
		items = nitems;
		current = newitem;
	}

	public ArrayList<PositionedAdItem> getItems()
	{
		return items;
	}
}
