/*
 * Handles the road pages: a filtered, paged list, a full export, and a single-road form used to
 * add, edit or view a road. doInit and query fill the DataTable_list grid from
 * roadService.queryData at a page offset. export loads every match into the same grid and writes
 * it out. doInitMaintain and save both branch on the "type" parameter against TYPE_ADD,
 * TYPE_UPDATE and TYPE_VIEW. doInitMaintain decides whether to fill the form from a stored road
 * and whether to lock it. save parses the submitted polyline into Point objects, computes its
 * bounding box, and then either creates a road from the request or updates the stored one.
 */
package com.lorbevel.gis.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.gis.pojo.RoadPojo;
import com.lorbevel.gis.service.IRoadService;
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
 * 路系Action
 */
public class RoadAction extends BasicAction{
    /**
     * 通用Service
     */
    private IRoadService roadService = (IRoadService)getBean("roadService");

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
            // No filters are sent on first load, and only the first page is fetched.
            ResultWrapper wrapper = this.roadService.queryData(params, 0, pageSize);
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
            // The bounds, zoom and road type are read as numbers, while the name and colours stay
            // strings. Every key is put in the map, whatever the typed getters return for a
            // missing value.
            params.put("minx",actionContext.getFloatParameter("minx"));
            params.put("maxx",actionContext.getFloatParameter("maxx"));
            params.put("miny",actionContext.getFloatParameter("miny"));
            params.put("maxy",actionContext.getFloatParameter("maxy"));
            params.put("zoom",actionContext.getIntegerParameter("zoom"));
            params.put("roadtype",actionContext.getIntegerParameter("roadtype"));
            params.put("bkcolor",actionContext.getParameter("bkcolor"));
            params.put("color",actionContext.getParameter("color"));
            PageTool pageTool = dataTable.getPageTool() ;
            int pageSize = pageTool.getPageSize() ;
            // The offset comes from the 1-based current page: page 2 with a size of 15 starts at
            // row 15.
            int start = (pageTool.getCurPage() - 1) * pageSize ;
            ResultWrapper wrapper = this.roadService.queryData(params, start, pageSize);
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
            // Export reads the same filters as query and also adds "points", which query does not
            // send.
            params.put("points",actionContext.getParameter("points"));
            params.put("name",actionContext.getParameter("name"));
            params.put("minx",actionContext.getFloatParameter("minx"));
            params.put("maxx",actionContext.getFloatParameter("maxx"));
            params.put("miny",actionContext.getFloatParameter("miny"));
            params.put("maxy",actionContext.getFloatParameter("maxy"));
            params.put("zoom",actionContext.getIntegerParameter("zoom"));
            params.put("roadtype",actionContext.getIntegerParameter("roadtype"));
            params.put("bkcolor",actionContext.getParameter("bkcolor"));
            params.put("color",actionContext.getParameter("color"));
            PageTool pageTool = dataTable.getPageTool() ;
            int pageSize = pageTool.getPageSize() ;
            // Every matching row, not only the first page, is loaded into the table before it is exported.
            ResultWrapper wrapper = this.roadService.queryData(params, 0, -1);
            BeanUtil.listToDataTable(wrapper.getResult(), dataTable);
            pageTool.setTotalNum(wrapper.getCount());
            //返回的文件名
            String fileName = URLEncoder.encode("路系", "UTF-8");
            String format = actionContext.getParameter("format");
            ExportUtil.dataTableToOut(dataTable, actionContext, fileName,format);
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(actionContext, exp);
        }
    }

    /**
     * Prepares the single-road form. Add mode loads nothing, so the form keeps whatever its
     * controls already hold. Update and view both look up the road by the "id" parameter and copy
     * its properties into the matching controls. View then disables the inputs. A type that
     * matches none of the three codes leaves the form untouched.
     */
    public void doInitMaintain(InitContext initContext){
        try{
            String type = initContext.getParameter("type");
            if(TYPE_ADD.equals(type)){
            }else if(TYPE_UPDATE.equals(type)){
                String id = initContext.getParameter("id") ;
                RoadPojo vo=this.roadService.getObjectById(id);
                BeanUtil.appendObjectToControls(initContext,vo);
            }else if(TYPE_VIEW.equals(type)){
                String id = initContext.getParameter("id") ;
                RoadPojo vo=this.roadService.getObjectById(id);
                BeanUtil.appendObjectToControls(initContext,vo);
                // Of the controls returned for "*", only AbstractInputableView instances have an
                // enabled state, so the instanceof test skips the rest.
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
     * Creates or updates a road from the form. The "points" parameter is a semicolon-separated
     * list of "x,y" pairs, each parsed as floats into a Point while the bounding box is tracked.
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
            // The first pair seeds all four bounds. Without it the bounds would start at 0, and a
            // line lying wholly on one side of 0 would get 0 as a bound.
            boolean start = true;
            for(String pointStr:pss){
                Point p = new Point();
                String[] xy = pointStr.split(",");
                // A missing "points" parameter, a pair without a comma, or non-numeric text throws
                // a runtime exception that the ServiceException catch does not handle, so it
                // leaves the method.
                float x = Float.parseFloat(xy[0]);
                float y = Float.parseFloat(xy[1]);
                p.setX(x);
                p.setY(y);
                // For "1,2;3,5;0,4": (1,2) seeds every bound, (3,5) raises maxx to 3 and maxy to
                // 5, and (0,4) lowers minx to 0, giving x 0..3 and y 2..5.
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
                // Add builds a new RoadPojo from the request parameters, then overwrites its
                // points blob and bounds with the parsed values.
                RoadPojo road = (RoadPojo)BeanUtil.parametersToObject(actionContext,RoadPojo.class);
                road.setPoints(CBlobUtil.createBlob(ps));
                road.setMinx(minx);
                road.setMaxx(maxx);
                road.setMiny(miny);
                road.setMaxy(maxy);
                this.roadService.add(road);
            }else if(TYPE_UPDATE.equals(type)){
                // Update reloads the stored road by id and sets only the fields listed below, so
                // its other stored fields keep their values.
                RoadPojo road = this.roadService.getObjectById(actionContext.getParameter("id"));
                road.setName(actionContext.getParameter("name"));
                road.setPoints(CBlobUtil.createBlob(ps));
                road.setMinx(minx);
                road.setMaxx(maxx);
                road.setMiny(miny);
                road.setMaxy(maxy);
                road.setZoom(actionContext.getIntegerParameter("zoom"));
                road.setRoadtype(actionContext.getIntegerParameter("roadtype"));
                road.setBkcolor(actionContext.getParameter("bkcolor"));
                road.setColor(actionContext.getParameter("color"));
                this.roadService.update(road);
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
     * Deletes by id alone: a fresh RoadPojo carrying only the "id" parameter is handed to the
     * service.
     */
    public void delete(ActionContext actionContext) {
        try{
            RoadPojo road = new RoadPojo() ;
        	road.setId(actionContext.getParameter("id")) ;
        	this.roadService.delete(road) ;
            actionContext.addParameter("result","success");
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(actionContext, exp);
            actionContext.addParameter("result","faild");
        }
    }
}
