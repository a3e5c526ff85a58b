/*
 * Collects Candidate objects under string keys and picks the path of the largest one. Callers fill
 * it with addCandidate and then ask getBestPath; since the store is a HashMap, adding again with
 * an equal key replaces the earlier candidate.
 */
package com.jalvatia.v4.filetree;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class CandidateSelector extends TreeBase {
	private String title;
	private String source;
	private HashMap<String, Candidate> candidates = new HashMap<String, Candidate>();;
	/**
	 * 选择最大的做为候选项
	 * @return Candidate为空时，返回空
	 */
	public String getBestPath() {
		// Starting at zero means a candidate needs a size above zero to win; when every size is
		// zero or negative the result stays null, just as for an empty map.
		long maxSize = 0;
		String path = null;
		Iterator<Entry<String, Candidate>> it = candidates.entrySet().iterator();
		while (it.hasNext()) {
		    Entry<String, Candidate> entry = it.next();
		    Candidate candidate = entry.getValue();
		    // The strict comparison keeps the first of equal sizes, and HashMap iteration order
		    // decides which that is: two candidates of size 500 give whichever path the iterator
		    // reaches first.
		    if (candidate.getSize() > maxSize) {
		    	maxSize = candidate.getSize();
		    	path = candidate.getPath();
		    }
		}
		return path;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void addCandidate(String modified, Candidate candidate) {
		candidates.put(modified, candidate);
	}
	public void setSource(String source) {
		this.source = source;
	}
	

}
