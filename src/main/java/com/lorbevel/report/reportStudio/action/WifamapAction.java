/*
 * Serves images to the browser as JPEG. createImage takes an image storage id from the form,
 * fetches the BufferedImage through Storage.getObjectAndRemvoe, and encodes it with ImageIO
 * straight to the response. init only sets the JPEG content type and writes no body.
 */
package com.lorbevel.report.reportStudio.action;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.action.ReportBasicAction;
import com.lorbevel.report.reportStudio.form.WifamapForm;
import com.lorbevel.storage.Storage;
import com.lorbevel.wifamap.service.IWifamapService;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;

/**
 * 读取图片的action
 */
public class WifamapAction extends ReportBasicAction {
	private IWifamapService wifamapService = (IWifamapService)getBean("wifamapService");
	
	public ActionForward init(StrutsActionContext actionContext) throws Exception{
		WifamapForm myForm = (WifamapForm)actionContext.getForm();
		myForm.getName();
		
		HttpServletResponse response = actionContext.getResponse();
		response.setHeader("Content-Type", "image/jpeg");
		
		return null;
	}
	
	/**
	 * 根据图片标识获取图片
	 */
	public ActionForward createImage(StrutsActionContext actionContext) throws Exception{
		HttpServletResponse response = actionContext.getResponse();
		// The header is set before anything is written, so it holds even when no image is found.
		response.setHeader("Content-Type", "image/jpeg");
		WifamapForm myForm = (WifamapForm)actionContext.getForm();
		String imageStorageId = myForm.getImageStorageId();
		// The stored object must be a BufferedImage, or the cast throws ClassCastException.
		BufferedImage image = (BufferedImage)Storage.getObjectAndRemvoe(imageStorageId);
		// A missing image, for example an unknown id, ends the request with the JPEG header set
		// and an empty body.
		if (image == null) {
			return null;
		}
		ImageIO.write(image, "JPEG", response.getOutputStream());
		return null;
	}
}
