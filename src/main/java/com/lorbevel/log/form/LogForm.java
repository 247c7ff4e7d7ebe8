package com.lorbevel.log.form;

import com.lorbevel.basic.form.BasicForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Form bean carrying a result list, a target value and the business type filter.
 */
public class LogForm extends BasicForm {
	
	private List list;
	private String to;
	
	/**
	 * Starts as an empty string rather than null, and the list starts empty. Neither getter
	 * returns null until a setter is given null.
	 */
	private String bizType = "";

	/**
	 * 构造函数
	 */
	public LogForm() {
		super();
		this.list = new ArrayList();
	}

	/**
	 * Method getBizType.
	 * 
	 * @return String
	 */
	public String getBizType() {
		return bizType;
	}

	/**
	 * Method setBizType.
	 * 
	 * @param bizType
	 *            bizType
	 */
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	/**
	 * Method getTo.
	 * 
	 * @return String
	 */
	public String getTo() {
		return to;
	}

	/**
	 * Method setTo.
	 * 
	 * @param to
	 *            to
	 */
	public void setTo(String to) {
		this.to = to;
	}

	/**
	 * Method getList.
	 * 
	 * @return List
	 */
	public List getList() {
		return list;
	}

	/**
	 * Method setList.
	 * 
	 * @param list
	 *            list
	 */
	public void setList(List list) {
		this.list = list;
	}

}
