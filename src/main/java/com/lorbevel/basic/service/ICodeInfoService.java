package com.lorbevel.basic.service;

import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.pojo.CodeTypePojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.InitContext;

import java.util.List;
import java.util.Map;

/**
 * 代码查询、加载接口<br>
 *
 */
public interface ICodeInfoService extends IBasicService {

	/**
	 * This constant hides IBasicService.BEAN_ID. ICodeInfoService.BEAN_ID is "codeInfoService",
	 * while a reference written as IBasicService.BEAN_ID still gives "basicService", because a
	 * static field is chosen by the interface named in the code. Every IBasicService operation is
	 * inherited, so an implementation must provide those as well as the code type and code info
	 * lookups declared here. Many lookups come in pairs, one keyed by codeTypeCode and one by
	 * codeTypeKy, and the two keys must not be swapped. The paged methods take start and limit,
	 * not a page number.
	 */
	public static final String BEAN_ID = "codeInfoService";

	/**
	 * 通过codeTypeKy获得代码类型<br>
	 * 
	 * @param codeTypeKy
	 * @return CodeTypePojo
	 */
	public CodeTypePojo getCodeTypeByTypeKy(String codeTypeKy) throws ServiceException;

	/**
	 * 通过codeTypeCode获得代码类型<br>
	 * 
	 * @param codeTypeCode
	 * @return CodeTypePojo
	 */
	public CodeTypePojo getCodeTypeByTypeCode(String codeTypeCode) throws ServiceException;

	/**
	 * 分页查出所有的代码类型<br>
	 * 
	 * @param start
	 * @param limit
	 * @return List<CodeTypePojo>
	 */
	public List getAllCodeTypes(int start, int limit) throws ServiceException;

	/**
	 * 查出所有的代码类型<br>
	 * 
	 * @return List<CodeTypePojo>
	 */
	public List getAllCodeTypes() throws ServiceException;

	/**
	 * 查出所有的代码类型个数<br>
	 * 
	 * @return
	 */
	public int getAllCodeTypeCount() throws ServiceException;

	/**
	 * 查找符合查询条件的codeType数目<br>
	 * 
	 * @param map
	 * @return
	 */
	public int getCodeTypeCountByMap(Map map) throws ServiceException;

	/**
	 * 获得符合查询条件的codeType列表<br>
	 * 
	 * @param start
	 * @param limit
	 * @param map
	 * @return List<CodeTypePojo>
	 * @throws ServiceException
	 */
	public List getCodeTypesByMap(int start, int limit, Map map) throws ServiceException;

	/**
	 * 批量保存代码类型<br>
	 * 
	 * @param addList
	 *            上传进来的要添加的代码类型列表
	 * @param modifyList
	 *            上传进来的要更新的代码类型列表
	 * @param deleteList
	 *            上传进来的要删除的代码类型列表
	 * @throws ServiceException
	 */
	public void batchCommitCodeType(List addList, List modifyList, List deleteList) throws ServiceException;

	/**
	 * 批量提交代码<br>
	 * 
	 * @param codeTypeVO
	 * @param addList
	 *            上传进来的要添加的代码列表
	 * @param modifyList
	 *            上传进来的要更新的代码列表
	 * @param deleteList
	 *            上传进来的要删除的代码列表
	 * @return
	 * @throws ServiceException
	 */
	public String batchCommitCodeInfo(CodeTypePojo codeTypeVO, List addList, List modifyList, List deleteList) throws ServiceException;

	/**
	 * 获得codeInfo列表通过codeTypeCode<br>
	 * 
	 * @param codeTypeCode
	 * @return
	 * @throws ServiceException
	 */
	public List getCodeInfoByCodeType(String codeTypeCode) throws ServiceException;

	/**
	 * 获得codeInfo列表通过codeTypeKy<br>
	 * 
	 * @param codeTypeKy
	 * @return
	 * @throws ServiceException
	 */
	public List getCodeInfoByCodeTypeKy(String codeTypeKy, int start, int limit) throws ServiceException;

	/**
	 * 获得codeInfo数量通过codeTypeKy<br>
	 * 
	 * @param codeTypeKy
	 * @return
	 * @throws ServiceException
	 */
	public int getCodeInfoCountByCodeTypeKy(String codeTypeKy) throws ServiceException;

	/**
	 * 根据codeTypeCode获得CodeTypePojo对象<br>
	 * 
	 * @param codeTypeCode
	 * @return
	 * @throws ServiceException
	 */
	public CodeTypePojo getCodeTypeVOByTypeCode(String codeTypeCode) throws ServiceException;

	/**
	 * 根据codeInfoCode,codeTypeCode获得CodeInfoPojo对象<br>
	 * 
	 * @param codeTypeCode
	 * @param codeInfoCode
	 * @return
	 * @throws ServiceException
	 */
	public CodeInfoPojo getCodeInfoVOByInfoCode(String codeTypeCode, String codeInfoCode) throws ServiceException;

	/**
	 * 根据codeInfoCode,codeTypeKy获得CodeInfoPojo对象<br>
	 * 
	 * @param codeTypeKy
	 * @param codeInfoCode
	 * @return
	 * @throws ServiceException
	 */
	public CodeInfoPojo getCodeInfoVOByInfoCodeAndTypeKy(String codeTypeKy, String codeInfoCode) throws ServiceException;

