/*
 * Handles the notice screens. The init methods fill a DataTable or an edit form when a page opens,
 * and query, export, save and delete respond to user actions through the notice service fetched
 * from the bean container. The list methods share one pattern: clear DataTable_list, build a
 * filter map, ask queryData for a window sized by the table's PageTool, copy the rows into the
 * table and set the total count for paging. Every method except export reports 'success' or
 * 'faild' in the result parameter. On a ServiceException each one logs it and sends the context to
 * the error page.
 */
package com.lorbevel.notice.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.notice.pojo.NoticePojo;
import com.lorbevel.notice.service.INoticeService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Text;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布公告管理Action
 * 
 */
public class NoticeAction extends BasicAction {

    //公告Service
    private INoticeService noticeService = (INoticeService) getBean("noticeService");

    /**
     * These three codes select the form mode. doInitMaintain reads them from the 'type' parameter
     * and save reads them from 'operateType'; save acts only on the add and update codes.
     */
    public static final String TYPE_VIEW = "0";

    public static final String TYPE_ADD = "1";

    public static final String TYPE_UPDATE = "2";

    /* (non-Javadoc)
     * @see com.lorbevel.basic.action.BasicAction#doInit(com.lorbevel.basic.to.action.InitContext)
     */
    @Override
    public void doInit(InitContext initContext) {
        try {
            DataTable dataTable = (DataTable) initContext
                    .getControl("DataTable_list");
            // The table is cleared before it is filled, so rows from an earlier fill are not kept
            // alongside the new result.
            dataTable.clear();
            // An empty filter map leaves the service with only its delFlag 'n' condition, so the
            // first page of all such notices is shown.
            Map params = new HashMap();
            //取得每页最大结果数
            PageTool pageTool = dataTable.getPageTool();
            int pageSize = pageTool.getPageSize();
            //查询结果
            ResultWrapper queryData = noticeService.queryData(params, 0,
                    pageSize);
            //加入全部公告
            BeanUtil.listToDataTable(queryData.getResult(), dataTable);
            //设置结果总数
            pageTool.setTotalNum(queryData.getCount());
            //加入成功标识
            initContext.addParameter("result", "success");
        } catch (ServiceException e) {
            logger.error(this, e);
            toErrorPage(initContext, e);
            initContext.addParameter("result", "faild");
        }
    }

    public void doInitList(InitContext initContext) {
        try {
            DataTable dataTable = (DataTable) initContext
                    .getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            //取得参数type值并解码处理
            String type = initContext.getParameter("type");
            if (!CommonUtil.isNullorEmpty(type)) {
                // The type parameter is decoded with Code.decode only when present. A null or
                // empty value is stored unchanged, and the service then adds no type condition.
                type = Code.decode(type);
            }
            params.put("type", type);
            //取得每页最大结果数
            PageTool pageTool = dataTable.getPageTool();
            int pageSize = pageTool.getPageSize();
            //查询结果
            ResultWrapper queryData = noticeService.queryData(params, 0,
                    pageSize);
            //加入全部公告
            BeanUtil.listToDataTable(queryData.getResult(), dataTable);
            //设置结果总数
            pageTool.setTotalNum(queryData.getCount());
            // Text_type receives the decoded value, which is null when no type was given.
            Text typeText = (Text) initContext.getControl("Text_type");
            //设置公告类型
            typeText.setValue(type);
            //加入成功标识
            initContext.addParameter("result", "success");
        } catch (ServiceException e) {
            logger.error(this, e);
            toErrorPage(initContext, e);
            initContext.addParameter("result", "faild");
        }
    }

    /**
     * 根据输入条件动态查询公告列表显示
     * 
     * @param actionContext
     * @exception Exception
     */
    public void query(ActionContext actionContext) throws Exception {
        try {
            DataTable dataTable = (DataTable) actionContext
                    .getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            // Values are put into the map exactly as received; the service skips null or empty
            // ones when building conditions.
            params.put("type", actionContext.getParameter("type"));
            params.put("title", actionContext.getParameter("title"));
            params.put("content", actionContext.getParameter("content"));
            params.put("createdTime", actionContext.getParameter("createdTime"));
            params.put("createdId", actionContext.getParameter("createdId"));
            params.put("delflag", actionContext.getParameter("delflag"));
            //取得每页最大结果数
            PageTool pageTool = dataTable.getPageTool();
            // The offset is the zero-based row where the current page starts: page 3 with 20 rows
            // per page starts at (3 - 1) * 20 = 40.
            int pageSize = pageTool.getPageSize();
            //计算开始标识
            int offset = (pageTool.getCurPage() - 1) * pageSize;
            //查询结果
            ResultWrapper queryData = noticeService.queryData(params, offset,
                    pageSize);
            //列表显示全部公告
            BeanUtil.listToDataTable(queryData.getResult(), dataTable);
            //设置结果总数
            pageTool.setTotalNum(queryData.getCount());
            actionContext.addParameter("result", "success");
        } catch (ServiceException e) {
            logger.error(this, e);
            toErrorPage(actionContext, e);
            actionContext.addParameter("result", "faild");
        }
    }

