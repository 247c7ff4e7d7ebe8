/*
 * Standalone program that connects to a DB2 database over JDBC and refills a product table with
 * sample multidimensional data. It deletes every existing row, then batch-inserts one row for each
 * name, month and area combination, 3 × 12 × 2 = 72 rows. Each name gets its own rising NUM series
 * with one fixed dip month and flattened values for the last two months, while the BQYE and SQYE
 * columns follow one shared random formula. main opens the connection that lineTestData relies on
 * and prints any failure.
 */
package com.lorbevel.report.testData;

import com.lorbevel.util.UUID;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

public class CreateTestData {
	
	/**
	 * Shared static state: lineTestData needs connect to have been opened by main first.
	 */
	private static Connection connect;
	private static PreparedStatement preparedStatement;
	
	public static void main(String[] args) {
		try{
			// Loads the DB2 JDBC driver, which must be on the classpath.
			Class.forName("com.ibm.db2.jcc.DB2Driver");
			
			connect = DriverManager.getConnection("jdbc:db2://203.0.113.10:61000/EBC", "etlinst1", "<password>");
			
			lineTestData();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 多维演示
	 */
	public static void lineTestData()throws Exception{
		// Clearing first makes a rerun replace the data instead of duplicating it.
		Statement statement = connect.createStatement();
		statement.execute("delete from etlinst1.EBC_DUOWEI_PRODUCT");
		preparedStatement = connect.prepareStatement("insert into etlinst1.EBC_DUOWEI_PRODUCT  (ID,NAME,JIDU,AREA,NUM,BQYE,SQYE) VALUES(?,?,?,?,?,?,?)");
		String[] names = {"a","b","c"};
		String[] jidus = {"2011-01","2011-02","2011-03","2011-04","2011-05","2011-06",
				"2011-07","2011-08","2011-09","2011-10","2011-11","2011-12"};
		String[] areas = {"东部","西部"};
		
		for(int i=0;i<names.length;i++){
			String name = names[i];
			for(int j=0;j<jidus.length;j++){
				String jidu = jidus[j];
				for(int k=0;k<areas.length;k++){
					String area = areas[k];
					
					preparedStatement.setString(1, UUID.generate());
					preparedStatement.setString(2, name);
					preparedStatement.setString(3, jidu);
					preparedStatement.setString(4, area);
					// Name "a": NUM = 2000 + (1000 + r·100)·(j+1) with r in [0,1), truncated by
					// intValue, so j=0 gives 3000 up to just under 3100. At j=2 the value is fixed
					// at 2400, and for j>9 (months 11 and 12) the multiplier stays at 9, giving
					// 11000 to just under 11900.
					if(i==0){
						preparedStatement.setInt(5,new Double(2000+(1000+Math.random()*100)*(j+1)).intValue());
						if(j==2){
							preparedStatement.setInt(5,new Double(2400).intValue());
						}
						if(j>9){
							preparedStatement.setInt(5,new Double(2000+(1000+Math.random()*100)*(9)).intValue());
						}
					}
					// Name "b": base 10000, fixed at 10000 when j=3; for j>9 the base is 11000
					// with multiplier 9, giving 20000 to just under 20900.
					if(i==1){
						preparedStatement.setInt(5,new Double(10000+(1000+Math.random()*100)*(j+1)).intValue());
						if(j==3){
							preparedStatement.setInt(5,new Double(10000).intValue());
						}
						if(j>9){
							preparedStatement.setInt(5,new Double(11000+(1000+Math.random()*100)*(9)).intValue());
						}
						
					}
					// Name "c": base 20000, fixed at 21000 when j=5; for j>9 the multiplier 9
					// gives 29000 to just under 29900.
					if(i==2){
						preparedStatement.setInt(5,new Double(20000+(1000+Math.random()*100)*(j+1)).intValue());
						if(j==5){
							preparedStatement.setInt(5,new Double(21000).intValue());
						}
						if(j>9){
							preparedStatement.setInt(5,new Double(20000+(1000+Math.random()*100)*(9)).intValue());
						}
						
					}
					// BQYE and SQYE use name "a"'s formula for every name, each with its own
					// random draw.
					preparedStatement.setInt(6,new Double(2000+(1000+Math.random()*100)*(j+1)).intValue());
					preparedStatement.setInt(7,new Double(2000+(1000+Math.random()*100)*(j+1)).intValue());
					
					preparedStatement.addBatch();
				}
			}
		}
		
		
		
		// Sends all 72 queued inserts in one batch.
		preparedStatement.executeBatch();
	}
}
