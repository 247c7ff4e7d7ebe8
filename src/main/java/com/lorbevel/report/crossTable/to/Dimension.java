/*
 * Holds a dimension's name, its distinct members in insertion order and a cursor over them that
 * wraps around, so member values can be stepped through in turn.
 */
package com.lorbevel.report.crossTable.to;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维度对象
 */
public class Dimension {
	/**
	 * 维度名称 , 一般是和某个字段对应的
	 */
	private String name;
	/**
	 * 成员
	 */
	private List members = new ArrayList();
	
	/**
	 * -1 places the cursor before the first member, so the first next() or getNextValue() lands on
	 * index 0.
	 */
	private int index = -1;
	
	public Map toMap(){
		Map map = new HashMap();
		map.put("name", name);
		return map;
	}
	
	public int getIndex() {
		return index;
	}

	/**
	 * 将当前索引下移一位, 越过末尾时回到0
	 */
	public void next(){
		index++;
		if(index == members.size()){
			index = 0;
		}
	}
	
	/**
	 * With 3 members the answer is true at index -1, 0 and 1 and false at 2; with no members it is
	 * false from the start.
	 */
	public boolean hasNext(){
		if(index >= members.size()-1){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 将索引下移一位并返回该位置的成员
	 */
	public Object getNextValue(){
		next();
		return members.get(index);
	}
	/**
	 * 获取当前索引对象的值
	 */
	public Object getValue(){
		return members.get(index);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 给当前维度添加新成员, 已经添加过的成员不再添加
	 * @param object 要添加的成员
	 */
	public void addMember(Object object){
		// Duplicates are found with List.contains, so equals decides them.
		if(!members.contains(object)){
			members.add(object);
		}
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List getMembers() {
		return members;
	}
	public void setMembers(List members) {
		this.members = members;
	}
	
	
}
