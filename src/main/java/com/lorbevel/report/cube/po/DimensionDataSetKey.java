/*
 * Identifies one cell of a DimensionDataSet by mapping each dimension code to a member value.
 * equals compares the maps' contents. hashCode is constant, so keys that are equal always share a
 * hash, and HashMap lookups in DimensionDataSet are settled by equals.
 */
package com.lorbevel.report.cube.po;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DimensionDataSetKey implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private Map<Integer,Object> dvs = new HashMap<Integer,Object>();
	/**
	 * 
	 * @param code 维度的id
	 * @param value 维度的值
	 */
	public void put(Integer code,Object value){		
		this.dvs.put(code,value);
	}
	
	public Map<Integer, Object> getDvs() {
		return dvs;
	}
	public void setDvs(Map<Integer, Object> dvs) {
		this.dvs = dvs;
	}
	
	@Override
	public int hashCode() {
		return 1;
		
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DimensionDataSetKey other = (DimensionDataSetKey) obj;
		// Keys of different sizes differ at once. Otherwise each code's value must equal the other
		// key's value for the same code, with null matching null.
		if (dvs.size()!=other.getDvs().size()){
			return false;
		}
		boolean r = true;

		Set<Integer> codes = dvs.keySet();
		Iterator<Integer> it = codes.iterator();
		while (it.hasNext()) {
			Integer code = it.next();
			Object value = dvs.get(code);
			Object objValue = other.dvs.get(code);
			if ((value != null) && (!value.equals(objValue))) {
				return false;
			} else if ((value == null) && (objValue != null)) {
				return false;
			}
		}
		System.out.println(r);
		return r;
	}
	
	
	/**
	 * Renders as {code=value,...} without a leading comma, for example {1=a,2=b}, in the map's
	 * iteration order.
	 */
	public String toString(){
		Set <Integer> set = dvs.keySet();
		StringBuffer sb = new StringBuffer("{");
		for(Integer i:set){
			if (sb.length()==1){
				sb.append(i+"="+dvs.get(i));
			}else{
				sb.append(","+i+"="+dvs.get(i));
			}			
		}
		sb.append("}");
		return sb.toString();
	}
	
	
}