	/**
	 * 根据codeInfoKy获得CodeInfoPojo对象<br>
	 * 
	 * @param codeInfoKy
	 * @return
	 * @throws ServiceException
	 */
	public CodeInfoPojo getCodeInfoVOByKy(String codeInfoKy) throws ServiceException;

	/**
	 * 获得子代码List<br>
	 * 通过codeTypeCode来查找<br>
	 * 
	 * @param codeTypeCode
	 * @param codeInfoParentCode
	 * @return List<CodeInfoPojo>
	 * @throws ServiceException
	 */
	public List getChildCodeInfoList(String codeTypeCode, String codeInfoParentCode) throws ServiceException;

	/**
	 * 获得子代码List<br>
	 * 通过codeTypeKy来查找<br>
	 * 
	 * @param codeTypeKy
	 * @param codeInfoParentCode
	 * @return List<CodeInfoPojo>
	 * @throws ServiceException
	 */
	public List getChildCodeInfoListByKy(String codeTypeKy, String codeInfoParentCode) throws ServiceException;

	/**
	 * 获得符合条件的下一级代码
	 * 
	 * @param codeTypeCode
	 * @param codeInfoParentCode
	 * @return
	 */
	public List getOneLevelChildCodeInfoList(String codeTypeCode, String codeInfoParentCode) throws ServiceException;

	/**
	 * 获得某种codeTypeCode下低于level-1的codeInfo，第一级为1<br>
	 * 
	 * @param codeTypeCode
	 * @param level
	 * @return List<CodeInfoPojo>
	 * @throws ServiceException
	 */
	public List getChildCodeInfoByLevel(String codeTypeCode, String codeInfoParentCode, int level, int maxLevel) throws ServiceException;

	/**
	 * 获得codeInfo的父亲代码<br>
	 * 
	 * @param codeTypeCode
	 * @param codeInfoCode
	 * @return
	 * @throws ServiceException
	 */
	public CodeInfoPojo getParentCodeInfo(String codeTypeCode, String codeInfoCode) throws ServiceException;

	/**
	 * 获得一个codeInfo的所有上层级codeInfo<br>
	 * 直到最顶层codeInfo
	 * 
	 * @param codeTypeCode
	 * @param codeInfoCode
	 * @return
	 * @throws ServiceException
	 */
	public List getAllParentCodeInfoList(String codeTypeCode, String codeInfoCode) throws ServiceException;

	/**
	 * 获得某一codeType的所有codeInfo的dataset<br>
	 * 
	 * @param codeTypeCode
	 * @param dsName
	 */
	public void createCodeInfoDataSet(InitContext initContext, String codeTypeCode, String dsName);

	/**
	 * 获得某一codeType的所有codeInfo的List<br>
	 * 
	 * @param codeTypeCode
	 */
	public void createCodeInfoListDropDown(InitContext initContext, String codeTypeCode, String dropIdentity);

	/**
	 * 获得某一codeType的所有codeInfo的List<br>
	 * 
	 * @param codeTypeCode
	 * @param defaultValue
	 * @param defaultDisplayText
	 */
	public void createCodeInfoListDropDownWithDefault(InitContext initContext, String codeTypeCode, String dropIdentity,
			String defaultValue, String defaultDisplayText);

	/**
	 * 从表中获得一个List<br>
	 * 
	 * @param tableName
	 * @param whereClause
	 */
	public void createTableListDropDown(InitContext initContext, String tableName, String valueName, String displayName, String dropIdentity,
			String whereClause) throws ServiceException;

	/**
	 * 从表中获得一个List<br>
	 * 
	 * @param tableName
	 * @param whereClause
	 * @param defaultValue
	 * @param defaultDisplayText
	 */
	public void createTableListDropDownWithDefault(InitContext initContext, String tableName, String valueName, String displayName,
			String dropIdentity, String whereClause, String defaultValue, String defaultDisplayText) throws ServiceException;

	/**
	 * 获得某一codeType的第一级code
	 * 
	 * @param codeTypeCode
	 * @return
	 */
	public List getFirstLevelCodeInfoByCodeType(String codeTypeCode) throws ServiceException;

	/**
	 * 根据类型主键以及父亲code获得List对象<br>
	 * 
	 * @param typeKy
	 * @param parentCode
	 * @param start
	 * @param limit
	 * @return List<CodeInfoPojo>
	 * @throws ServiceException
	 */
	public List selectParentCodeByCodeTypeKy(String typeKy, String parentCode, int start, int limit) throws ServiceException;

	/**
	 * 根据类型主键以及父亲code获得代码个数<br>
	 * 
	 * @param typeKy
	 * @param parentCode
	 * @return
	 * @throws ServiceException
	 */
	public int selectCodeCountByCodeTypeKy(String typeKy, String parentCode) throws ServiceException;

	/**
	 * 根据codeTypeKy获得codeType代码<br>
	 * 
	 * @param codeTypeKy
	 * @return
	 * @throws ServiceException
	 */
	public String getCodeTypeKyTypeCode(String codeTypeKy) throws ServiceException;

	/**
	 * 通过CodeTypeKy获得CodeInfo总数<br>
	 * 
	 * @param codeTypeKy
	 * @return
	 * @throws ServiceException
	 */
	public int getCodeInfoCountByCodeTypeKyForPage(String codeTypeKy) throws ServiceException;

	/**
	 * Unlike the other list methods here, this takes no code type, parent code or paging
	 * arguments, so one call covers every code info entry.
	 */
	public List getAllCodeInfo() throws ServiceException;
}
