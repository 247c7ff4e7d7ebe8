/*
 * Serves a report folder tree and the entries filed in it: it builds the tree per user, lists a
 * folder's entries as table rows with HTML action links, imports and exports report definitions as
 * zip archives, and creates, updates and deletes folders and entries. Each handler reads input
 * from the form or request parameters and asks grantService whether the session staff member is an
 * admin. It then calls wFolderService, or reportService for imports, and writes results back into
 * form fields, view controls or "result" parameters. Admins work on all folders and entries; other
 * users only on those tied to their staff id.
 */
package com.lorbevel.report.common.action;

import com.ebc.pinyin.vo.PinyinVO;
import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.pojo.WFolderPojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.form.ReportFolderForm;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.common.service.IWFolderService;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.FileUtil;
import com.lorbevel.util.GzipUtil;
import com.lorbevel.util.SessionSynUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Text;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForward;
import org.apache.struts.util.ResponseUtils;

public class ReportFolderAction extends BasicAction {

	/**
	 * Shared by all handlers and set once in the constructor; wFolderService does folder and entry
	 * queries and changes, reportService only stores imported definitions, and grantService
	 * answers the admin check.
	 */
	private IReportService reportService;
	private IWFolderService wFolderService;
	private IGrantService grantService;
	/**
     * 获取统一日志记录对象
     */
    protected  Log logger = LogFactory.getLog(ReportFolderAction.class);

