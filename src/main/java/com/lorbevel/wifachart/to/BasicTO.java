/*
 * Base for chart data objects, holding a paint and an optional shape; toAreaCoords passes the
 * shape's map coordinates through, or returns null when no shape is set.
 */
package com.lorbevel.wifachart.to;

import com.lorbevel.wifachart.to.shape.BasicShape;

import java.awt.Paint;

public class BasicTO 
{
	private Paint paint ;
	private BasicShape basicShape ;
	public String toAreaCoords()
	{
		if ( this.basicShape != null )
		{
			return basicShape.toAreaCoords();
		}
		return null ;
	}
	
	public Paint getPaint() {
		return paint;
	}
	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public BasicShape getBasicShape() {
		return basicShape;
	}

	public void setBasicShape(BasicShape basicShape) {
		this.basicShape = basicShape;
	}
}
