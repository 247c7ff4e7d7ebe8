/*
 * Builds a small in-memory XML tree and turns it into text. Each element holds a name, ordered
 * attributes, child elements and text. addElement grows the tree, and asXML and asFormatXML walk
 * it recursively, the first compact and the second tab-indented.
 */
package com.lorbevel.document;

import com.lorbevel.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class Element {
	private String name;
	private List<Attribute> attributes = new ArrayList<Attribute>();
	public List<Element> chidren = new ArrayList<Element>();
	private String text;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public Element(String name){
		this.name=name;
	}
	/**
	 * A blank name is ignored. A repeated name replaces the old attribute, and the new one moves
	 * to the end of the order.
	 */
	public Element addAttribute(String name,String value){
		if(CommonUtil.isNullorEmpty(name)) return this;
		Attribute newAttribute=new Attribute(name,value);
		for(Attribute attr:attributes){
			if(attr.getName().equals(name)){ //如果已经存在同样的属性，删除原来的属性
				attributes.remove(attr);
				// Breaking right after the removal ends the loop before the iterator can see the
				// changed list.
				break;
			}
		}
		attributes.add(newAttribute);
		return this;
	}
	public Element addElement(String name){
		Element element=new Element(name);
		chidren.add(element);
		return element;
	}
	public void addElement(Element e) {
		chidren.add(e);
	}
	/**
	 * A blank element name yields an empty string, which hides the whole subtree. Null attribute
	 * values are left out, and double quotes in values become &quot;.
	 */
	public String asXML() {
		if(name==null||name.trim().isEmpty()) return "";
		StringBuffer sb = new StringBuffer("<"+name);
		for (Attribute attr : attributes) {
			String value=attr.getValue();
			if(value!=null){
				value=value.replaceAll("\"", "&quot;");//如果是双引号，需要转义
				sb.append(" " + attr.getName() + "=\"" + value+ "\"");
			}
		}
		// Children take priority over text: when both exist, the text is not written. Example:
		// element a with x=1 and text hi gives <a x="1">hi</a>, and with neither gives <a x="1"/>.
		if (chidren.size() == 0&&CommonUtil.isNullorEmpty(text)) {
			sb.append("/>");
		} else {
			sb.append(">");
			if(chidren.size()!=0){
				for (Element element : chidren) {
					sb.append(element.asXML());
				}
			}else{
				if(!CommonUtil.isNullorEmpty(text)){
					sb.append(text);
				}
			}
			sb.append("</" + name + ">");
		}
		return sb.toString();
	}

	private String getTabs(int n) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++) {
			sb.append("\t");
		}
		return sb.toString();
	}

	public String asFormatXML() {
		return asFormatXML(1).toString();
	}

	/**
	 * Never self-closes. Attribute values wrapped in <%= and %> are quoted with single quotes.
	 * Example: root r with one empty child c gives a tab and <r>, a newline, two tabs and <c></c>,
	 * a newline, then a tab and </r>.
	 */
	private String asFormatXML(int level) {
		if(name==null||name.trim().isEmpty()) return "";
		StringBuffer sb = new StringBuffer(getTabs(level) + "<" + name);
		for (Attribute attr : attributes) {
			String value=attr.getValue();
			if(value!=null){
				if (value.startsWith("<%=")&&value.endsWith("%>")){
					sb.append(" " + attr.getName() + "='" + value+ "'");
				}else {
					sb.append(" " + attr.getName() + "=\"" + value + "\"");
				}
			}

		}
		sb.append(">");
		boolean appended=true;
		if (chidren.size() != 0) {
			for (int i=0;i<chidren.size();i++) {
				Element element=chidren.get(i);
				sb.append("\n" + element.asFormatXML(level + 1));
				if(i==chidren.size()-1){
					sb.append("\n");
				}
			}

		} else {
			if(!CommonUtil.isNullorEmpty(text)){
				sb.append("\n"+text+"\n");
			}else{
				appended=false;	
			}
		}
		sb.append((appended?getTabs(level):"")+"</" + name + ">");
		return sb.toString();
	}
}