    // 构造函数
    public ReportFolderAction() {
        super();
        // Beans are looked up by name and cast, so a missing or wrongly typed bean fails when the
        // action is constructed, not at the first request.
        reportService = (IReportService) getBean("reportService");
        wFolderService = (IWFolderService) getBean("wFolderService");
        grantService = (IGrantService) getBean("grantService");
    }
    /**
     * 转义为JavaScript字符串字面量内容
     */
    private static String escapeJs(String s) {
        // Null passes through unchanged, so callers get null back rather than an empty string.
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    @Override
    public void doInit(InitContext initContext) {

    	// Fills the tree1 control with the folders the session user may see.
    	DataTree tree1 = (DataTree)initContext.getControl("tree1");
    	SessionUserHolder user =   initContext.getSessionUser();
		try{
			//是否管理员
			boolean isAdmin = grantService.isAdmin(user.getStaffId());
			List wfolders = null;
			// Non-admins get only folders found by their staff id; admins get the full folder
			// list.
			if(!isAdmin){
			     String  staffId  =  user.getStaffId();
			     wfolders = wFolderService.getFolderListByStaff(staffId);
			}else{
			wfolders = wFolderService.getAll();
			}
			BeanUtil.listToDataTree(wfolders, tree1);
		}catch(ServiceException e){
			// On a service failure the trace is printed and the method returns normally with tree1
			// left unfilled.
			e.printStackTrace();
		}
    }
    /**
     * 业务数据列表
     *
     * @param actionContext
     * @return ActionForward
     */
    public ActionForward reportList(StrutsActionContext actionContext) throws Exception {
        ReportFolderForm myForm = (ReportFolderForm) actionContext.getForm();

        // Folder data sized by the form's page size; its list and total count are copied onto the
        // form before forwarding to reportList.
        ResultWrapper result = wFolderService.initData(myForm.getPageSize());
        List<WFolderPojo> resultList = result.getResult();
        myForm.setResultList(resultList);
        myForm.setTotalNum(result.getCount());

        return actionContext.getMapping().findForward("reportList");
    }
    /**
     * 进入新建页面
     *
     * @param actionContext
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward savePage(StrutsActionContext actionContext) throws Exception {
        ReportFolderForm myForm = (ReportFolderForm) actionContext.getForm();
        // Only first-level folders are loaded into the form's result list before the new-folder
        // page is shown.
        ResultWrapper result = wFolderService.getFirstLevel();
        List resultList = result.getResult();
        myForm.setResultList(resultList);
        return actionContext.getMapping().findForward("savePage");
    }
    /**
     * 导入业务数据
     *
     * @param actionContext
     * @throws Exception
     */
    public void importBrs(ActionContext actionContext) throws Exception {
    	// 获取文件夹路径
    	String folderId = actionContext.getParameter("folderId");
    	Map params = new HashMap();
    	params.put("folderId", folderId);
    	// Without a target folder the method returns before the multipart body is parsed, so
    	// nothing is stored and no refresh script is written.
    	if(CommonUtil.isNullorEmpty(folderId)){
    		return;
    	}
 	    // The whole request may be at most 200 MB; an item over 1 MB is buffered on disk rather
 	    // than kept in memory.
 	    DiskFileUpload fu = new DiskFileUpload();
		// 设置最大文件尺寸，这里是200MB
	    fu.setSizeMax(200*1024*1024);
		// 设置缓冲区大小，这里是1MB
		fu.setSizeThreshold(1024 * 1024);
		//设置编码格式
		fu.setHeaderEncoding("utf-8");
		HttpServletRequest request = actionContext.getRequest();
		//得到前台传过来的类别 ：多文件 or 单文件
		request.getParameter("type");
		List fileItems = null;
		try {
			// A parse failure, including a request over the size limit, prints the trace and
			// returns without writing the refresh script.
			fileItems = fu.parseRequest(actionContext.getRequest());
		} catch (FileUploadException e) {
			e.printStackTrace();
			return;
		}
		Iterator i = fileItems.iterator();
		//循环迭代来获取全部的request数据
		while (i.hasNext()) {
			FileItem fi = (FileItem) i.next();
            if (fi.isFormField()) {// 普通Field
                // Plain form fields are decoded as GBK, though headers are read as UTF-8, and each
                // is copied into a request attribute under its field name.
                String content = fi.getString("GBK");
                String fieldName = fi.getFieldName(); // 得到字段名
                request.setAttribute(fieldName, content); // 往request中放置字段值
            }else {
            	//文件field
				File tempDir = null;
				try {
					String pathSrc = fi.getName();
					// A file input left blank arrives with an empty name and is skipped.
					if(pathSrc.trim().equals("")){
						continue;
					}
					//获取文件流
					InputStream is = fi.getInputStream();
					//创建临时文件夹
					tempDir = new File(actionContext.getWebPath()+ "/" + UUID.generate());
					tempDir.mkdir();
					File tempZipFile = new File(tempDir.getAbsolutePath()+"/"+ UUID.generate()+".zip");
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(tempZipFile);
						byte bs[] = new byte[8192];
						int n;
						// Copies in 8 KB chunks; the finally block closes both streams even if a
						// write throws.
						while ((n = is.read(bs)) != -1) {
							fos.write(bs, 0, n);
						}
						fos.flush();
					} finally {
						if (fos != null) {
							fos.close();
						}
						is.close();
					}
					
					//调用zip解压缩方法，把临时文件解压到该临时文件夹下。
					GzipUtil.readByApacheZipFile(tempZipFile.getAbsolutePath(),tempDir.getAbsolutePath());
					//循环执行读取临时文件夹下的文件列表
					List<BRPojo> fileList = new ArrayList();
					File[] tempFiles = tempDir.listFiles();
					for(File file : tempFiles){
						// Only .xml files become report entries; everything else, the uploaded zip
						// included, is just deleted in this loop, which leaves the later
						// tempZipFile.delete() with nothing left to remove.
						if(file.getName().endsWith(".xml")){
							String reportDefinition = FileUtil.getContent(file, "utf-8");
							BRPojo pojo = new BRPojo();
							Blob reportDefinitionBlob = CBlobUtil.createBlob(reportDefinition);
							pojo.setDefinition(reportDefinitionBlob);
							//截取id和名称
							String id = file.getName().split("##")[1];
							String name = file.getName().split("##")[0];
							pojo.setName(name);
							id = id.substring(0, id.lastIndexOf("."));
							// The stored entry gets a freshly generated id, not the one parsed
							// from the file name, and is always typed as a fixed report under the
							// chosen folder.
							pojo.setId(UUID.generate());
							pojo.setFolderId(folderId);
							pojo.setType(BRPojo.TYPE_REPORT_FIXEDREPORT);
							reportService.add(pojo);
						}
						//删除文件夹和文件
						file.delete();
					}
					tempZipFile.delete();
					tempDir.delete();
				} catch (Exception e) {
					// Any failure is logged and rethrown, which stops processing of any remaining
					// uploaded files; the finally block still runs first.
					logger.error(e.getMessage(), e);
					throw e;
				} finally {
					// File.delete only removes empty directories, so the leftover top-level files
					// are deleted before the temp folder itself.
					if (tempDir != null && tempDir.exists()) {
						File[] leftFiles = tempDir.listFiles();
						if (leftFiles != null) {
							for (File left : leftFiles) {
								left.delete();
							}
						}
						tempDir.delete();
					}
				}
			}
		}
		// Runs only after every upload item has been handled; the response is a script that calls
		// selectNode on the current node of the parent window's tree1.
		actionContext.getResponse().getWriter().println("<script>window.parent.tree1.getCurrentNode().selectNode();</script>");
		actionContext.getResponse().getWriter().flush();
	}
    /**
     * 导出业务数据
     *
     * @param actionContext
     */
    public void export(ActionContext actionContext) throws Exception {
   	// 获取文件夹ID路径
    	String folderId = actionContext.getParameter("id");
        //得到文件夹名称
    	String name = actionContext.getParameter("name");
    	Map params = new HashMap();
    	params.put("folderId", folderId);
    	// Chooses the source of the exported entries: entries granted to the staff id for
    	// non-admins, all of the folder's entries for admins.
    	boolean isAdmin = grantService.isAdmin(actionContext.getSessionUser().getStaffId());
    	ResultWrapper result = null;
		if(!isAdmin){
			// Offset 0 and size -1 are passed instead of a page window, the same calls getChildren
			// pages with.
			result = wFolderService.getFolderBRsByStaffId(folderId, 0, -1, actionContext.getSessionUser().getStaffId());
		}else{
			result = wFolderService.getAllFolderBRs(folderId,0,-1);
		}

        List<BRPojo> brs = result.getResult();
		// Each row pairs a UTF-8 stream of one definition with its archive entry name,
		// name##id.xml, the pattern importBrs splits when reading it back.
		Object [][] os = new Object[brs.size()][2];
		for(int i=0;i<brs.size();i++){
			BRPojo br = brs.get(i);
			//读取报表定义内容
			String content = CBlobUtil.readBlob(br.getDefinition());
			//把定义内容放入流，并设置压缩包内的文件名
			os[i][0] = new ByteArrayInputStream(content.getBytes("utf-8"));
			os[i][1] = br.getName()+"##"+br.getId()+".xml";
		}
        HttpServletResponse response = actionContext.getResponse();
        response.setContentType("application/OCTET-STREAM");
		//生成下载文件名
 		String fileName = URLEncoder.encode(name, "UTF-8")+CommonUtil.castDateTOString(new Date(), "yyyyMMddHHmmss");
        // Content type and disposition are set before the output stream is taken, since headers
        // cannot follow body bytes.
        response.setHeader("Content-disposition", "attachment; filename="+fileName+".zip");
        //得到流
        OutputStream os2 = response.getOutputStream();
        // The archive is written straight into the response stream; no file is created on disk.
        GzipUtil.zip(os,os2);
    }
    /**
     * 业务数据列表 GetChildren
     *
     * @param actionContext
     */
    public void getChildren(ActionContext actionContext) throws Exception {

  	    DataTable datable = (DataTable) actionContext.getControl("Table1");
        PageTool pageTool = datable.getPageTool();
        int pageSize = pageTool.getPageSize();
        // Offset is derived from the pager: page 3 with size 20 gives (3-1)*20 = 40.
        int offset = (pageTool.getCurPage() - 1) * pageTool.getPageSize();
        //文件夹ID
        String folderId  = actionContext.getParameter("id");
        Map params = new HashMap();
        params.put("folderId", folderId);
        // The table is cleared before the query, so a null result leaves it empty with the pager
        // untouched.
        datable.clear();
        boolean isAdmin = grantService.isAdmin(actionContext.getSessionUser().getStaffId());
        ResultWrapper result = null;
		if(!isAdmin){
			result = wFolderService.getFolderBRsByStaffId(folderId, offset, pageTool.getPageSize(), actionContext.getSessionUser().getStaffId());
		}else{
			result = wFolderService.getAllFolderBRs(folderId, offset, pageTool.getPageSize());
		}
        List<Map> rows = new ArrayList();

        if(result != null){
	        for (int i = 0; i <result.getResult().size(); i++) {
	            BRPojo brPojo = (BRPojo) result.getResult().get(i);
	            String type = brPojo.getType();
	            Map r = new HashMap();
	            r.put("id", brPojo.getId());
	            r.put("caption", brPojo.getName());
	            r.put("type", type);
	            r.put("lastModifiedTime", brPojo.getLastModifiedTime());
	            r.put("name", brPojo.getName());
	            // Every row gets the base keys; only the three type branches below add nameString
	            // and operate, so rows of any other type have neither.
	            r.put("path", "/report.do?method=open&id="+brPojo.getId());
	            if("fixedReport".equals(type)||"analysisReport".equals(type)){
	                // The name is HTML-escaped by ResponseUtils.filter before it becomes the link
	                // text that runs the report.
	                r.put("nameString",
                    "<a href='#'  onclick=\"runReport('"+
                    brPojo.getId()+"','"+brPojo.getType()+"')\" >" + ResponseUtils.filter(brPojo.getName()) + "</a>");
	                String imgSrc = actionContext.getContextPath()+"/images/report/tools_report_studio.bmp";
	                String runImgSrc = actionContext.getContextPath()+"/images/report/run.bmp";
	                String deleteImgSrc = actionContext.getContextPath()+"/images/report/tools_report_delete.bmp";
                	// Picks the modify icon: fixed reports use edit_win.gif, analysis reports
                	// analysis.bmp, and the studio icon stays otherwise.
                	if(BRPojo.TYPE_REPORT_FIXEDREPORT.equals(brPojo.getType()))
                		imgSrc = actionContext.getContextPath()+"/images/edit_win.gif";
                	else if(BRPojo.TYPE_REPORT_ANALYSISREPORT.equals(brPojo.getType())) {
                		imgSrc = actionContext.getContextPath()+"/images/report/analysis.bmp";
                	}
                	String propertiesImgSrc = actionContext.getContextPath()+"/images/report/tools_report_studio.bmp";
	                String propertiesStr = "<a href='#' title=\"属性\" class=\"report-operate\" onclick=\"propertiesReport('"+brPojo.getId()+"','"+brPojo.getType()+"')\"><img style=\"border:0px\" src=\""+propertiesImgSrc+"\"></a>";
	                String runStr = "<a href='#' title=\"运行\" class=\"report-operate\" onclick=\"runReport('"+brPojo.getId()+"','"+brPojo.getType()+"')\"><img style=\"border:0px\" src=\""+runImgSrc+"\"></a>";
	                String modifyStr = "<a href='#' title=\"修改\" class=\"report-operate\" onclick=\"modifyReport('"+brPojo.getId()+"','"+brPojo.getType()+"')\"><img style=\"border:0px\" src=\""+imgSrc+"\"></a>";
	                String deleteStr = "<a href='#' title=\"删除\" class=\"report-operate\" onclick=\"deleteReport('"+brPojo.getId()+"','"+brPojo.getType()+"')\"><img style=\"border:0px\" src=\""+deleteImgSrc+"\"></a>";
	                // Admins also get the properties link, placed first; others get run, modify
	                // and delete only.
	                if(isAdmin){
		                r.put("operate", propertiesStr+runStr+modifyStr+deleteStr);
	                }else{
		                r.put("operate", runStr+modifyStr+deleteStr);
	                 }

	            }else if("business".equals(type)){
	            	r.put("nameString",
                    "<a href='#'  onclick=\"runReport('"+
                    brPojo.getId()+"','"+brPojo.getType()+"')\" >" + ResponseUtils.filter(brPojo.getName()) + "</a>");
	                String imgSrc = actionContext.getContextPath()+"/images/report/tools_report_studio.bmp";
	                String runImgSrc = actionContext.getContextPath()+"/images/report/run.bmp";
	                String deleteImgSrc = actionContext.getContextPath()+"/images/report/tools_report_delete.bmp";
	                String sendImgSrc = actionContext.getContextPath()+"/images/report/sendIcon.bmp";

		                // Business entries call their own run, modify and delete functions with
		                // the id alone.
		                imgSrc = actionContext.getContextPath()+"/images/report/tools_report_studio.bmp";
		                String runStr = "<a href='#' title=\"运行\" class=\"report-operate\" onclick=\"runBusiness('"+brPojo.getId()+"')\"><img style=\"border:0px\" src=\""+runImgSrc+"\"></a>";
		                String modifyStr = "<a href='#' title=\"修改\" class=\"report-operate\" onclick=\"modifyBusiness('"+brPojo.getId()+"')\"><img style=\"border:0px\" src=\""+imgSrc+"\"></a>";
		                String deleteStr = "<a href='#' title=\"删除\" class=\"report-operate\" onclick=\"deleteBusiness('"+brPojo.getId()+"')\"><img style=\"border:0px\" src=\""+deleteImgSrc+"\"></a>";
	                	String sendStr = "<a href='#' title=\"发送到桌面\" class=\"report-operate\" onmousedown=\"sendReportIcon('"+brPojo.getId()+"','"+ResponseUtils.filter(escapeJs(brPojo.getName()))+"')\"><img style=\"border:0px\" src=\""+sendImgSrc+"\"></a>";
		                r.put("operate", runStr+modifyStr+deleteStr+sendStr);
	            }else if("flow".equals(type)){
	            	r.put("nameString",
                    "<a href='#'  onclick=\"modifyFlow('"+
                    brPojo.getId()+"')\" >" + ResponseUtils.filter(brPojo.getName()) + "</a>");
	                String imgSrc = actionContext.getContextPath()+"/images/report/tools_report_studio.bmp";
	                String deleteImgSrc = actionContext.getContextPath()+"/images/report/tools_report_delete.bmp";

		                // Flow entries are opened with modifyFlow from both the name link and the
		                // open icon.
		                imgSrc = actionContext.getContextPath()+"/images/button_open.gif";
		                String modifyStr = "<a href='#' title=\"打开\" class=\"report-operate\" onclick=\"modifyFlow('"+brPojo.getId()+"')\"><img style=\"border:0px\" src=\""+imgSrc+"\"></a>";
		                String deleteStr = "<a href='#' title=\"删除\" class=\"report-operate\" onclick=\"deleteFlow('"+brPojo.getId()+"')\"><img style=\"border:0px\" src=\""+deleteImgSrc+"\"></a>";
		                r.put("operate", modifyStr+deleteStr);
             }
             rows.add(r);
        	}
        	 BeanUtil.listMapToDataTable(rows, datable);
        	 // Restores the page size read before the query and sets the total count so the pager
        	 // shows the right page range.
        	 pageTool.setPageSize(pageSize);
             pageTool.setTotalNum(result.getCount());
        }
    }
    /**
     * 业务数据列表
     *
     * @param actionContext
     */
    public void getList(StrutsActionContext actionContext) throws Exception {
   	    ReportFolderForm myForm = (ReportFolderForm) actionContext.getForm();
   	    int pageSize = myForm.getPageSize();
        // Offset comes from the form's page and size, while the query size comes from the table's
        // pager.
        int offset = (myForm.getCurPage() - 1) * myForm.getPageSize();
        Map params = new HashMap();
        String type = myForm.getType();
        params.put("folderId", myForm.getId());
        params.put("type", type);
        DataTable table = (DataTable) actionContext.getControl("Table1");
        PageTool pageTool = table.getPageTool();
        // Filters by folder id and by the form's type through the params map.
        ResultWrapper result = wFolderService.getChildren(params, offset, pageTool.getPageSize());
        // The pager is reset to page 1 after the query, whatever offset was used; rows carry only
        // id and name.
        pageTool.setCurPage(1);
        List<Map> rows = new ArrayList();
        for (int i = 0; i <result.getResult().size(); i++) {
            BRPojo brPojo = (BRPojo) result.getResult().get(i);
            Map r = new HashMap();
            r.put("id", brPojo.getId());
            r.put("name", brPojo.getName());
            rows.add(r);
        }
        BeanUtil.listMapToDataTable(rows, table);
        pageTool.setPageSize(pageSize);
        pageTool.setTotalNum(result.getCount());
    }
    /**
     * 初始化编辑页面，不查询数据
     *
     * @param actionContext
     * @return ActionForward
     */
    public ActionForward initDetail(StrutsActionContext actionContext) throws Exception {
        // Only forwards; the data for the page is loaded separately by doInitDetail.
        return actionContext.getMapping().findForward("initDetail");
    }
    /**
     * 初始化编辑页面，查询数据
     *
     * @param actionContext
     */
    public void doInitDetail(StrutsActionContext actionContext) throws Exception {
        // Operation type 3 loads the folder and disables every Text control for read-only viewing;
        // 2 loads it with controls left enabled; any other value loads nothing.
        int type = actionContext.getForm().getOperaType();
        ReportFolderForm myForm = (ReportFolderForm) actionContext.getForm();
        String id = myForm.getId();
        try {
            if(3 == type) {
	        	WFolderPojo ips = wFolderService.getObjectById(id);
	        	myForm.setObj(ips);
	            if (ips != null) {
	                List<Text> texts = actionContext.getControls(".Text");
	                for (Text text : texts) {
	                    text.setEnabled(false);
	                }
	            }
            }
            else if(2 == type) {
                WFolderPojo ips = wFolderService.getObjectById(id);
                myForm.setObj(ips);
                if (ips != null) {
                    actionContext.getControls(".Text");
                }
            }
        } catch (ServiceException e) {
            // A service failure is only logged, leaving the form's obj unset.
            logger.error(e);
        }
    }
    /**
     *
     * 在控制字段进行查询时响应,用拼音快速检索
     *
     * @param actionContext
     */
    public void searchByPinyin (StrutsActionContext actionContext) throws Exception {

        String searchValue = actionContext.getForm().getSearchValue();
        // Fields to match and to display come from the form; the list found becomes the context's
        // objects.
        List<PinyinVO> list = wFolderService.pinyinQuery("cibp_ipmap",  // 表名
            	actionContext.getForm().getSearchUseField(), // 待查询字段名
            	actionContext.getForm().getSearchDisplayField(), // 前台显示字段名
            	10,
            	searchValue,
            	false);
        actionContext.setObjects(list);
    }

