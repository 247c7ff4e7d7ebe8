/*
 * Represents one node of a menu tree: a label, path, value, three image references and a parent
 * value, plus a list of child items. Each item gets an id from UUID.generate when it is
 * constructed. toMap turns the item and, recursively, all of its children into nested maps for the
 * owning MenuBar.
 */
package com.lorbevel.view;

import com.lorbevel.util.UUID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuItem extends  AbstractView{
	private String label;
	private String path;
	private String value;
	private String image;
	private String selectedImage;
	private String bigImage;
	private String parentValue;
	private List childrenItems = new ArrayList();
	public void addItem(MenuItem menuIem)
	{
		childrenItems.add(menuIem);
	}
	/**
	 * Sets the inherited id at construction, so every item already has one by the time toMap reads
	 * the base map.
	 */
	public MenuItem()
	{
		super.id = UUID.generate();
	}
	public Map toMap() {
		Map map = super.toMap();
		map.put("label", label);
		map.put("path", path);
		map.put("image", image);
		map.put("bigImage", bigImage);
		map.put("selectedImage", selectedImage);
		
		List is = new ArrayList();
		// Each child is cast to MenuItem, so a list given to setChildrenItems that holds anything
		// else throws ClassCastException here; a child tree that contains itself would recurse
		// until the stack overflows.
		for(int i=0;i<childrenItems.size();i++){
			MenuItem item = (MenuItem)childrenItems.get(i);
			is.add(item.toMap());
		}
		map.put("childrenItems", is);
		return map;
	}
	/**
	 * Returns null, like doStart and getControlType; an item writes no markup of its own.
	 */
	protected String doEnd() {
		return null;
	}
	protected String doStart() {
		return null;
	}
	public String getControlType() {
		return null;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getParentValue() {
		return parentValue;
	}
	public void setParentValue(String parentValue) {
		this.parentValue = parentValue;
	}
	public List getChildrenItems() {
		return childrenItems;
	}
	public void setChildrenItems(List childrenItems) {
		this.childrenItems = childrenItems;
	}
	public String getBigImage() {
		return bigImage;
	}
	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}
	public String getSelectedImage() {
		return selectedImage;
	}
	public void setSelectedImage(String selectedImage) {
		this.selectedImage = selectedImage;
	}
	
	
	
}
