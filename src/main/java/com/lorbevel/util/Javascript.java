/*
 * Reads a text file of JavaScript statements and prints a getter and setter pair, with JSDoc
 * comments, for each statement that assigns a "this." property. The source is split on semicolons,
 * so each chunk holds one statement together with the doc comment written before it. Comment lines
 * are gathered into a list of notes. The first note supplies the description and decides the type:
 * notes starting with 是否 give boolean, and all others give String. The generated code is written
 * to standard output.
 */
package com.lorbevel.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Javascript快捷方式工具类
 */
public class Javascript {

	// 根据js属性定义生成get/set方法
	public static void main(String[] args) {
		String js = FileUtil.getContent(new File("E:\\workspace\\pmm\\src\\js.txt"),"utf-8");
		String[] vars = js.split(";");
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<vars.length;i++){
			String var = vars[i].trim();
			// Chunks that start with // are skipped whole, even if they also contain a property
			// assignment.
			if(!var.startsWith("//")){
				int noteStartIndex = var.indexOf("/**");
				int noteEndIndex = var.indexOf("*/");
				List<String> note = new ArrayList();
				if(noteStartIndex!=-1){
					String noteString = var.substring(noteStartIndex+3,noteEndIndex);
					String[] notes = noteString.split("\n");
					for(int j=0;j<notes.length;j++){
						String n = notes[j];
						if(n.indexOf("@description")!=-1){
							String s = n.substring(n.indexOf("@description")+"@description".length());
							if(!CommonUtil.isNullorEmpty(s)){
								note.add(s);
							}
						}else if(n.indexOf("*")!=-1&&n.indexOf("@private")==-1){
							String s = n.substring(n.indexOf("*")+1);
							if(!CommonUtil.isNullorEmpty(s)){
								note.add(s);
							}
						}
					}
				}
				if(var.indexOf("this")!=-1){
					// The +5 skips "this" and the character after it, so "this.width=0" becomes
					// "width=0" and then "width" once the part from '=' on is cut off.
					var = var.substring(var.indexOf("this")+5);
					if(var.indexOf("=")!=-1){
						var = var.substring(0,var.indexOf("="));
					}
					sb.append("	/**\n");
					String description = "";
					String type = "String";
					for(int j=0;j<note.size();j++){
						String n = note.get(j);
						n = n.trim();
						// Only the first note becomes the @description and the @return text; later
						// notes are copied as plain comment lines.
						if(j==0){
							description=n;
							sb.append("	 * @description 获取"+n+"\n");
							if(n.startsWith("是否")){
								type= "boolean";
							}
						}else{
							sb.append("	 * "+n+"\n");
						}
					}
					sb.append("	 * @return {"+type+"} "+description+"\n");
					sb.append("	 */\n");
					sb.append("	this.get"+CommonUtil.firstUpp(var)+" = function(){\n");
					sb.append("	   return this."+var+";\n");
					sb.append("	}\n\n");
					
					
					sb.append("	/**\n"	);
					for(int j=0;j<note.size();j++){
						String n = note.get(j);
						n = n.trim();
						if(j==0){
							sb.append("	 * @description 设置"+n+"\n");
						}else{
							sb.append("	 * "+n+"\n");
						}
					}
					sb.append("	 * @param {"+type+"} "+var+" "+description+"\n");
					sb.append("	 */\n");
					sb.append("	this.set"+CommonUtil.firstUpp(var)+" = function("+var+"){\n");
					sb.append("	    this."+var+"="+var+";\n");
					sb.append("	}\n");
					sb.append("\n\n");
					
				}
			}
		}
		System.out.println(sb.toString());
	}

}
