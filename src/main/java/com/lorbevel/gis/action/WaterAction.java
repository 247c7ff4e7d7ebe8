/*
 * Handles the water pages: a filtered, paged list, a full export, and a single-record form used to
 * add, edit or view a water feature. doInit and query fill the DataTable_list grid from
 * waterService.queryData at a page offset. export loads every match into the same grid and writes
 * it out. doInitMaintain and save branch on the "type" parameter against TYPE_ADD, TYPE_UPDATE and
 * TYPE_VIEW. save turns the submitted outline into Point objects and a bounding box, then creates
 * or updates the record. Unlike roads, water records carry their own x and y values and a single
 * colour, with no road type or background colour.
 */
package com.lorbevel.gis.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.gis.pojo.WaterPojo;
import com.lorbevel.gis.service.IWaterService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.AbstractInputableView;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.wifamap.to.Point;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 水系Action
 */
public class WaterAction extends BasicAction{
    /**
     * 通用Service
     */
    private IWaterService waterService = (IWaterService)getBean("waterService");

    /**
     * 状态【查看】
     */
    public static final String TYPE_VIEW = "0";
    /**
     * 状态【新增】
     */
    public static final String TYPE_ADD = "1";
    /**
     * 状态【维护】
     */
    public static final String TYPE_UPDATE = "2";

    /**
     * 初始化页面
     */
    public void doInit(InitContext initContext) {
        try{
            DataTable dataTable = (DataTable)initContext.getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            PageTool pageTool = dataTable.getPageTool() ;
            int pageSize = pageTool.getPageSize() ;
            // First load sends no filters and fetches only the first page.
            ResultWrapper wrapper = this.waterService.queryData(params, 0, pageSize);
            BeanUtil.listToDataTable(wrapper.getResult(), dataTable);
            pageTool.setTotalNum(wrapper.getCount());
            initContext.addParameter("result","success");
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(initContext, exp);
            initContext.addParameter("result","faild");
        }
    }

    /**
     * 查询
     */
    public void query(ActionContext actionContext)throws Exception{
        try{
            DataTable dataTable = (DataTable)actionContext.getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            params.put("name",actionContext.getParameter("name"));
            params.put("minx",actionContext.getFloatParameter("minx"));
            params.put("maxx",actionContext.getFloatParameter("maxx"));
            params.put("miny",actionContext.getFloatParameter("miny"));
            params.put("maxy",actionContext.getFloatParameter("maxy"));
            params.put("zoom",actionContext.getIntegerParameter("zoom"));
            // The x and y filters are read as floats alongside the bounding box and zoom, while
            // the name and colour stay strings.
            params.put("x",actionContext.getFloatParameter("x"));
            params.put("y",actionContext.getFloatParameter("y"));
            params.put("color",actionContext.getParameter("color"));
            PageTool pageTool = dataTable.getPageTool() ;
            int pageSize = pageTool.getPageSize() ;
            // The offset comes from the 1-based current page: page 4 with a size of 10 starts at
            // row 30.
            int start = (pageTool.getCurPage() - 1) * pageSize ;
            ResultWrapper wrapper = this.waterService.queryData(params, start, pageSize);
            BeanUtil.listToDataTable(wrapper.getResult(), dataTable);
            pageTool.setTotalNum(wrapper.getCount());
            actionContext.addParameter("result","success");
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(actionContext, exp);
            actionContext.addParameter("result","faild");
        }
    }

    /**
     * 导出
     */
    public void export(ActionContext actionContext)throws Exception{
        try{
            DataTable dataTable = (DataTable)actionContext.getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            params.put("name",actionContext.getParameter("name"));
            // Export reads the same filters as query, as numbers.
            params.put("minx",actionContext.getFloatParameter("minx"));
            params.put("maxx",actionContext.getFloatParameter("maxx"));
            params.put("miny",actionContext.getFloatParameter("miny"));
            params.put("maxy",actionContext.getFloatParameter("maxy"));
            params.put("zoom",actionContext.getIntegerParameter("zoom"));
            params.put("x",actionContext.getFloatParameter("x"));
            params.put("y",actionContext.getFloatParameter("y"));
            params.put("color",actionContext.getParameter("color"));
            PageTool pageTool = dataTable.getPageTool() ;
            int pageSize = pageTool.getPageSize() ;
            // Every matching row, not only the first page, is loaded into the table before it is exported.
            ResultWrapper wrapper = this.waterService.queryData(params, 0, -1);
            BeanUtil.listToDataTable(wrapper.getResult(), dataTable);
            pageTool.setTotalNum(wrapper.getCount());
            //返回的文件名
            String fileName = URLEncoder.encode("水系", "UTF-8");
            String format = actionContext.getParameter("format");
            ExportUtil.dataTableToOut(dataTable, actionContext, fileName,format);
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(actionContext, exp);
        }
    }

