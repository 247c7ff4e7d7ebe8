/*
 * Streams the header area of a stored CrossTable as a PNG image: the table is looked up in
 * ApplicationStorage by the storageId parameter and drawn at the width and height given in the
 * request.
 */
package com.lorbevel.basic.action;

import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.to.ApplicationStorage;
import com.lorbevel.view.CrossTable;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

public class CrossTableAction extends BasicAction{

	public void createHeadInfoImage(ActionContext actionContext) throws Exception {

		String storageId = actionContext.getParameter("storageId");
		
		int width = actionContext.getIntegerParameter("headInfoImageWidth");
		int height = actionContext.getIntegerParameter("headInfoImageHeight");
		
		// The object stored under storageId must be a CrossTable, or the cast fails.
		CrossTable crossTable = (CrossTable)ApplicationStorage.getObject(storageId);		
		
		BufferedImage image = crossTable.createHeadImage(width,height);				
		HttpServletResponse response = actionContext.getResponse();
		// The content type is set before writing because the image bytes go straight to the
		// response stream.
		response.setHeader("Content-Type","image/png");
		ImageIO.write(image,"PNG",response.getOutputStream());	
	}
}
