/*
 * Service contract that builds a DimensionDataSet from a list of Dimension definitions, extending
 * IBasicService.
 */
package com.lorbevel.report.crossTable.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;

import java.util.List;

public interface IDimenisonDataSetService extends IBasicService{
	
   public DimensionDataSet getDataSet(List<Dimension> dimsdef);
   
   

}