    /**
     * Prepares the single-record form. Add mode loads nothing, so the form keeps whatever its
     * controls already hold. Update and view both look up the record by the "id" parameter and
     * copy its properties into the matching controls. View then disables the inputs. Any other
     * type leaves the form untouched.
     */
    public void doInitMaintain(InitContext initContext){
        try{
            String type = initContext.getParameter("type");
            if(TYPE_ADD.equals(type)){
            }else if(TYPE_UPDATE.equals(type)){
                String id = initContext.getParameter("id") ;
                WaterPojo vo=this.waterService.getObjectById(id);
                BeanUtil.appendObjectToControls(initContext,vo);
            }else if(TYPE_VIEW.equals(type)){
                String id = initContext.getParameter("id") ;
                WaterPojo vo=this.waterService.getObjectById(id);
                BeanUtil.appendObjectToControls(initContext,vo);
                // Of the controls returned for "*", only AbstractInputableView instances can be
                // disabled, so the instanceof test skips the rest.
                List listText=initContext.getControls("*");
                for(int i=0;i<listText.size();i++){
                    AbstractView view=(AbstractView)listText.get(i);
                    if(view instanceof AbstractInputableView){
                        ((AbstractInputableView)view).setEnabled(false);
                    }
            	}
            }
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(initContext, exp);
            initContext.addParameter("result","faild");
        }
    }

    /**
     * Creates or updates a water record. The "points" parameter holds "x,y" pairs separated by
     * semicolons, and each pair becomes a Point while the bounds are widened to include it.
     */
    public void save(ActionContext actionContext){
        String type = actionContext.getParameter("type");
    	try{
            float minx = 0;
            float maxx = 0;
            float miny = 0;
            float maxy = 0;
            String points = actionContext.getParameter("points");
            List<Point> ps = new ArrayList<Point>();
            String[] pss = points.split(";");
            // The first pair seeds all four bounds, so the box starts from a real point rather
            // than from 0.
            boolean start = true;
            for(String pointStr:pss){
                Point p = new Point();
                String[] xy = pointStr.split(",");
                // A missing "points" parameter or a malformed pair throws a runtime exception that
                // the ServiceException catch does not handle.
                float x = Float.parseFloat(xy[0]);
                float y = Float.parseFloat(xy[1]);
                p.setX(x);
                p.setY(y);
                // For "4,1;2,6;5,3": (4,1) seeds the bounds, (2,6) sets minx to 2 and maxy to 6,
                // and (5,3) sets maxx to 5, giving x 2..5 and y 1..6.
                if(start){
                    minx = x;
                    maxx = x;
                    miny = y;
                    maxy = y;
                    start = !start;
                }else{
                    if(x < minx){
                        minx = x;
                    }
                    if(x > maxx){
                        maxx = x;
                    }
                    if(y < miny){
                        miny = y;
                    }
                    if(y > maxy){
                        maxy = y;
                    }
                }
                ps.add(p);
            }
            if(TYPE_ADD.equals(type)){
                // Add fills a new WaterPojo from the request parameters, then replaces its points
                // blob and bounds with the parsed values.
                WaterPojo water = (WaterPojo)BeanUtil.parametersToObject(actionContext,WaterPojo.class);
                water.setPoints(CBlobUtil.createBlob(ps));
                water.setMinx(minx);
                water.setMaxx(maxx);
                water.setMiny(miny);
                water.setMaxy(maxy);
                this.waterService.add(water);
            }else if(TYPE_UPDATE.equals(type)){
                // Update reloads the stored record and sets only the fields listed below, so its
                // other stored fields are kept.
                WaterPojo water = this.waterService.getObjectById(actionContext.getParameter("id"));
                water.setName(actionContext.getParameter("name"));
                water.setPoints(CBlobUtil.createBlob(ps));
                water.setMinx(minx);
                water.setMaxx(maxx);
                water.setMiny(miny);
                water.setMaxy(maxy);
                water.setZoom(actionContext.getIntegerParameter("zoom"));
                // These x and y values come from their own request parameters and are separate
                // from the bounds computed from the points.
                water.setX(actionContext.getFloatParameter("x"));
                water.setY(actionContext.getFloatParameter("y"));
                water.setColor(actionContext.getParameter("color"));
                this.waterService.update(water);
            }
            // A type that is neither add nor update saves nothing, yet success is still reported.
            actionContext.addParameter("result","success");
    	}catch(ServiceException exp){
             logger.error(this, exp);
             toErrorPage(actionContext, exp);
             actionContext.addParameter("result","faild");
        }
    }
    
    /**
     * Deletes by id alone: a new WaterPojo holding only the "id" parameter is passed to the
     * service.
     */
    public void delete(ActionContext actionContext) {
        try{
            WaterPojo water = new WaterPojo() ;
        	water.setId(actionContext.getParameter("id")) ;
        	this.waterService.delete(water) ;
            actionContext.addParameter("result","success");
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(actionContext, exp);
            actionContext.addParameter("result","faild");
        }
    }
}