    public void doPage(StrutsActionContext actionContext) throws Exception {
        ReportFolderForm myForm = (ReportFolderForm) actionContext.getForm();
        Map params = new HashMap();
        DataTable table = (DataTable) actionContext.getControl("ipmapTable");
        PageTool pageTool = table.getPageTool(); // 从控件上获取pager工具
        // Offset uses the form's page and size, the query size uses the pager; the empty params
        // map applies no filter.
        int offset =
                (actionContext.getForm().getCurPage() - 1) *
                actionContext.getForm().getPageSize(); // 从form中获取起始位置
        ResultWrapper result =
        wFolderService.queryData(params, offset, pageTool.getPageSize());
        List resultList = result.getResult();
        BeanUtil.listToDataTable(resultList, table);
        // The total is set on the table itself rather than on the pager.
        table.setTotalNum(result.getCount()); // 更新总记录数
    }

    public void commonQuery(StrutsActionContext actionContext) {
      try {
    	ReportFolderForm myForm = (ReportFolderForm) actionContext.getForm();
        int pageSize = myForm.getPageSize();
        // Always starts at offset 0 with no conditions, and the pager is set back to page 1 to
        // match.
        int offset = 0;
        Map params = new HashMap(); // 不传查询条件
        ResultWrapper result = null;
        result =
        wFolderService.queryData(params, offset, pageSize); // 查询出页面所需要的数据
        DataTable table = (DataTable) actionContext.getControl("ipmapTable");
        PageTool pageTool = table.getPageTool(); // 从控件上获取pager工具
        pageTool.setCurPage(1);
        BeanUtil.listToDataTable(result.getResult(), table);// 将数据放到相应的table里面
        pageTool.setTotalNum(result.getCount()); // 获取总记录数
      } catch (ServiceException e) {
          logger.error(e);
          // After logging, the request is sent to the error page instead of returning table data.
          this.toErrorPage(actionContext, e);
      }
    }

