/*
 * A named category node whose children list nests further categories into a tree.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class Category {

	public String type;
	public String id;
	public String name;
	public String description;
	public String url;
	public ArrayList<Category> children;
}
