/*
 * Plain data record for one ad entry, whose instances sort by ascending priority through
 * compareTo.
 */
package com.braberex.plugin;

public class AdItem implements Comparable {
	public String imageUrl;
	public String packageName;
	public String label;
	public String description;
	public String[] packageNames;
	public String[] okTexts;
	public String[] closeTexts; 
	public String action; 
	public int duration;
	public int priority = 0;
	public String allowedLocales;
	public String blockedLocales;
	
	public int compareByPriority(AdItem item) {
		// Plain subtraction, so a lower priority sorts first: priorities 2 and 5 give -3.
		return priority-item.priority;
	}

	@Override
	public int compareTo(Object another) {
		return compareByPriority((AdItem)another); 
	}
	
}
