/*
 * Declares the org type service registered under the bean id "orgtypeService". It offers paged
 * querying into a ResultWrapper, single add, update and delete, and lookup by id. saveData takes
 * separate add, update and delete lists in one call and returns an Integer array.
 */
package com.lorbevel.org.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.org.pojo.OrgtypePojo;

import java.util.List;
import java.util.Map;

public interface IOrgtypeService extends IBasicService{
	String BEAN_ID = "orgtypeService";
	/**
	 * start and limit select the page of matches, and conditions filters them.
	 */
	ResultWrapper queryData(Map conditions, int start, int limit)
			throws ServiceException;
	void add(OrgtypePojo orgtypePojo)throws ServiceException;
	Integer[] saveData(List add, List update, List delete)throws ServiceException;
	void update(OrgtypePojo orgtypePojo)throws ServiceException;
	void delete(OrgtypePojo orgtypePojo)throws ServiceException;
	OrgtypePojo getObjectById(String id)throws ServiceException;
}
