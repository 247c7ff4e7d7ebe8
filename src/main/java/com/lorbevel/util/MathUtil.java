package com.lorbevel.util;

/**
 * 数学工具类
 */
public class MathUtil {
	
	/**
	 *	【说明】获取等比数列中指定序号项的求和
	 *
	 *	@param sumValue 等比数列的总值
	 *	@param equalPercert 等比系数
	 *	@param anCount 总数量 
	 *	@param i 序号
	 */
	public static double getSumOfEqualPercert(double sumValue,double equalPercert,int anCount,int i){
		
		//总数列
		double n  = sumValue*(1-equalPercert)/(1-Math.pow(equalPercert, anCount));
		
		//序号求和
		return n*((1-Math.pow(equalPercert, i))/(1-equalPercert));
	}
	
	/**
	 *	【说明】获取一个数字整数最大值
	 *
	 *	@param number
	 */
	public static double getIntNumber(double number){
		int bitNumber = 0;
		int value = new Double(number).intValue();
		while(value/10>=1){
			bitNumber++;
			value = value/10;
		}
		StringBuffer numberString = new StringBuffer();
		numberString.append(value+1);
		for(int i=0;i<bitNumber;i++){
			numberString.append("0");
		}
		return Double.parseDouble(numberString.toString());
	}
	
	/**
	 *	【说明】坐标旋转
	 *
	 *	@param baseX 基准X
	 *	@param x
	 *	@param arcAngle 弧度
	 */
	public static int rotateX(int baseX,int x,double arcAngle){
		return new Double((x-baseX)*Math.cos(arcAngle)).intValue();
	}

	public static void main(String[] args) {
		System.out.println(getIntNumber(101200));
	}
}
