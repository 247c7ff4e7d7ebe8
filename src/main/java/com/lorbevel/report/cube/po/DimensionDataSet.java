/*
 * Stores one data set of a cube as a map from combinations of dimension members to cell values,
 * and totals one measurement over a region of that map. getValue expands each requested dimension
 * level and value into bottom-level member values, and getKeys forms every combination of those
 * values. Each combination is looked up as a DimensionDataSetKey in data, and every matching cell
 * adds the measurement at the given index to a single running total.
 */
package com.lorbevel.report.cube.po;

import com.lorbevel.report.analysisStudio.to.DimensionDataSetValueWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DimensionDataSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	private Map<DimensionDataSetKey, DimensionDataSetValue> data = new HashMap<DimensionDataSetKey, DimensionDataSetValue>();

	public Map<DimensionDataSetKey, DimensionDataSetValue> getData() {
		return data;
	}

	public void setData(
			Map<DimensionDataSetKey, DimensionDataSetValue> data) {
		this.data = data;
	}

	public void put(DimensionDataSetKey key, DimensionDataSetValue value) {
		this.data.put(key, value);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Each entry of keys maps a dimension code to {Integer level, value}, so values[0] must be an
	 * Integer. index selects which entry of each cell's measurement list is used. Combinations
	 * with no stored cell are skipped, and if none match, the wrapper is built with a null list.
	 */
	public DimensionDataSetValueWrapper getValue(Map<Integer, Object[]> keys,
			List<Dimension> dimensions, int index) {
		Set<Integer> codes = keys.keySet();
		Iterator<Integer> it = codes.iterator();
		Map<Integer, Object[]> allKeys = new HashMap<Integer, Object[]>();

		System.out.println("...............................");
		while (it.hasNext()) {
			Integer code = it.next();
			Object[] values = keys.get(code);
			Integer level = (Integer) values[0];
			Object useValue = values[1];

			Dimension dimension = Dimension.getDimension(dimensions, code);
			List<DimensionMember> members = DimensionMember.getBottomMembers(
					dimension, level, useValue);
			Object[] memberValues = new Object[members.size()];
			for (int i = 0; i < members.size(); i++) {
				DimensionMember member = members.get(i);
				memberValues[i] = member.getUseValue();
			}
			allKeys.put(code, memberValues);
		}

		List<Map<Integer, Object>> allKeyList = new ArrayList<Map<Integer, Object>>();
		it = codes.iterator();
		Set newCodes = new HashSet(codes) ;
		getKeys(allKeyList, new HashMap(),newCodes, allKeys);
		DimensionDataSetValueWrapper rv = null;

		for (int i = 0; i < allKeyList.size(); i++) {
			Map<Integer, Object> k = allKeyList.get(i);

			DimensionDataSetKey ddk = new DimensionDataSetKey();
			ddk.setDvs(k);

			DimensionDataSetValue v = data.get(ddk);
			
			if (v != null) {
				List<MeasurementValue> vs = v.getMeasurementsValues();
				// A copy of the first cell found starts the total. Later cells are added into it.
				if (rv == null) {
					List newVS = new ArrayList();
					MeasurementValue total = new MeasurementValue();
					total.add(vs.get(index));
					newVS.add(total);
					
					rv = new DimensionDataSetValueWrapper(newVS);
					
					System.out.println(ddk.getDvs());
					System.out.println(vs.get(index) + "");
				} else {
					// rv holds exactly one total, so this loop adds the cell's value once.
					for (int j = 0; j < rv.getMeasurementsValues().size(); j++) {
						MeasurementValue vsv = vs.get(index);
						System.out.println(ddk.getDvs());
						System.out.println(vsv.getValue() + "");
						rv.getMeasurementsValues().get(j).add(vsv);
						
						System.out.println("total=" + rv.getMeasurementsValues().get(j));
					}
				}
			}
		}

		if (rv==null){
			rv = new DimensionDataSetValueWrapper(null);
		}		
		
		return rv;
	}

	/**
	 * Builds the cartesian product recursively. It takes one code, puts each of that code's values
	 * into the shared map k in turn, and at the last code stores a copy of k. For codes {1,2} with
	 * 1→[a,b] and 2→[x], the list gets {1=a,2=x} and {1=b,2=x}. An empty value array for any code
	 * leaves the list empty.
	 */
	private void getKeys(List<Map<Integer, Object>> allKeyList,
			Map<Integer, Object> k, Set<Integer> codes,
			Map<Integer, Object[]> allKeys) {
		Iterator<Integer> it = codes.iterator();
		Set <Integer>newCodes = new HashSet(codes);
		if (it.hasNext()) {
			Integer code = it.next();
			Object[] os = allKeys.get(code);
			for (int i = 0; i < os.length; i++) {
				// k is overwritten in place at each level, which is why only copies are stored in
				// allKeyList.
				k.put(code, os[i]);
				if (!it.hasNext()) {
					Map<Integer, Object> newMap = new HashMap<Integer, Object>();
					newMap.putAll(k);
					allKeyList.add(newMap);
				} else {
					newCodes.remove(code);
					getKeys(allKeyList, k, newCodes, allKeys);
				}
			}
		}
		return;
	}

}
