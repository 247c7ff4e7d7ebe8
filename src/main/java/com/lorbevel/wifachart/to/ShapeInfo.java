/*
 * Holds a list of shapes and draws them onto a Graphics2D in insertion order, so later shapes
 * paint over earlier ones.
 */
package com.lorbevel.wifachart.to;

import com.lorbevel.wifachart.to.shape.BasicShape;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class ShapeInfo 
{
	private List<BasicShape> shapes = new ArrayList<BasicShape>();

	public void addShape( BasicShape shape )
	{
		shapes.add(shape);
	}
	
	public List<BasicShape> getShapes() {
		return shapes;
	}

	public void setShapes(List<BasicShape> shapes) {
		this.shapes = shapes;
	}
	
	public void draw( Graphics2D graphics )
	{
		int size = shapes.size();
		for ( int i = 0 ; i < shapes.size() ; i++ )
		{
			BasicShape shape = shapes.get(i);
			shape.draw(graphics);
		}
		
	}
}
