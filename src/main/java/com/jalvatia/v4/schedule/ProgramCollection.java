/*
 * Gathers programs in insertion order and produces a sorted copy limited to programs with at least
 * one item.
 */
package com.jalvatia.v4.schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class ProgramCollection implements Serializable{
	private static final String tag = Program.class.getSimpleName();

	public ArrayList<Program> programs = new ArrayList<Program>();
	
	/**
	 * sort programs that have items
	 */
	public ArrayList<Program> getSortedPrograms(){
		// Works on a new list, so programs keeps its insertion order. The sort uses
		// Program.compareTo, so each kept program needs a non-null status.
		ArrayList<Program> sortedList = new ArrayList<Program>();
		for (Program program : programs) {
		    ArrayList<ProgramItem> items = program.getItems();
			
			if (items != null && !items.isEmpty()) {
				sortedList.add(program);
			}
		}
		Collections.sort(sortedList);
		return sortedList;
	}

	public void add(Program program) {
		programs.add(program);
	}
	
	public String toString() {
		// programs is public and can be set to null, in which case this reports size 0.
		return programs == null ? "coll.size = 0" : "coll.size = " + programs.size();
	}
}
