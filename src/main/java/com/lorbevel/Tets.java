/*
 * Console helper routines, each independent of the others except rgb, which calls rgb1 once per
 * colour channel. They print a run of dates, print field-name lines via reflection, turn a text
 * file into quoted string-concatenation lines, build insert-statement text from an object's
 * fields, print a hex colour, and dump a dimension data set.
 */
package com.lorbevel;

import com.lorbevel.report.cube.po.DimensionDataSetKey;
import com.lorbevel.report.cube.po.DimensionDataSetValue;
import com.lorbevel.report.cube.po.MeasurementValue;
import com.lorbevel.tag.PageTag;
import com.lorbevel.util.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Tets {
	/**
	 * Prints one date per day, starting from tomorrow, until the calendar moves past the end date
	 * in the loop condition. Being a do-while, it prints one date even if today is already past
	 * that end date.
	 */
	public static void main(String[]args){
		Calendar cal=Calendar.getInstance();
		Date d=new Date();
		cal.setTime(d);
		do{
			cal.add(Calendar.DATE, 1);
			System.out.println(CommonUtil.castDateTOString(cal.getTime(), "yyyy-MM-dd"));;
			// These two adds cancel each other, so each pass advances the calendar by exactly one
			// day.
			cal.add(Calendar.DATE, 6);
			cal.add(Calendar.DATE, -6);
		}while(!cal.getTime().after(CommonUtil.castStringTODate("2013-11-20", "yyyy-MM-dd")));
		
	}
	public static void printAttrs(){
        Field[] fs = PageTag.class.getDeclaredFields();
        for (Field f : fs) {
            // Each declared PageTag field, private ones included, prints as a line such as name
            // =null; using the field's own name.
            System.out.println(f.getName()+" ="+"null;");
        }
     
	}
	public static void code() throws Exception{
		File file=new File("D:\\项目\\ebc\\ebc\\src\\aa.txt");
		FileInputStream in=null;
		BufferedReader br=null;
		InputStreamReader reader = null;
		StringBuffer sb=new StringBuffer();
		in = new FileInputStream(file);
		try{
		// The reader decodes the file with the platform default charset.
		reader = new InputStreamReader(in);
		br = new BufferedReader(reader);
		String s=null;
		int i=1;
		List<String> list=new ArrayList<String>();
		while((s=br.readLine())!=null){
			// Each line becomes a quoted literal with inner double quotes escaped and a trailing
			// plus, so a line a"b is printed as "a\"b"+ on its own line.
			sb.append("\""+s.replace("\"", "\\\"")+"\""+"+"+ "\n");
		}
		}finally{
			in.close();
		}
		 String s1 = sb.toString();
		System.out.println(s1);
		
	}
	/**
	 * Builds the column and value lists in one pass over the declared fields. Fields a=1 and b=x
	 * give (A,B) and ('1','x'), because the first value opens a quote, each later one adds ',' and
	 * the closing ') finishes the list.
	 */
	public void spellInsertSql(Object o){
		StringBuffer sb=new StringBuffer();
		sb.append(" insert into WF_UNIT ");
		StringBuffer cs=new StringBuffer("(");
		StringBuffer vs=new StringBuffer("(");
		Field[] fs=o.getClass().getDeclaredFields();
		for(int i=0;i<fs.length;i++){
			Field f=fs[i];
			f.setAccessible(true);
			if(i==0){
				cs.append(f.getName().toUpperCase());
				try {
					vs.append("'"+f.get(o));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} 
			}
			else{
				cs.append(","+f.getName().toUpperCase());
				try {
					vs.append("','"+f.get(o));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
			}
			
		}
		sb.append(cs.toString()+")");
		sb.append(" values "+vs.toString()+"')");
	}
	
	public static void rgb(){
		// Prints #f49ac1 for these channels. toHexString gives lowercase digits and does not pad,
		// so a channel below 16 prints as a single digit.
		int r= 244,g=154,b=193;
		System.out.print("#");
		rgb1(r);
		rgb1(g);
		rgb1(b);
	}
	final static char[]digits = {'0' , '1' , '2' , '3' , '4' , '5' , '6' , '7' , '8' , '9' , 'A' , 'B' , 'C' , 'D' , 'E' , 'F' }; 
	public static void rgb1(int Num){ 
		System.out.print(Integer.toHexString(Num)); 
	} 
	
	public static void printDataSet(Map<DimensionDataSetKey,DimensionDataSetValue> data){
		Set<DimensionDataSetKey> set=data.keySet();
		Iterator<DimensionDataSetKey> it=set.iterator();
		while(it.hasNext()){
			DimensionDataSetKey dd=it.next();
			DimensionDataSetValue value=data.get(dd);
			if(value!=null){
				// Only keys whose value is non-null are printed, each with its first measurement's
				// value.
				System.out.println("key="+dd+",value="+value.getMeasurementsValues().get(0).getValue());
			}
			
		}
	}
	
}
