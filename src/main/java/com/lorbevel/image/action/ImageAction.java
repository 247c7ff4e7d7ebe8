/*
 * Serves and accepts image files under the web application's root directory. zoomImage reads an
 * image named by a path relative to that root, scales it and streams it back as PNG. Both
 * uploadImage entry points delegate to doUploadImage, which parses a multipart request and stores
 * the first acceptable image under a configured folder with a generated name. It then answers with
 * a script that calls loadImage in the parent window. readImage does the same upload and also
 * sends every pixel's colour. isImageExt filters the saved extensions, and escapeJs guards the
 * values placed inside those scripts.
 */
package com.lorbevel.image.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.BasicContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.logging.Log;
import org.apache.struts.action.ActionForward;

/**
 * 系统图片处理类
 */
public class ImageAction extends BasicAction {
	
	private Log logger = LogUtil.getLog(ImageAction.class);
	
	/**
	 * 初始化方法
	 */
	public static void init(){
	}
	
	/**
	 * 图片缩放
	 * @param actionContext
	 * @throws IOException
	 */
	public void zoomImage(ActionContext actionContext) throws IOException{
		
		try {
			// Every call waits two seconds before handling the request; an interrupt only prints
			// its stack trace, and processing goes on.
			Thread.sleep(2000L);
			System.out.println("休息完成");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		String webappPath = actionContext.getRequest().getSession().getServletContext().getRealPath("/");

		// 页面传参
		String url = actionContext.getParameter("url");
		String width = actionContext.getParameter("width");
		String height = actionContext.getParameter("height");
		// A missing width or height stays 0 and is passed to the scaler as such; a non-numeric
		// value throws NumberFormatException out of this method.
		int targetWidth = 0;
		int targetHeight = 0;
		if(!CommonUtil.isNullorEmpty(width)){
			targetWidth = Integer.parseInt(width);
		}
		if(!CommonUtil.isNullorEmpty(height)){
			targetHeight = Integer.parseInt(height);
		}
		
		String image = webappPath+url;
		
		// 获取图片
		File imageFile = new File(image).getCanonicalFile();
		
		String basePath = new File(webappPath).getCanonicalPath();
		// The separator is appended so that a sibling directory whose name merely begins with the
		// root's name, such as /app2 against /app, fails the prefix test.
		if(!basePath.endsWith(File.separator)){
			basePath += File.separator;
		}
		// Canonicalising resolves "..", so a url such as "../x.png" lands outside the root, gets a
		// 404 and nothing is read.
		if(!imageFile.getPath().startsWith(basePath)){
			actionContext.getResponse().sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		
		logger.info("imageFile::" + imageFile);
		
		BufferedImage img = ImageIO.read(imageFile);
		
		Map<RenderingHints.Key, Object> hints = new HashMap<RenderingHints.Key, Object>();
		hints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		BufferedImage scaledImage = GraphicsUtil.scaledImage(img, targetWidth, targetHeight, true, hints);
		
		//这里要设置contentType为"image/png"，不要误设置为"application/octet-stream"
		HttpServletResponse response = actionContext.getResponse();
		response.setHeader("Content-Type", "image/png");
		OutputStream os = response.getOutputStream();
		ImageIO.write(scaledImage, "png", os);
		os.flush();
		os.close();
	}	

	/**
	 * Struts 的图片上传方法
	 * @param actionContext
	 * @return
	 * @throws IOException
	 */
	public ActionForward uploadImage(StrutsActionContext actionContext) throws IOException {
		// Returns a null forward because the reply is written directly to the response.
		doUploadImage(actionContext);
		
		return null;
	}
	
	public void uploadImage(ActionContext actionContext) throws IOException {
		doUploadImage(actionContext);
	}
	
	/**
	 * 图片上传方法
	 * @param actionContext
	 * @throws IOException
	 */
	public void doUploadImage(BasicContext actionContext) throws IOException {
		
		String webappPath = actionContext.getRequest().getSession().getServletContext().getRealPath("/");
		if(!(webappPath.endsWith("/")||webappPath.endsWith("\\"))){
			webappPath+="/";
		}
		
		HttpServletRequest request = actionContext.getRequest();
		
		// Folder relative to the web root, looked up in the platformDefaultConfig code table under
		// imageFilePath; the saved file becomes folder/id plus extension.
		String filePath = CodeInfoCache.newInstance().getCodeInfoVO("platformDefaultConfig",
				"imageFilePath").getCodeinfoValue();
		
		String id = UUID.generate();

		// 209715200 bytes is 200 × 1024 × 1024, so a larger request fails parsing, and the method
		// returns without writing anything.
		DiskFileUpload fu = new DiskFileUpload();
		// 设置允许用户上传文件大小,单位:字节
		fu.setSizeMax(209715200);
		// 设置最多只允许在内存中存储的数据,单位:字节
		fu.setSizeThreshold(1024 * 1024);
		// 设置一般字段的中文处理
		fu.setHeaderEncoding("gbk");

		// 获得参数
		String type = request.getParameter("type");
		// type comes from getParameter before parsing, not from the multipart fields; those fields
		// only become request attributes in the loop below.
		List fileItems = null;
		try {
			fileItems = fu.parseRequest(actionContext.getRequest());
		} catch (FileUploadException e) {
			e.printStackTrace();
			return;
		}
		// 依次处理每个上传的文件
		Iterator i = fileItems.iterator();
		while (i.hasNext()) {
			FileItem fi = (FileItem) i.next();
			if (fi.isFormField()) {
				// 获取表单属性的值
				String content = fi.getString("GBK");
				String fieldName = fi.getFieldName();
				request.setAttribute(fieldName, content);// 表单属性值
				continue;
			}

			try {
				String pathSrc = fi.getName();// 获得上传文件的文件名并写入指定目录

				// 文件名为空则跳过
				if (pathSrc.trim().equals(""))
					continue;

				InputStream is = fi.getInputStream();
				// The whole upload is read into memory at its reported size; the 200 MB cap keeps
				// that size within int range.
				byte[] bs = new byte[(int) fi.getSize()];
				try {
					new DataInputStream(is).readFully(bs);
				} finally {
					is.close();
				}

				// The extension keeps its dot, so "a.b.PNG" gives ".PNG". A name with no dot makes
				// substring throw; the catch below prints it, and the loop moves on.
				String ext = fi.getName().substring(fi.getName().lastIndexOf("."));
				if (!isImageExt(ext))
					continue;
				String rePath = filePath + "/" + id + ext;
				String fileName = webappPath + rePath;

				FileOutputStream fos = new FileOutputStream(fileName);
				fos.write(bs);
				fos.flush();
				fos.close();

				// 总的来说，该方法对上传的文件不缩放，只将第一个文件写入指定路径，其它的放弃。文件名：随机数+原有的后缀

				// 向前台输出切换信息，以执行图片切换，参数：路径,标识
				actionContext.getResponse().getWriter().print("<script>window.parent.loadImage('" + escapeJs(rePath) + "','" + escapeJs(type) + "');</script>");
				return;
			} catch (Exception e) {
				// A failure on one file is only printed, and the next item is tried.
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 图片上传并读取像素方法
	 * @param actionContext
	 * @throws IOException
	 */
	public void readImage(ActionContext actionContext) throws IOException {
		
		String webappPath = actionContext.getRequest().getSession().getServletContext().getRealPath("/");
		if(!(webappPath.endsWith("/") || webappPath.endsWith("\\"))){
			webappPath+="/";
		}
		
		HttpServletRequest request = actionContext.getRequest();
		
		String filePath = CodeInfoCache.newInstance().getCodeInfoVO("platformDefaultConfig",
				"imageFilePath").getCodeinfoValue();
		
		String id = UUID.generate();

		DiskFileUpload fu = new DiskFileUpload();
		// 设置允许用户上传文件大小,单位:字节
		fu.setSizeMax(209715200);
		// 设置最多只允许在内存中存储的数据,单位:字节
		fu.setSizeThreshold(1024 * 1024);
		// 设置一般字段的中文处理
		fu.setHeaderEncoding("gbk");

		// 获得参数
		String type = request.getParameter("type");
		List fileItems = null;
		try {
			fileItems = fu.parseRequest(actionContext.getRequest());
		} catch (FileUploadException e) {
			e.printStackTrace();
			return;
		}
		// 依次处理每个上传的文件
		Iterator i = fileItems.iterator();
		while (i.hasNext()) {
			FileItem fi = (FileItem) i.next();
			if (fi.isFormField()) {
				// 获取表单属性的值
				String content = fi.getString("GBK");
				String fieldName = fi.getFieldName();
				request.setAttribute(fieldName, content);// 表单属性值
				continue;
			}

			try {
				String pathSrc = fi.getName();// 获得上传文件的文件名并写入指定目录

				// 文件名为空则跳过
				if (pathSrc.trim().equals(""))
					continue;

				InputStream is = fi.getInputStream();
				byte[] bs = new byte[(int) fi.getSize()];
				try {
					new DataInputStream(is).readFully(bs);
				} finally {
					is.close();
				}

				String ext = fi.getName().substring(fi.getName().lastIndexOf("."));
				if (!isImageExt(ext))
					continue;
				String rePath = filePath + "/" + id + ext;
				String fileName = webappPath + rePath;
				
				FileOutputStream fos = new FileOutputStream(fileName);
				fos.write(bs);
				fos.flush();
				fos.close();
				
				// If the saved file cannot be decoded, ImageIO.read returns null and getWidth
				// throws. The catch then moves to the next item, with the file already written.
				BufferedImage image = ImageIO.read(new File(fileName));
				 
				int width = image.getWidth();
				int height = image.getHeight();
				
				
				
				StringBuffer sb = new StringBuffer();
				
				// Rows are visited bottom to top and columns left to right. Each pixel is appended
				// as x:y:r:g:b with ';' between entries, and Color drops the alpha. A 2×2 image
				// gives 0:1:…;1:1:…;0:0:…;1:0:….
				for (int k = (height-1); k >= 0; k--) {
					for (int j = 0; j < width; j++) {
						
						int rgb = image.getRGB(j, k);
						Color c = new Color(rgb);
						int r = c.getRed();
						int g = c.getGreen();
						int b = c.getBlue();
						
						if(sb.length()!=0){
							sb.append(";");
						}
						
						sb.append(j + ":" + k + ":" + r + ":" + g + ":" + b);
					}
				}
				
				// 总的来说，该方法对上传的文件不缩放，只将第一个文件写入指定路径，其它的放弃。文件名：随机数+原有的后缀

				// 向前台输出像素信息及切换信息，参数：路径,标识
				actionContext.getResponse().getWriter().print("<script>window.parent.addPixels('" + sb.toString() + "'," + width + "," + height + ");</script>");
				actionContext.getResponse().getWriter().print("<script>window.parent.loadImage('" + escapeJs(rePath) + "','" + escapeJs(type) + "');</script>");
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// 是否为允许保存的图片后缀
	private static boolean isImageExt(String ext) {
		// The comparison ignores case and expects the leading dot, so ".JPG" passes and "jpg" does
		// not.
		String[] allowed = {".jpg", ".jpeg", ".png", ".gif", ".bmp"};
		for (String a : allowed) {
			if (a.equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}
	
	// 转义后放入 <script> 中的 JS 单引号字符串
	private static String escapeJs(String value) {
		if (value == null) {
			// A null value returns null, which the callers' string concatenation prints as the
			// text null.
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char ch : value.toCharArray()) {
			switch (ch) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			// Angle brackets become \x3c and \x3e, so a value cannot close the surrounding script
			// tag; a'b</x becomes a\'b\x3c/x\x3e.
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
}
