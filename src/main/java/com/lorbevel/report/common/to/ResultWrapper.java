/*
 * Holds a query's rows as maps from column name to value, plus the columns, the sql text and a
 * count, and filters and groups those rows in memory. groupBy finds rows sharing group values via
 * sameGroup and totals each measurement with sumValue. getSumValue filters rows by name/value
 * pairs via getValue and totals one column. Numbers add as doubles; other values are joined with
 * commas.
 */
package com.lorbevel.report.common.to;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultWrapper {
	private List columns;
	private List<Map> datas  = new ArrayList();
	private List datasObjects;
	
	private Map<String,Object> addData  = new HashMap();
	private String sql;
	private int count;
	
	/**
	 * Distinct values of one column in row order, compared with equals; null, including a missing
	 * column, is kept once.
	 */
	public List getColumnItems(String name){
		List rl = new ArrayList();
		for(int i=0;i<datas.size();i++){
			Map map =datas.get(i);
			Object value = map.get(name);
			if(!rl.contains(value)){
				rl.add(value);
			}
		}
		return rl;
	}
	/**
	 * Null becomes 0, and strings are parsed as doubles where possible. Numbers add, but once a
	 * non-number appears the result turns into text: [1, "2", null] gives 3.0, [1, "x", 2] gives
	 * "1,x,2", and an empty list gives null.
	 */
	public Object sumValue(List v){
		Object formatValue = null;
		if(v.size() != 0){
			for(int k=0;k<v.size();k++){
				Object o = v.get(k);
				if(!(o instanceof Number)){
					if(o == null){
						o = 0;
					}else{
						try{
							o = Double.parseDouble(o+"");
						}catch(NumberFormatException e){
						}
					}
				}
				if(o instanceof Number){
					if(formatValue == null){
						formatValue = ((Number)o);
					}else if(formatValue instanceof Number){
						Number nValue = ((Number)o);
						Number nV = (Number)formatValue;
						formatValue = nValue.doubleValue() + nV.doubleValue();
					}else{
						formatValue = formatValue + "," + o;
					}
				}else{
					if(formatValue == null){
						formatValue = o;
					}else{
						formatValue = formatValue + "," + o;
					}
				}
				
			}
			return formatValue;
		}else{
			return formatValue;
		}
	}
	
	public Object getSumValue(List<RItemValue> itemValues,String itemName){
		Object formatValue = null;
		List v = null;
		v = getValue(itemValues,itemName);
		formatValue = sumValue(v);
		return formatValue;
	}
	
	/**
	 * Each row not yet used starts a group: its group values go into a new map, every row of that
	 * group is marked used, and each measurement is summed. Output follows first appearance, and
	 * flags.contains compares rows by map equality.
	 */
	public List groupBy(List<String> groups,List<String> measurements){
		List datas = getDatas();
		List flags = new ArrayList();
		List newVs = new ArrayList();
		for(int i=0;i<datas.size();i++){
			Map map = (Map)datas.get(i);
			if(!flags.contains(map)){
				List<RItemValue> itemValues = new ArrayList(); 
				Map rd = new HashMap();
				for(String g:groups){
					RItemValue rt = new RItemValue();
					rt.setName(g);
					rt.setValue(map.get(g));
					itemValues.add(rt);
					rd.put(g, map.get(g));
				}
				List<Map> sdatas = sameGroup(datas, map, groups);
				for(Map d:sdatas){
					flags.add(d);
				}
				for(String m:measurements){
					List vs = new ArrayList();
					for(Map d:sdatas){
						vs.add(d.get(m));
					}
					Object sum = sumValue(vs);
					rd.put(m, sum);
				}
				newVs.add(rd);
			}
		}
		return newVs;
	}
	
	/**
	 * Compares every group column null-safely; an empty groups list matches every row.
	 */
	private List<Map> sameGroup(List datas, Map map, List<String> groups){
		List<Map> rl = new ArrayList();
		for(Object o:datas){
			Map d = (Map)o;
			boolean equal = true;
			for(String g:groups){
				Object a = d.get(g);
				Object b = map.get(g);
				if(a == null ? b != null : !a.equals(b)){
					equal = false;
					break;
				}
			}
			if(equal){
				rl.add(d);
			}
		}
		return rl;
	}
	
	/**
	 * A null row value is not compared and does not fail the row. A row passes when every compared
	 * value matches and at least one was compared, or when itemValues is empty, so a row whose
	 * filter columns are all null is excluded.
	 */
	public List searchSame(List<RItemValue> itemValues){
		List rl = new ArrayList();
		boolean equal;
		int size = itemValues.size();
		for(int i=0;i<datas.size();i++){
			Map map =datas.get(i);
			equal = false;
			for(int j=0;j<itemValues.size();j++){
				RItemValue item = itemValues.get(j);
				Object value = map.get(item.getName());
				if(value != null){
					if(value == item.getValue() || value.equals(item.getValue())){
						equal = true;
					}else{
						equal = false;
						break;
					}
				}
			}
			if(equal || size == 0){
				rl.add(map);
			}
		}
		return rl;
	}
	
	/**
	 * Unlike searchSame, a null row value matches only a null item value. Returns the itemName
	 * value of each matching row, keeping nulls and duplicates.
	 */
	public List getValue(List<RItemValue> itemValues,String itemName){
		List rl = new ArrayList();
		boolean equal;
		int size = itemValues.size();
		for(int i=0;i<datas.size();i++){
			Map map =datas.get(i);
			equal = false;
			for(int j=0;j<itemValues.size();j++){
				RItemValue item = itemValues.get(j);
				Object value = map.get(item.getName());
				if(value == item.getValue() || (value != null && value.equals(item.getValue()))){
					equal = true;
				}else{
					equal = false;
					break;
				}
			}
			if(equal || size == 0){
				rl.add(map.get(itemName));
			}
		}
		return rl;
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<String> getColumns() {
		return columns;
	}
	public void setColumns(List columns) {
		this.columns = columns;
	}
	public List getDatas() {
		return datas;
	}
	public List getDatasObjects() {
		return datasObjects;
	}
	public void setDatasObjects(List datasObjects) {
		this.datasObjects = datasObjects;
	}
	public Map<String, Object> getAddData() {
		return addData;
	}
	public void setAddData(Map<String, Object> addData) {
		this.addData = addData;
	}
	public void setDatas(List<Map> datas) {
		this.datas = datas;
	}
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
}