    /**
     * 读出公告列表并导出
     * 
     * @param actionContext
     * @exception Exception
     */
    public void export(ActionContext actionContext) throws Exception {
        // All matching rows are exported, whichever page is currently displayed.
        try {
            // The same DataTable_list control used for display is cleared and refilled here, and
            // ExportUtil then writes that table in the requested format under the URL-encoded file
            // name.
            DataTable dataTable = (DataTable) actionContext
                    .getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            params.put("type", actionContext.getParameter("type"));
            params.put("title", actionContext.getParameter("title"));
            params.put("content", actionContext.getParameter("content"));
            params.put("createdTime", actionContext.getParameter("createdTime"));
            params.put("createdId", actionContext.getParameter("createdId"));
            params.put("delflag", actionContext.getParameter("delflag"));
            //取得每页最大结果数
            PageTool pageTool = dataTable.getPageTool();
            int pageSize = pageTool.getPageSize();
            //查询结果
            ResultWrapper queryData = noticeService.queryData(params, 0,
                    -1);
            //列表显示全部公告
            BeanUtil.listToDataTable(queryData.getResult(), dataTable);
            pageTool.setTotalNum(queryData.getCount());
            //文件名
            String fileName = URLEncoder.encode("公告列表", "UTF-8");
            //输出格式
            String format = actionContext.getParameter("format");
            //输出
            ExportUtil.dataTableToOut(dataTable, actionContext, fileName,
                    format);
        } catch (ServiceException e) {
            // On a ServiceException no result parameter is set, unlike the other handlers. Other
            // exceptions, such as an UnsupportedEncodingException from URLEncoder, leave the
            // method.
            logger.error(this, e);
            toErrorPage(actionContext, e);
        }
    }

    public void doInitMaintain(InitContext initContext) {
        try {
            //公告操作类型
            String type = initContext.getParameter("type");
            // Add mode loads nothing, so the form controls are left as they are. An unrecognised
            // type also loads nothing but still reports success.
            if (TYPE_ADD.equals(type)) {
                //新建
            } else if (TYPE_UPDATE.equals(type)) {
                String id = initContext.getParameter("id");
                NoticePojo vo = noticeService.getObjectById(id);
                //显示公告信息
                BeanUtil.appendObjectToControls(initContext, vo);
            } else if (TYPE_VIEW.equals(type)) {
                // View mode loads the record as update mode does, then disables every Text control
                // so the values are only displayed.
                String id = initContext.getParameter("id");
                NoticePojo vo = noticeService.getObjectById(id);
                //显示公告信息
                BeanUtil.appendObjectToControls(initContext, vo);
                //设置全部控件为不可用(显示)
                List listText = initContext.getControls("Text");
                for (int i = 0; i < listText.size(); i++) {
                    Text text = (Text) listText.get(i);
                    text.setEnabled(false);
                }
            }
            //添加成功标识
            initContext.addParameter("result", "success");
        } catch (ServiceException e) {
            logger.error(this, e);
            toErrorPage(initContext, e);
            initContext.addParameter("result", "faild");
        }
    }

    /**
     * 保存公告信息
     * 
     * @param actionContext
     */
    public void save(ActionContext actionContext) {
        //操作类型
        String type = actionContext.getParameter("operateType");
        try {
            // New notices are built from the request parameters. createdId and createdTime are set
            // here, while noticeService.add sets the ID and delFlag.
            if (TYPE_ADD.equals(type)) {
                //取得页面信息封装为公告对象
                NoticePojo notice = (NoticePojo) BeanUtil
                        .parametersToObject(actionContext, NoticePojo.class);
                //设置录入者
                notice.setCreatedId(actionContext.getUserId());
                //设置录入时间
                notice.setCreatedTime(new Date());
                //添加公告
                noticeService.add(notice);
            } else if (TYPE_UPDATE.equals(type)) {
                //取得原公告
                NoticePojo notice = noticeService.getObjectById(actionContext
                        .getParameter("id"));
                //设置页面信息
                notice.setTitle(actionContext.getParameter("title"));
                // Along with title, only content and type are copied from the request, plus the
                // modifier stamp. Every other field, such as createdId and createdTime, keeps its
                // stored value.
                notice.setContent(actionContext.getParameter("content"));
                notice.setLastModifiedId(actionContext.getUserId());
                notice.setLastModifiedTime(new Date());
                notice.setType(actionContext.getParameter("type"));
                //修改公告
                noticeService.update(notice);
            }
            // Any other operateType changes nothing but is still reported as success.
            actionContext.addParameter("result", "success");
        } catch (ServiceException e) {
            logger.error(this, e);
            toErrorPage(actionContext, e);
            actionContext.addParameter("result", "faild");
        }
    }

    /**
     * 删除公告
     * 
     * @param actionContext
     */
    public void delete(ActionContext actionContext) {
        try {
            // A fresh NoticePojo carries only the ID; the service passes this object straight to
            // the inherited delete.
            NoticePojo notice = new NoticePojo();
            //取得公告ID
            notice.setId(actionContext.getParameter("id"));
            //删除公告
            noticeService.delete(notice);
            actionContext.addParameter("result", "success");
        } catch (ServiceException e) {
            logger.error(this, e);
            toErrorPage(actionContext, e);
            actionContext.addParameter("result", "faild");
        }
    }

}
