/*
 * Service contract for data packages as a whole: a check that a name is already taken by a table,
 * query or procedure, saving a package with all its parts in one call, and listing each kind of
 * part for a package, either complete or by page. initData and queryData feed the package grid,
 * and BEAN_ID is the bean registration key.
 */
package com.lorbevel.report.model.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;

import java.util.List;
import java.util.Map;

public interface IDataPackageService extends IBasicService {
	public final static String BEAN_ID = "dataPackageService";
	
	/**
	 * 查询相关包中是否存在同名的表、查询或存储过程
	 * @param pDataPackage
	 * @param pName
	 * @return
	 */
	boolean exist(String pDataPackage,String pName) throws Exception;
	
	
	/**
	 * Any of the part lists may be null and is then skipped by the implementation, while the
	 * package itself is always saved.
	 */
	public void saveDataPackage(DataPackagePojo dataPackage,List<DataPackageTablePojo> tables,List<DataPackageProcedurePojo> procedures,List<DataPackageQueryPojo> query,List<DataPackageCubePojo> cubes,List<DataPackageColumnPojo> columns);
	
	/**
	 * Each getAll method returns the same list as its paged counterpart called with offset 0 and
	 * page size -1.
	 */
	public List<DataPackageCubePojo> getAllCubes(String dataPackageId);
	public List<DataPackageQueryPojo> getAllQuerys(String dataPackageId);
	public List<DataPackageProcedurePojo> getAllProcedures(String dataPackageId);
	public List<DataPackageTablePojo> getAllTables(String dataPackageId);
	
	
	public List<DataPackageCubePojo> getCubes(String dataPackageId,int offset,int pageSize);
	public List<DataPackageQueryPojo> getQuerys(String dataPackageId,int offset,int pageSize);
	public List<DataPackageProcedurePojo> getProcedures(String dataPackageId,int offset,int pageSize);
	public List<DataPackageTablePojo> getTables(String dataPackageId,int offset,int pageSize);
	/**
	 * Columns are looked up by table id rather than package id and have no paged form.
	 */
	public List<DataPackageColumnPojo> getColumns(String tableId);
	
	public ResultWrapper initData(int aPageSize) throws ServiceException;
	
	public ResultWrapper queryData(Map aParams, int aBeginIndex, int aPageSize)
			throws ServiceException;
	
}
