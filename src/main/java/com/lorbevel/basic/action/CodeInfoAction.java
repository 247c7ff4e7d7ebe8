/*
 * Serves the code-type and code-info maintenance screens and the main-page style settings, all
 * through ICodeInfoService. Load and query handlers page a DataTable by turning its page number
 * into an offset. They fetch a total count and one page of rows, then copy the rows into the table
 * with BeanUtil. The batch save handlers pull inserted, updated and deleted rows out of the table,
 * commit them in one service call, then reload the first page. Handlers that change stored values
 * call CodeInfoCache.reloadCodeInfo afterwards, because doInitMainPageStyle reads its color,
 * definition and default selection from that cache rather than from the service.
 */
package com.lorbevel.basic.action;

import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.pojo.CodeTypePojo;
import com.lorbevel.basic.service.ICodeInfoService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Row;
import com.lorbevel.view.Text;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CodeInfoAction extends BasicAction {

	/**
	 * Looked up once per instance and used by doInit; the other handlers fetch a local service
	 * under the same bean name, which shadows this field.
	 */
	private ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService"); 

	@Override
	public void doInit(InitContext context){		
		// DataTable_CodeType receives the first page of code types here; the info table is filled
		// by loadDataCodeInfo and saveCodeInfo.
		DataTable dt = (DataTable) context.getControl("DataTable_CodeType");				
		DataTable infodt = (DataTable) context.getControl("DataTable_CodeInfo");
		
		try {
			
			int count = codeInfoService.getAllCodeTypeCount();
			PageTool pageTooldt = dt.getPageTool();
			PageTool infoPageTool = infodt.getPageTool();
			 
			// The initial load always starts at offset 0 with the table's configured page size, so
			// the first page is shown whatever page number the table holds.
			List list = codeInfoService.getAllCodeTypes(0, pageTooldt.getPageSize());
			
			BeanUtil.listToDataTable(list, dt);
			dt.setTotalNum(count);

			// With no types the method returns, leaving the table empty but with its total already
			// set from the count.
			if (list == null || list.size() <= 0)
				return;
			
			CodeTypePojo codeType = (CodeTypePojo)list.get(0);
			
		} catch (ServiceException e) {
			// A service failure is logged and the request goes to the error page instead of
			// rendering the screen.
			logger.error(this,e);
			toErrorPage(context, e);
		}			
	}  
	

	/**
	 * The first table load and the search both go through commonQuery, so paging and filtering
	 * behave the same for each.
	 */
	public void loadDataCodeType(ActionContext context){ 
		commonQuery(context);
	}
	
	public void queryDataCodeType(ActionContext context){  
		commonQuery(context);
	}
	
	private void commonQuery(ActionContext context){ 
		ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");
		DataTable dt = (DataTable) context.getControl("DataTable_CodeType");
 
		try { 
			int offset = 0;
			int pageNo = dt.getPageNo();  
			// Converts the 1-based page number into a row offset, e.g. page 3 with page size 20
			// starts at row 40.
			offset = (pageNo-1) * dt.getPageSize(); 
			
			Map para = new HashMap();
			
			String codetypeCode = context.getParameter("Param_codetypeCode");
			String codetypeName = context.getParameter("Param_codetypeName");
			// Blank search fields are stored as null rather than as an empty string; both
			// parameters are expected to be present because equals is called on them.
			para.put("codetypeCode", codetypeCode.equals("") ? null : codetypeCode);//把查询值放到map中
			para.put("codetypeName", codetypeName.equals("") ? null : codetypeName);//把查询值放到map中
			
			// The count and the page query use the same map, so the total matches the filtered
			// rows.
			int count = codeInfoService.getCodeTypeCountByMap(para);
		 
			List list = codeInfoService.getCodeTypesByMap(offset, dt.getPageSize(), para); 
			BeanUtil.listToDataTable(list, dt);
			
			dt.setTotalSize(count);
			
		} catch (ServiceException e) {
			// Errors are only logged here; no result parameter or error page is set.
			logger.error(e);
		}
	}

	public void loadDataCodeInfo(ActionContext context){ 
		
		ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");		 
		DataTable ds = (DataTable)context.getControl("DataTable_CodeInfo");
		// Cleared first so that every early return below leaves an empty grid instead of rows from
		// the previously selected type.
		ds.clear();
		
		String codetypeky=context.getParameter("codetypeky");
		
		try {
			// A missing type key or an unknown type leaves the info grid empty.
			if(CommonUtil.isNullorEmpty(codetypeky))
				return;

			CodeTypePojo codeType = codeInfoService.getCodeTypeByTypeKy(codetypeky);
			if (codeType == null){
				return;
			}
			
			int offset = 0;
			
			int pageNo = ds.getPageNo();  
			offset = (pageNo-1) * ds.getPageSize();
			
			// The total counts all infos of the type before the filter below, so it still includes
			// any hidden entry.
			int count = codeInfoService.getCodeInfoCountByCodeTypeKyForPage(codeType.getCodetypeky());
			
			List codeInfoList = codeInfoService.getCodeInfoByCodeTypeKy(codeType.getCodetypeky(), offset, ds.getPageSize());
			
			// Entries coded commonSelfPageDefinition are hidden from this grid; that code's value
			// is written by saveMainPageDefinition. The removal happens after paging, so a page
			// that held such an entry shows fewer rows than the page size.
			Iterator<CodeInfoPojo> it =  codeInfoList.iterator();
			while(it.hasNext()){
				CodeInfoPojo info =  it.next();
				if("commonSelfPageDefinition".equals(info.getCodeinfoCode())){
					it.remove();
				}
			}
			
			BeanUtil.listToDataTable(codeInfoList,ds);

			ds.setTotalSize(count);			
			return;  
		} catch (ServiceException e) {
			logger.error(e);
		}
		
		
	}



	/**
	 * Fills the color and definition text boxes from the cache first, independently of the
	 * service, then lists the mainPageStyle infos and preselects the stored default.
	 */
	public void doInitMainPageStyle(InitContext context) {
		ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");		 
		DataTable ds = (DataTable)context.getControl("DataTable_list");
		ds.clear();
		
		String codetypeky = "mainPageStyle";
		
		
		Text text = (Text)context.getControl("Text_color");
		Text definition = (Text)context.getControl("Text_mainPageDefinition");
		// Both lookups go to CodeInfoCache, so they reflect the last reloadCodeInfo; a missing
		// entry leaves its text box unchanged.
		CodeInfoPojo mainPageCodeInfo = CodeInfoCache.newInstance().getCodeInfoVO("mainPageStyle", "bgColor");
		CodeInfoPojo definitionCodeInfo = CodeInfoCache.newInstance().getCodeInfoVO("commonSelfPage", "commonSelfPageDefinition");
		
		if(null !=definitionCodeInfo){
			definition.setValue(definitionCodeInfo.getCodeinfoValue());
		}
		
		if(null != mainPageCodeInfo){
			text.setValue(mainPageCodeInfo.getCodeinfoValue());
		}
		
		try {
			if(CommonUtil.isNullorEmpty(codetypeky))
				return;

			CodeTypePojo codeType = codeInfoService.getCodeTypeByTypeKy(codetypeky);
			if (codeType == null){
				return;
			}
			
			int offset = 0;
			
			int pageNo = ds.getPageNo();  
			offset = (pageNo-1) * ds.getPageSize();
			
			int count = codeInfoService.getCodeInfoCountByCodeTypeKyForPage(codeType.getCodetypeky());
			
			List codeInfoList = codeInfoService.getCodeInfoByCodeTypeKy(codeType.getCodetypeky(), offset, ds.getPageSize());
			Iterator<CodeInfoPojo> it =  codeInfoList.iterator();
			String defaultValue = null;
			// The cached defaultValue entry holds the codeinfoCode of the row to preselect.
			CodeInfoPojo mainPageInfo = CodeInfoCache.newInstance().getCodeInfoVO("mainPageStyle", "defaultValue");
			// defaultValue and bgColor are settings rather than selectable styles, so they are
			// dropped from the list; each one is saved by its own handler.
			while(it.hasNext()){
				CodeInfoPojo info =  it.next();
				if("defaultValue".equals(info.getCodeinfoCode())){
					it.remove();
				}
				if("bgColor".equals(info.getCodeinfoCode())){
					it.remove(); 
				}
			}
			
			BeanUtil.listToDataTable(codeInfoList,ds);
			// i tracks the row index: with cached default style2 and rows style1, style2, index 1
			// becomes active; no match leaves the active row as it was.
			int i = 0;
			if(mainPageInfo != null){
				for(Row row :ds.getRows()){
					if(null != mainPageInfo.getCodeinfoValue() && mainPageInfo.getCodeinfoValue().equals(row.getValue("codeinfoCode"))){
						ds.setActiveRowIndex(i);
						break;
					}
					i++;
				}
			}
			
			ds.setTotalSize(count);			
			return;  
		} catch (ServiceException e) {
			logger.error(e);
		}
		
	}

	/**
	 * Commits the edited style rows, then reloads the first page and the cache.
	 */
	public void saveMainPageStyle(ActionContext context){
		 
		ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");		 
		DataTable ds = (DataTable)context.getControl("DataTable_list");
		String codetypeky=context.getParameter("codetypeky"); 
		
		try {
			
			CodeTypePojo codeType = codeInfoService.getCodeTypeByTypeKy(codetypeky);
			if (codeType == null){
				return;
			}
			
			// Changes are read out of the table before ds.clear below, which discards the rows.
			List insertBeans = ds.toInsertBeans(CodeInfoPojo.class); 
			List updateBeans = ds.toUpdateBeans(CodeInfoPojo.class);
			List delBeans = ds.toDeleteBeans(CodeInfoPojo.class);
			
			String result = codeInfoService.batchCommitCodeInfo(codeType, insertBeans, updateBeans, delBeans);

			context.addParameter("result", result);
			
			ds.clear();
			// After a save the grid always returns to the first page.
			int offset = 0; 
			
			int count = codeInfoService.getCodeInfoCountByCodeTypeKyForPage(codeType.getCodetypeky());
			
			List codeInfoList = codeInfoService.getCodeInfoByCodeTypeKy(codeType.getCodetypeky(), offset, ds.getPageSize()); 
			
			BeanUtil.listToDataTable(codeInfoList,ds);

			ds.setTotalSize(count); 
			
			//刷新缓存
			CodeInfoCache.newInstance().reloadCodeInfo();		  
			
			// The result is reported again, as success when the service returned "0" and as faild
			// otherwise.
			context.addParameter("result", "0".equals(result) ? "success" : "faild");
		} catch (ServiceException e) {
			logger.error(e);									
			context.addParameter("result", "faild");
		}

		
	}	
	
	/**
	 * Stores the code of the preselected style; the cache reload lets doInitMainPageStyle see it,
	 * since it reads defaultValue from CodeInfoCache.
	 */
	public void saveMainPageStyleDefaultValue(ActionContext context){
		ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");		 
		DataTable ds = (DataTable)context.getControl("DataTable_list");
		String codetypeky=context.getParameter("codetypeky"); 
		String defaultValue = context.getParameter("defaultValue");
		try {
			
			CodeTypePojo codeType = codeInfoService.getCodeTypeByTypeKy(codetypeky);
			if (codeType == null){
				return;
			}
			// The defaultValue info of the given type is expected to exist; only its value
			// changes.
			CodeInfoPojo info = codeInfoService.getCodeInfoVOByInfoCode(codetypeky, "defaultValue");
			
			info.setCodeinfoValue(defaultValue);
			codeInfoService.update(info);
			
			//刷新缓存
			CodeInfoCache.newInstance().reloadCodeInfo();  
		}catch (ServiceException e) {
			logger.error(e);
			context.addParameter("result", "faild");
		}
	}
	
	/**
	 * Writes the background color into mainPageStyle/bgColor, which doInitMainPageStyle shows in
	 * Text_color through the cache.
	 */
	public void saveMainPageStyleColor(ActionContext context){
		ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");		 
		DataTable ds = (DataTable)context.getControl("DataTable_list");
		String bgColor = context.getParameter("bgColor");
		try {
			
			CodeTypePojo codeType = codeInfoService.getCodeTypeByTypeKy("mainPageStyle");
			if (codeType == null){
				return;
			}
			CodeInfoPojo info = codeInfoService.getCodeInfoVOByInfoCode("mainPageStyle", "bgColor");
			
			info.setCodeinfoValue(bgColor);
			codeInfoService.update(info);
			
			//刷新缓存
			CodeInfoCache.newInstance().reloadCodeInfo();  
		}catch (ServiceException e) {
			logger.error(e);
		}
	}
	
	/**
	 * Stores the submitted value, after Code.decode, into commonSelfPage/commonSelfPageDefinition,
	 * which doInitMainPageStyle shows in Text_mainPageDefinition.
	 */
	public void saveMainPageDefinition(ActionContext context){
		ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");		 
		String value = context.getParameter("value");
		try{
			value = Code.decode(value);
			
			CodeInfoPojo info = codeInfoService.getCodeInfoVOByInfoCode("commonSelfPage", "commonSelfPageDefinition");
			info.setCodeinfoValue(value);
			codeInfoService.update(info);
			
			//刷新缓存
			CodeInfoCache.newInstance().reloadCodeInfo();  
			
			
		}catch(ServiceException e){
			logger.error(e);
			context.addParameter("result", "faild");
		}
	}
	/**
	 * Rebuilds the shared code cache on request without changing any stored data.
	 */
	public void reloadCodeInfoCache(ActionContext context){

		CodeInfoCache instance = CodeInfoCache.newInstance();
		instance.reloadCodeInfo();
		
	} 

	/**
	 * Commits code type edits and reloads the first page of all types, ignoring any search filter.
	 */
	public void saveCodeType(ActionContext context){
		ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");		 
		DataTable ds = (DataTable)context.getControl("DataTable_CodeType"); 
		
		try {
			
			List insertBeans = ds.toInsertBeans(CodeTypePojo.class); 
			List updateBeans = ds.toUpdateBeans(CodeTypePojo.class);
			List delBeans = ds.toDeleteBeans(CodeTypePojo.class);
			
			codeInfoService.batchCommitCodeType(insertBeans, updateBeans, delBeans);

			int offset = 0; 
 
			int count = codeInfoService.getAllCodeTypeCount();
			
			List list = codeInfoService.getAllCodeTypes(offset, ds.getPageSize()); 
			
			// Clearing after the fetch is safe because the change lists were already extracted
			// above; the table is then refilled from offset 0.
			ds.clear();
			BeanUtil.listToDataTable(list, ds);
			
			ds.setTotalSize(count); 
		} catch (ServiceException e) {
			logger.error(e);									
			context.addParameter("result", "faild");
		}
	}
	
	/**
	 * Same commit-and-reload flow as saveMainPageStyle, but it hides commonSelfPageDefinition as
	 * loadDataCodeInfo does and does not reload the cache.
	 */
	public void saveCodeInfo(ActionContext context){
		ICodeInfoService codeInfoService = (ICodeInfoService) getBean("codeInfoService");		 
		DataTable ds = (DataTable)context.getControl("DataTable_CodeInfo");
		
		String codetypeky=context.getParameter("codetypeky"); 
		
		try {
			
			CodeTypePojo codeType = codeInfoService.getCodeTypeByTypeKy(codetypeky);
			if (codeType == null){
				return;
			}
			
			List insertBeans = ds.toInsertBeans(CodeInfoPojo.class); 
			List updateBeans = ds.toUpdateBeans(CodeInfoPojo.class);
			List delBeans = ds.toDeleteBeans(CodeInfoPojo.class);
			
			String result = codeInfoService.batchCommitCodeInfo(codeType, insertBeans, updateBeans, delBeans);

			context.addParameter("result", result);
			
			ds.clear();
			int offset = 0; 
			
			int count = codeInfoService.getCodeInfoCountByCodeTypeKyForPage(codeType.getCodetypeky());
			
			List codeInfoList = codeInfoService.getCodeInfoByCodeTypeKy(codeType.getCodetypeky(), offset, ds.getPageSize()); 
			Iterator<CodeInfoPojo> it =  codeInfoList.iterator();
			while(it.hasNext()){
				CodeInfoPojo info =  it.next();
				if("commonSelfPageDefinition".equals(info.getCodeinfoCode())){
					it.remove();
				}
			}
			BeanUtil.listToDataTable(codeInfoList,ds);

			ds.setTotalSize(count); 
		} catch (ServiceException e) {
			logger.error(e);									
		}
	} 
}
