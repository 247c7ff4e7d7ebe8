/*
 * Converts a longitude or latitude into the 1-based column or row of the tile that holds it, using
 * the same scales, divisor, cos 40° factor and bounding box as ImageBuilder's grid.
 */
package com.lorbevel.gis.util;

public class WifagisUtil {
	
	 /**
     * 各缩放级别（1-17）对应的比例尺
     */
    public static float[] scales = { 200000000, 100000000, 50000000, 20000000,
            10000000, 5000000, 2500000, 2000000, 1000000, 500000, 200000,
            100000, 50000, 20000, 10000, 5000, 2000 };
    
    /**
     * 获得指定经度所在图片的列号
     */
    public static int getImageX(float longitude, int zoom) {
    	
    	// zoom must be 1 to 17; any other value throws ArrayIndexOutOfBoundsException.
    	float scale = scales[zoom - 1];
		float cmpix = 28;
		float defaultLatitude = 40;
		float mmLongitude = (float) (1111949.9645772881 * Math
				.cos(defaultLatitude * Math.PI / 180));
		float minLongitude = 73.4976f;
		float maxLongitude = 135.1040f;
		float longitudea = scale * 256 / cmpix / 100 / mmLongitude;
		int xImagesNumbers = (int) ((maxLongitude - minLongitude) / longitudea) + 1;
		// At zoom 1 there are 3 columns, so longitude 100 gives 26.5024 ÷ 61.6064 × 3 ≈ 1.29,
		// which is column 2.
		return 1+(int) ((longitude - minLongitude) / (maxLongitude - minLongitude)* xImagesNumbers);
    }
    
    /**
     * 获得指定纬度所在图片的行号
     */
    public static int getImageY(float latitude, int zoom) {
    	
    	float scale = scales[zoom - 1];
		float cmpix = 28;
		float mmLatitude = 1111950;
		float minLatitude = 18.1219f;
		float maxLatitude = 53.5690f;
		float latitudea = scale * 256 / cmpix / 100 / mmLatitude;
		int yImagesNumbers = (int) ((maxLatitude - minLatitude) / latitudea) + 1;
		// At zoom 1, latitude 40 gives 21.8781 ÷ 35.4471 × 3 ≈ 1.85, which is row 2, counted from
		// the south.
		return 1 + (int) ((latitude - minLatitude) / (maxLatitude - minLatitude)* yImagesNumbers);
    }
      
}
