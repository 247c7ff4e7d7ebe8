/*
 * Base helpers for actions that answer DataTables-style grid requests. Page size and start are
 * parsed from iDisplayLength and iDisplayStart. jsonDataTables renders a ResultWrapper page into a
 * response string, reading each requested column by reflection and escaping every cell through
 * escapeCell. json-lib converts single beans or lists to JSON text.
 */
package com.lorbevel.basic.action;

import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.view.DataTable;

import java.lang.reflect.Field;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class JsonAction extends BasicAction{
	/**
	 * These counters are static, so one copy is shared by all instances and requests.
	 */
	public static int i=0;
	public static int j=0;
	public static int flag=0;
	
	/**
	 * Creates an empty table and hands it to the four-argument overload; that overload's body here
	 * is empty, so the returned table stays empty unless it is overridden.
	 */
	public DataTable doPage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{	
		BasicForm myForm = (BasicForm) form;
		int offset = (myForm.getCurPage() - 1) * myForm.getPageSize();
		DataTable table = new DataTable();
		doPage(mapping, form, request, response, table);
		return table;
	}
	public void doPage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response,DataTable table) {
		
	}
	/* 将对象装换为json字符串
	 */
	@Override
	@SuppressWarnings("unchecked")
	public String jsonString(Object obj){
		// A null JSONObject yields an empty string instead of text.
		JSONObject jsonObject = JSONObject.fromObject(obj);
		if (jsonObject!=null)
		      return jsonObject.toString();
		return "";

	}
	@Override
	@SuppressWarnings("unchecked")
	public String jsonListString(List map) {
		
		JSONArray jsonArray = JSONArray.fromObject(map);
		if (jsonArray!=null)
	       return jsonArray.toString();
	    return "";
	}
	/**
	 * 把list的数据封装成datatables
	 * @param form
	 * @param wrapper
	 * @param clazz
	 * @return
	 */
	public String jsonDataTables(BasicForm form,ResultWrapper wrapper,Class clazz){
		StringBuffer sb=new StringBuffer("{");
		// Both totals use the wrapper count. Keys are unquoted and cells single-quoted, so the
		// output is a JavaScript literal rather than strict JSON.
		sb.append("iTotalRecords: "+wrapper.getCount()+" ,");
	    sb.append("  iTotalDisplayRecords: "+wrapper.getCount()+",");
	    sb.append("aaData: [");
	    try {
	    	List list=wrapper.getResult();
	    	String[] fields=form.getFields();
	    	for (int i = 0; i < list.size(); i++) {
	    		StringBuffer row=new StringBuffer("[");
	    		Object obj=list.get(i);
				for(int j=0;j<fields.length;j++){
					// getDeclaredField sees only fields declared on clazz itself; a missing name
					// throws, is caught below, and the string is closed after the rows appended so
					// far.
					Field field=clazz.getDeclaredField(fields[j]);
					field.setAccessible(true);
					// Each cell is wrapped in a span whose title repeats the escaped value, so the
					// full text shows on hover.
					String value=escapeCell(field.get(obj));
					// A comma goes before every cell but the first, e.g. fields name, code give
					// ['<span title="a">a</span>','<span title="x">x</span>'].
					if(j!=0){
						row.append(",'<span title=\""+value+"\">"+value+"</span>'");
					}else{
						row.append("'<span title=\""+value+"\">"+value+"</span>'");
					}
				}
				row.append("]");
				if(i!=0){
					sb.append(",").append(row);
				}else{
					sb.append(row);
				}
			}
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    sb.append("]");
	    sb.append("}");
	  
		return sb.toString();
	}
	
	/**
	 * String.valueOf turns null into "null". HTML special characters become entities. Backslash,
	 * CR, LF and the two Unicode line separators become backslash escapes, so the value stays on
	 * one line inside a single-quoted script string; e.g. a'b becomes a&#39;b and a line break
	 * becomes \n.
	 */
	private static String escapeCell(Object value){
		String s=String.valueOf(value);
		StringBuilder out=new StringBuilder(s.length());
		for(int k=0;k<s.length();k++){
			char c=s.charAt(k);
			switch(c){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				case '\\': out.append("\\\\"); break;
				case '\r': out.append("\\r"); break;
				case '\n': out.append("\\n"); break;
				case '\u2028': out.append("\\u2028"); break;
				case '\u2029': out.append("\\u2029"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException when iDisplayLength is missing or not a
	 * number.
	 */
	public int getPageItems(HttpServletRequest request){
		String pc=request.getParameter("iDisplayLength");
		return Integer.parseInt(pc);
	}

	/**
	 * iDisplayStart is the row offset of the first record, not a page number; it fails like
	 * getPageItems when missing or not numeric.
	 */
	public int getOffsetPage(HttpServletRequest request){
		String pc=request.getParameter("iDisplayStart");
		return Integer.parseInt(pc);
	}

}