    public void save(StrutsActionContext actionContext) {
    	ReportFolderForm myForm = (ReportFolderForm) actionContext.getForm();

        // Operation type 2 updates the folder held in the form's obj; 1 creates a new folder with
        // the session staff member as creator.
        int type = actionContext.getForm().getOperaType();
        try {
            if(2 == type) {
		        WFolderPojo tmv = (WFolderPojo)myForm.getObj();
		        tmv.setName(myForm.getName());
		        tmv.setParentId(myForm.getParentId());
		        wFolderService.update(tmv);
		        actionContext.addParameter("result", "true");
		    }
            if(1 == type) {
            	WFolderPojo tmv = new WFolderPojo();
			    tmv.setName(myForm.getName());
			    tmv.setParentId(myForm.getParentId());
			    tmv.setCreatedId(actionContext.getSessionUser().getStaffId());
			    wFolderService.add(tmv);
			    actionContext.addParameter("result", "true");
			    // The id is read from the pojo after add, so the client gets the id it was saved
			    // with.
			    actionContext.addParameter("id", tmv.getId());
            }
            // Runs after either branch, and also when the type is neither; an exception above
            // skips it.
            SessionSynUtil.setMyWFolders(actionContext);
        } catch (ServiceException e) {
            // Failures are only logged, so no result parameter reaches the client.
            logger.error(e);
        }catch (Exception e){
            e.printStackTrace();
        	logger.error(e.getStackTrace(),e);
        }
    }
    /**
     * 管理员可删除任何文件，其他用户只能删除授予他的文件
     */
    private boolean isGranted(StrutsActionContext actionContext, String id) throws ServiceException{
        String staffId = actionContext.getSessionUser().getStaffId();
        if (grantService.isAdmin(staffId)) {
            return true;
        }
        // Scans every entry granted to this staff member and compares ids; callers check id for
        // null first, so equals cannot fail on it.
        for (Object br : wFolderService.getBRListByStaff(staffId)) {
            if (id.equals(((BRPojo) br).getId())) {
                return true;
            }
        }
        return false;
    }
    public void deleteReport(StrutsActionContext actionContext) throws ServiceException{
        String id = actionContext.getForm().getId();
        // The empty check comes first, so isGranted only ever receives a non-empty id; refusal
        // reports "false", success reports "success", and a ServiceException reaches the caller.
        if (id == null || "".equals(id) || !isGranted(actionContext, id)){
        	actionContext.addParameter("result", "false");
        	return;
        }
        BRPojo vo = new BRPojo();
        vo.setId(id);
        wFolderService.delete(vo);
        actionContext.addParameter("result", "success");

    }
    public void deleteFlow(StrutsActionContext actionContext) throws ServiceException{
        String id = actionContext.getForm().getId();
        // Same checks and replies as deleteReport.
        if (id == null || "".equals(id) || !isGranted(actionContext, id)){
        	actionContext.addParameter("result", "false");
        	return;
        }
        BRPojo vo = new BRPojo();
        vo.setId(id);
        wFolderService.delete(vo);
        actionContext.addParameter("result", "success");

    }
    public void deleteBusiness(StrutsActionContext actionContext) throws ServiceException{
        String id = actionContext.getForm().getId();
        // Same checks and replies as deleteReport.
        if (id == null || "".equals(id) || !isGranted(actionContext, id)){
        	actionContext.addParameter("result", "false");
        	return;
        }
        BRPojo vo = new BRPojo();
        vo.setId(id);
        wFolderService.delete(vo);
        actionContext.addParameter("result", "success");

    }
    public void deleteFolder(StrutsActionContext actionContext){

        String id = actionContext.getForm().getId();
        // Success reports "true" here, unlike the entry deletes which report "success"; a service
        // failure is only logged, leaving no result parameter.
        if (id == null || "".equals(id)){
        	actionContext.addParameter("result", "false");
        	return;
        }
        try {
        	WFolderPojo vo = new WFolderPojo();
            vo.setId(id);
        	wFolderService.delete(vo);
       		actionContext.addParameter("result", "true");
        } catch (ServiceException e) {
            logger.error(e);
        }

    }
    public void updateFolder(StrutsActionContext actionContext){
    	ReportFolderForm myForm = (ReportFolderForm) actionContext.getForm();
    	String id = myForm.getId();
        if (id == null || "".equals(id)){
        	actionContext.addParameter("result", "false");
        	return;
        }
        try {
        	// The stored folder is loaded first, and only its name and parent are replaced from
        	// the form before updating.
        	WFolderPojo vo = wFolderService.getObjectById(id);
            vo.setName(myForm.getName());
            vo.setParentId(myForm.getParentId());
            wFolderService.update(vo);
       		actionContext.addParameter("result", "true");
        } catch (ServiceException e) {
            logger.error(e);
        }

    }
}
