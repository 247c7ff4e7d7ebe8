/*
 * iBATIS type handler that passes Blob values through unchanged on read and on write. When iBATIS
 * needs a value from mapping text, it builds a Blob from that string with CBlobUtil.
 */
package com.lorbevel.basic.ibatis;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;
import com.lorbevel.util.CBlobUtil;

import java.sql.Blob;
import java.sql.SQLException;

/**
 * 大字段列与java.sql.Blob属性之间的转换（报表定义等）
 */
public class BlobTypeHandlerCallback implements TypeHandlerCallback {

	public Object getResult(ResultGetter resultGetter) throws SQLException {
		return resultGetter.getBlob();
	}

	public void setParameter(ParameterSetter parameterSetter, Object value) throws SQLException {
		// The value must be a java.sql.Blob or null; any other type throws ClassCastException at
		// this cast.
		parameterSetter.setBlob((Blob) value);
	}

	public Object valueOf(String s) {
		return CBlobUtil.createBlob(s);
	}
}
