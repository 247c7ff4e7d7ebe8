package com.lorbevel.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Java {

	public static void main(String[] args) {
		String js = FileUtil.getContent(new File("E:\\workspace\\pmm\\src\\js.txt"), "UTF-8");
		// Each declaration ends with a semicolon, so a Javadoc block written just before a field
		// lands in the same chunk as that field.
		String[] vars = js.split(";");
		StringBuffer sb = new StringBuffer();
		List<MethodCode> methods = new ArrayList<MethodCode>();
		for (int i = 0; i < vars.length; i++) {
			String line = vars[i].trim();
			if(!line.startsWith("//"))
			{
				int noteStartIndex = line.indexOf("/**");
				int noteEndIndex = line.indexOf("*/");
				List<String> getNotes = new ArrayList<String>();
				List<String> setNotes = new ArrayList<String>();
				if (noteStartIndex != -1) 
				{
					String noteString = line.substring(noteStartIndex + 3,noteEndIndex);
					String[] notes = noteString.split("\n");
					for (int j = 0; j < notes.length; j++) 
					{
						String n = notes[j];
						if (n.indexOf("*") != -1) 
						{
							// Keeps what follows the first star on a line, so " * user name"
							// yields " user name", leading space included.
							String s = n.substring(n.indexOf("*") + 1);
							if (!CommonUtil.isNullorEmpty(s)) 
							{
								if (getNotes.size() == 0) 
								{
									getNotes.add(s);
								} else 
								{
									getNotes.add(s);
								}
								if (setNotes.size() == 0) 
								{
									setNotes.add(s);
								} else 
								{
									setNotes.add(s);
								}
							}
						}
					}
				}
				String name = null;
				MethodCode method=new MethodCode();
				if ((line.indexOf("private") != -1)) 
				{
					// The +8 skips "private" and the space after it, so "private String name"
					// leaves "String name", which gives type "String" and name "name".
					name = line.substring(line.indexOf("private") + 8);
					name = name.trim();
					String[] ss = name.split(" ");
					PropertyCode propertyCode=new PropertyCode();
					propertyCode.setName(ss[1]);
					propertyCode.setType(ss[0]);
					
					MethodCode getMethod=getGetMethod(propertyCode);
					MethodCode setMethod=getSetMethod(propertyCode);
					getMethod.setNote(getNotes);
					setMethod.setNote(setNotes);
					
					methods.add(getMethod);
					methods.add(setMethod);
				}
			}
			
		}
		System.out.println(strMethods(methods));
	}	
	/**
	 * Builds a public getter that returns the field's type and whose body returns this.field, with
	 * its name from ClassUtil.getGetMethodName.
	 */
	public static MethodCode getGetMethod(PropertyCode property)
	{
		MethodCode mc=new MethodCode();
		
		String type=property.getType();
		String propertyName=property.getName();
		String code="return this."+propertyName+";";
	
		mc.setCode(code);
		mc.setAccessControl("public");
		mc.setName(ClassUtil.getGetMethodName(propertyName));
		mc.setReturnType(type);		
		return mc;
	}
	/**
	 * Builds a public setter with one parameter that has the field's name and type. The return
	 * type is left null, and strMethods renders a null return type as void.
	 */
	public static MethodCode getSetMethod(PropertyCode property)
	{
		MethodCode mc=new MethodCode();
		Parameter par=new Parameter();
		String type=property.getType();
		par.setType(type);
		String propertyName=property.getName();
		par.setName(propertyName);
		
		mc.setParams(Arrays.asList(par));
		String code="this."+propertyName+" = "+propertyName+";";
		mc.setCode(code);
		mc.setAccessControl("public");
		mc.setName(ClassUtil.getSetMethodName(propertyName));
		mc.setReturnType(null);
		
		return mc;
	}
	
	
	
	private static String strMethods(List<MethodCode> methods)
	{
		StringBuffer sb=new StringBuffer();
		if(methods!=null)
		{
			for (int i = 0; i < methods.size(); i++) {
				MethodCode mc=methods.get(i);
				if (!(CommonUtil.isNullorEmpty(mc.getNote())||mc.getNote().size()==0)) {
					sb.append("\t/**\n");
					
					if(mc.getName().startsWith("get"))
					{
						sb.append("\t * 获取"+mc.getNote().get(0).trim()+"\n");
					}else if(mc.getName().startsWith("set"))
					{
						sb.append("\t * 设置"+mc.getNote().get(0).trim()+"\n");
					}else{
						sb.append("\t * "+mc.getNote().get(0).trim()+"\n");
					}
					for (int j = 1; j < mc.getNote().size(); j++) {
						sb.append("\t *"+mc.getNote().get(j)+"\n");
					}
					if(mc.getReturnType()!=null)
					{
						sb.append("\t * @return "+mc.getNote().get(0)+"\n");
					}
					if(mc.getParams()!=null)
					{
						for (int j = 0; j < mc.getParams().size(); j++) {
							Parameter p=mc.getParams().get(j);
							if((mc.getNote()!=null&&mc.getNote().size()!=0))
							{
								// The note is appended straight after the parameter name, so it
								// relies on the note's own leading space, e.g. "@param name user
								// name".
								sb.append("\t * @param "+p.getName()+mc.getNote().get(0)+"\n");
							}
						}
						
					}
					
					 
					
					sb.append("\t */\n");
				}
				
				if(mc.getAccessControl()!=null)
				{
					sb.append("\t"+mc.getAccessControl());
				}else
				{
					sb.append("\tpublic");
				}
				if(mc.getReturnType()!=null)
				{
					sb.append(" "+mc.getReturnType()+" ");
				}else{
					sb.append(" void ");
				}
				sb.append(mc.getName()+" (");
				if(mc.getParams()!=null)
				{
					for (int j = 0; j < mc.getParams().size(); j++) {
						Parameter p=mc.getParams().get(j);
						if(j==0)
						{
							sb.append(" "+p.getType()+" "+p.getName());
						}else{
							sb.append(", "+p.getType()+" "+p.getName());
						}
					}
				}
				sb.append(")");
				sb.append(strThrows(mc.getExceptions()));
				sb.append("{\n");
				sb.append("\t\t"+mc.getCode());
				sb.append("\n\t}\n\n");
			}
		}
		return sb.toString();
	}
	/**
	 * Gives "" for a null or empty list. Otherwise the names are joined after "throws ", e.g.
	 * ["IOException", "SQLException"] gives "throws  IOException, SQLException", which the caller
	 * appends right after the closing parenthesis.
	 */
	public static String strThrows(List<String> exceptions)
	{
		if(exceptions==null||exceptions.size()==0)
		{
			return "";
		}else{
			StringBuffer sb =new StringBuffer("throws ");
			for (int i = 0; i < exceptions.size(); i++) {
				if(i==0)
				{
					sb.append(" "+exceptions.get(i));
				}else{
					sb.append(", "+exceptions.get(i));
				}
			}
			return sb.toString();
		}
	}
}
