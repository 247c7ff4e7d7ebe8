/*
 * Serializable float coordinate pair with accessors only; both values start at 0 until set.
 */
package com.lorbevel.wifamap.to;

import java.io.Serializable;

/**
 * 多边形、道路和水系的一个点
 */
public class Point implements Serializable {

	private static final long serialVersionUID = 1L;

	private float x;
	private float y;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
