/*
 * Plain public-field data with no logic; GameListAdapter reads its icon, name and desc to fill a
 * row.
 */
package com.braberex.plugin.model;

/**
 * One app of the apps list: its action, icon address, name, description and category.
 */
public class ActionItem implements java.io.Serializable {
	public String action;
	public String icon;
	public String name;
	public String desc;
	public String packageName;
	public String type;
}
