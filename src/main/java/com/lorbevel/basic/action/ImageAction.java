/*
 * Sends a BufferedImage held in ApplicationStorage back to the browser as PNG, keyed by the id
 * carried in ImageForm.
 */
package com.lorbevel.basic.action;

import com.lorbevel.basic.form.ImageForm;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.to.ApplicationStorage;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;

public class ImageAction extends BasicAction {
	
	public ActionForward create(StrutsActionContext actionContext) throws Exception  {
		
		ImageForm imageForm = (ImageForm)actionContext.getForm();
		
		String id = imageForm.getId();
		BufferedImage image = (BufferedImage)ApplicationStorage.getObject(id); 
		HttpServletResponse response = actionContext.getResponse();
		response.setHeader("Content-Type","image/png");  
		ImageIO.write(image,"PNG",response.getOutputStream()); 
		// Returning null tells Struts the response is already written, so no forward follows.
		return null;
	}  
}
