/*
 * Reduces a point list, read from the "data" array of a JSON object with integer "x" and "y"
 * fields, to the ordered sequence of direction codes between consecutive points. A code is
 * recorded only when it differs from the previous one. parseModel returns that sequence; like
 * builds the same sequence while matching it, in order, against the model list given to the
 * constructor. Both only read the json and model fields, so they can be called in any order.
 */
package com.lorbevel.image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class LineCompare {
	
	private JSONObject json; 
	
	/**
	 * 判断当前图片和模版是否类似
	 * 1-右上,2-左上,3-左下,4-右下
	 * @return
	 */
	public boolean like(){
		JSONArray js = json.getJSONArray("data");
		JSONObject jo=null;
		List m = new ArrayList();
		Iterator<JSONObject> it = js.iterator();
		if(js.size()==0){
			return false;
		}
		JSONObject point = it.next();
		if(point==null){
			return false;
		}
		int xo = point.getInt("x");
		int yo = point.getInt("y");
		int x,y,mvalue=0;
		while(it.hasNext()){
			jo = it.next();
			x = jo.getInt("x");
			y = jo.getInt("y");
			// mvalue starts at 0, so the first sloped step is always recorded. A step whose x or y
			// equals the previous one matches no branch: it adds nothing, yet it still becomes the
			// new reference point. Example: (0,0),(1,1),(2,2),(1,3) gives steps 1,1,2 and records
			// [1,2].
			if(x>xo&&y>yo){
				if(mvalue != 1){
					mvalue = 1;
					m.add(mvalue);
					// Fails as soon as the recorded sequence is longer than the model, or its
					// newest code differs from the model entry at that position; model must hold
					// Integers.
					if(m.size()>model.size()){
						return false;
					}
					if(mvalue!=(Integer)model.get(m.size()-1)){
						return false;
					}
				}
			}else if(x<xo&&y>yo){
				if(mvalue != 2){
					mvalue = 2;
					m.add(mvalue);
					if(m.size()>model.size()){
						return false;
					}
					if(mvalue!=(Integer)model.get(m.size()-1)){
						return false;
					}
				}
			}else if(x<xo&&y<yo){
				if(mvalue != 3){
					mvalue = 3;
					m.add(mvalue);
					if(m.size()>model.size()){
						return false;
					}
					if(mvalue!=(Integer)model.get(m.size()-1)){
						return false;
					}
				}
			}else if(x>xo&&y<yo){
				if(mvalue != 4){
					mvalue = 4;
					m.add(mvalue);
					if(m.size()>model.size()){
						return false;
					}
					if(mvalue!=(Integer)model.get(m.size()-1)){
						return false;
					}
				}
			}
			xo = x;
			yo = y;
		}
		
		// With one point or only flat steps m stays empty, so the result is true exactly when the
		// model is empty.
		return m.size()==model.size();
	}
	
	/**
	 * 计算当前波形的模型
	 * 1-右上,2-左上,3-左下,4-右下
	 * @return
	 */
	public List parseModel(){
		JSONArray js = json.getJSONArray("data");
		JSONObject jo=null;
		List m = new ArrayList();
		Iterator<JSONObject> it = js.iterator();
		if(js.size()==0){
			return m;
		}
		JSONObject point = it.next();
		if(point==null){
			return m;
		}
		int xo = point.getInt("x");
		int yo = point.getInt("y");
		int x,y,mvalue=0;
		while(it.hasNext()){
			jo = it.next();
			x = jo.getInt("x");
			y = jo.getInt("y");
			if(x>xo&&y>yo){
				if(mvalue != 1){
					mvalue = 1;
					m.add(mvalue);
				}
			}else if(x<xo&&y>yo){
				if(mvalue != 2){
					mvalue = 2;
					m.add(mvalue);
				}
			}else if(x<xo&&y<yo){
				if(mvalue != 3){
					mvalue = 3;
					m.add(mvalue);
				}
			}else if(x>xo&&y<yo){
				if(mvalue != 4){
					mvalue = 4;
					m.add(mvalue);
				}
			}
			xo = x;
			yo = y;
		}
		
		return m;
	}
	
	private List model = new ArrayList();
	
	public LineCompare(List model,JSONObject json) {
		this.model = model;
		this.json = json;
	}
	
	public static void main(String arg[]){
		
	}
}
