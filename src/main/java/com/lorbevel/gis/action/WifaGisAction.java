/*
 * Serves map tiles to a tile viewer. doInit and getImages convert a centre longitude and latitude
 * at a zoom level into tile indices with WifagisUtil and ask the service for the tiles to show
 * there. They publish the tiles as JSON named "gd", with the first tile's x and y as luX and luY.
 * doInit puts that JSON on the request as an attribute, while getImages adds it as an action
 * parameter. image streams one tile's PNG bytes from disk, chosen by the x, y and z parameters.
 */
package com.lorbevel.gis.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.gis.pojo.WifagisimagePojo;
import com.lorbevel.gis.service.IWifagisimageService;
import com.lorbevel.gis.util.WifagisUtil;
import com.lorbevel.util.JSONUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;

public class WifaGisAction extends BasicAction{
	private IWifagisimageService wifagisimageService = (IWifagisimageService)getBean("wifagisimageService");
	@Override
	public void doInit(InitContext initContext) {
		// The first view opens at this fixed centre at zoom 1.
		float longitude = 97;//经度
		float latitude = 30;//纬度
		int zoom = 1;
		int x = WifagisUtil.getImageX(longitude, zoom);
		int y = WifagisUtil.getImageY(latitude, zoom);
		try {
			List<WifagisimagePojo> images = this.wifagisimageService.getShowImages(x, y, zoom);
			Map map = new HashMap() ;
			// When the service returns null or an empty list, "gd" is not set at all.
			if(images!=null&&images.size()>0){
				map.put("luX", images.get(0).getX()) ;
				map.put("luY", images.get(0).getY());
				map.put("images", images) ;
				initContext.getRequest().setAttribute("gd", JSONUtil.toJSONString(map)) ;
			}
		} catch (ServiceException e) {
			// A service failure is only printed, so the page still renders without "gd".
			e.printStackTrace();
		}
		
	}

	public ActionForward image(StrutsActionContext actionContext) {
        HttpServletResponse rsp = actionContext.getResponse() ;
        int x = actionContext.getIntegerParameter("x") ;
        int y = actionContext.getIntegerParameter("y") ;
        int z = actionContext.getIntegerParameter("z") ;
		rsp.setHeader("Content-Type", "image/png");
		
        // Tiles are stored in one folder per zoom: z=2, x=3, y=5 reads the file 3-5-2.png in the
        // folder for zoom 2.
        File file = new File("D:\\wifagis\\"+z+"\\"+x+"-"+y+"-"+z+".png");  
        FileInputStream fos = null;
        try {
    		fos = new FileInputStream(file);
			byte[] b = new byte[fos.available()];
			fos.read(b);
			rsp.getOutputStream().write(b);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing file, becomes a 404 unless the response has already
			// been committed.
			if(!rsp.isCommitted()){
				rsp.setStatus(HttpServletResponse.SC_NOT_FOUND);
			}
		} finally {
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException ignore) {
				}
			}
		}
		// No forward is returned because the tile bytes were written directly to the response.
		return null;
	}

	/**
	 * Works like doInit but takes the centre and zoom from the request, for reloading tiles after
	 * the view moves.
	 */
	public void getImages(ActionContext actionContext){
		float longitude = actionContext.getFloatParameter("centerLongitude");
		float latitude = actionContext.getFloatParameter("centerLatitude");
		int zoom = actionContext.getIntegerParameter("zoom") ;
		int x = WifagisUtil.getImageX(longitude, zoom);
		int y = WifagisUtil.getImageY(latitude, zoom);
		try {
			List<WifagisimagePojo> images = this.wifagisimageService.getShowImages(x, y, zoom);
			Map map = new HashMap() ;
			if(images!=null&&images.size()>0){
				map.put("luX", images.get(0).getX()) ;
				map.put("luY", images.get(0).getY());
				map.put("images", images) ;
				actionContext.addParameter("gd", JSONUtil.toJSONString(map)) ;
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
}
