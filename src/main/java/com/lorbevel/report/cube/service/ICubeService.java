package com.lorbevel.report.cube.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.report.analysisStudio.to.DimensionDataSetWrapper;
import com.lorbevel.report.cube.po.Cube;
import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.po.DimensionDataSet;
import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.po.Measurement;
import com.lorbevel.report.cube.to.CubeTO;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;

import java.util.List;

/**
 * Contract for building cubes and reading their dimensions, members, measurements and preview
 * data. The two getMembers variants address a dimension differently. The data-package variant uses
 * a dimension index and a parent value. The other takes the Dimension and a parent member
 * directly, plus an extra condition string. Both return one page selected by offset and pageSize.
 */
public interface ICubeService extends IBasicService {

	/**
	 * Callers that refer to this constant follow any change to its value; copies of the string
	 * written elsewhere do not.
	 */
	public static final String BEAN_ID = "cubeService";

	/**
	 * 执行创建Cube的过程。
	 * 
	 * @param cubeTO
	 *            创建Cube的逻辑参数，需要用到Cube的定义信息和维度、度量之间的关系等
	 * @param userId
	 *            当前操作用户的ID
	 * @param folderId
	 *            文件夹ID，Cube将存放到这个文件夹下
	 * @param cubeName
	 *            Cube的名称
	 * @return
	 * @throws Exception
	 */
	public int createCube(CubeTO cubeTO, String userId, String folderId, String cubeName) throws Exception;

	/**
	 * 获取给定维度给定层级的成员列表。
	 * 
	 * @param dataPackageCubePojo
	 *            含有维度定义的实例
	 * @param dimensionIndex
	 *            维度所在的序号
	 * @param level
	 *            层级，注意：当层级为0的时候，表示只需要提供父维度的过滤值，即可获取最底层的实际取值
	 * @param dimensionParentValue
	 *            维度的父维度的取值，只有多层维度的情况下需要传递这个参数，其他都是null
	 * @param offset
	 *            这批返回的成员起始序号
	 * @param pageSize
	 *            一共返回成员的数量
	 * @return 返回提供的层级的实际取值，顺序按照层级的顺序排列
	 */
	public List<DimensionMember> getMembers(DataPackageCubePojo dataPackageCubePojo, int dimensionIndex, int level, Object dimensionParentValue, int offset, int pageSize)
			throws Exception;

	/**
	 * 获取给定维度的成员
	 * 
	 * @param dimension
	 *            给定的维度
	 * @param level
	 *            维度的层级
	 * @param parentMember
	 *            父成员
	 * @param offset
	 *            返回层级成员中的起始位置
	 * @param pageSize
	 *            返回成员的数量
	 * @param condition
	 *            附加的条件
	 * @return 这一批次的成员数据
	 * @throws Exception
	 */
	public List<DimensionMember> getMembers(Dimension dimension, int level, DimensionMember parentMember, int offset, int pageSize, String condition)
			throws Exception;

	/**
	 * 根据参数获取预览数据。该操作一般在Cube定义完成的时候，预览时有效果
	 * 
	 * @param dataPackageCubePojo
	 *            维度及度量的定义实例
	 * @param wraps
	 *            维度的查询范围
	 * @return 透视表的预览数据
	 */
	public List<List> getDatas(DataPackageCubePojo dataPackageCubePojo, DimensionDataSetWrapper wraps) throws Exception;

	/**
	 * 获取给定数据包中所有的维度定义
	 * 
	 * @param dataPackageCubePojo
	 *            一个数据包的引用
	 * @return
	 * @throws Exception
	 */
	public List<Dimension> getDimensions(DataPackageCubePojo dataPackageCubePojo) throws Exception;

	/**
	 * 获取给定数据包中所有的度量定义
	 * 
	 * @param dataPackageCubePojo
	 *            一个数据包的引用
	 * @return
	 * @throws Exception
	 */
	public List<Measurement> getMeasurements(DataPackageCubePojo dataPackageCubePojo) throws Exception;

	/**
	 * 获取给定维度成员通过过滤条件的所有值
	 * @param dataPackageCubePojo 数据包的定义
	 * @param dimensionIndex 维度的索引值
	 * @return 给定维度在给定的过滤条件全部取值
	 */
	public DimensionDataSet getDimensionDataSet(DataPackageCubePojo dataPackageCubePojo, int dimensionIndex) throws Exception;

	/**
	 * 获取给定的维度查询范围内的维度定义<br>
	 * 
	 * @param wrapper
	 * @param cube
	 * @return
	 */
	public List<List> getDimensionsData(DimensionDataSetWrapper wrapper,Cube cube)throws Exception;
}
