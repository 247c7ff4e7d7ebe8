/*
 * Renders a news carousel control from a list of NewsVO items into an HTML string, and reports a
 * smaller settings map than News. In style 0 each item's first image is wrapped in an anchor, and
 * a mask div, the title links and the page links follow the images inside the outer div. In style
 * 1 every image of the first item is shown in a table, with the item's content text in a second
 * row. doEnd sets imageSize to the number of pages it rendered, which toMap then reports.
 */
package com.lorbevel.view;

import com.lorbevel.report.common.exception.ReportConfigException;
import com.lorbevel.report.reportStudio.vo.NewsVO;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.HtmlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class NewsBak extends AbstractView{

	private String caption;
	private String type;
	private int newsShowStyle = 0;//0,一次显示多张，1，一次显示一张
	private int maxSize;//新闻显示数量最大值
	private String contentDataItem;
	private String imagesDataItem;
	private List<NewsVO> list;
	/**
	 * doEnd overwrites this with the number of pages rendered. It has no setter, so toMap reports
	 * 0 until doEnd has run.
	 */
	private int imageSize;
	


	public List<NewsVO> getList() {
		return list;
	}

	public void setList(List<NewsVO> list) {
		this.list = list;
	}

	public String getContentDataItem() {
		return contentDataItem;
	}

	public void setContentDataItem(String contentDataItem) {
		this.contentDataItem = contentDataItem;
	}

	public String getImagesDataItem() {
		return imagesDataItem;
	}

	public void setImagesDataItem(String imagesDataItem) {
		this.imagesDataItem = imagesDataItem;
	}


	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public String getControlType() {
	
		return "News";
	}

	@Override
	public void doInitByJSON(JSONObject jsonObject) {
	}

	

	/**
	 * Adds this control's seven settings to the base map. There are no image size, speed or tool
	 * bar entries.
	 */
	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("caption", getCaption());
		map.put("newsShowStyle", newsShowStyle);
		map.put("imagesDataItem", imagesDataItem);
		map.put("contentDataItem", contentDataItem);
		map.put("maxSize", maxSize);
		map.put("imageSize", imageSize);
		map.put("type", type);
		return map;
	}

	/**
	 * Returns the outer div carrying the base properties. It stays empty for a null list, an empty
	 * list in style 1, or a style other than 0 or 1. No width or height defaults are applied;
	 * images are sized at 100% of their container.
	 */
	@Override
	protected String doEnd() throws Exception {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		StringBuffer stringbuffer = new StringBuffer("<div class=\"news\" " + super.getProperties() + ">");
		StringBuffer pageString = new StringBuffer("<div class=\"news-pages\">");
		StringBuffer titleString = new StringBuffer("<div class=\"news-titles\">");
		if(list!=null)
		{
			if(this.newsShowStyle==0)
			{
				this.imageSize = list.size();
				// Each item becomes one page. Its anchor gets class image, or image showImage at
				// index 0, and wraps the item's first image if it has one. An item without images
				// still yields an empty anchor, which keeps imageNo aligned with the page links.
				for(int i = 0 ;i  < list.size();i++)
				{
					NewsVO news = list.get(i);
					String className = "image";
					String titleClassName = "title";
					if(i == 0)
					{
						className = "image showImage";
						titleClassName = "title active";
						// Page links hold a non-breaking space so that they are not empty
						// elements.
						pageString.append("<a href=\"#\" imageNo=\""+i+"\" newsId=\""+news.getId()+"\" class=\"page active\" >&nbsp;</a>");
					}
					else
					{
						pageString.append("<a href=\"#\" class=\"page\" imageNo=\""+i+"\" newsId=\""+news.getId()+"\" >&nbsp;</a>");
					}
					titleString.append("<a href=\"#\" imageNo=\""+i+"\"  class=\""+titleClassName+"\" newsId=\""+news.getId()+"\" >"+news.getContent()+"</a>");
					stringbuffer.append("<a href=\"#\" imageNo=\""+i+"\" class=\""+className+"\" newsId=\""+news.getId()+"\" >");
					String images = news.getImages();
					if(!CommonUtil.isNullorEmpty(images))
					{
						String[] is = images.split(",");
						if(is.length>0)
						{
							String src =is[0];
							src = HtmlUtil.appendUrl(src,this.getContextPath()); 
							stringbuffer.append("<image class=\"newsImage\" width=\"100%\" imageNo=\""+i+"\" height=\"100%\"  border=\"0px\" src=\""+ src + "\">");
						}
					}
				
					stringbuffer.append("</a>");
				}
				pageString.append("</div>");
				titleString.append("</div>");
				// The mask div, titles and page bar follow the image anchors directly inside the
				// outer div, not in a table.
				stringbuffer.append("<div class=\"news-newstitle-mask\"></div>");
				stringbuffer.append(titleString.toString());
				stringbuffer.append(pageString.toString());
			}
			else if(this.newsShowStyle==1)
			{
				//只显示第一条新闻，并列出它的全部图片
				if(list.size()>0)
				{
					NewsVO news = list.get(0);
					// A null first entry aborts rendering with ReportConfigException.
					if(news==null)
					{
						throw new ReportConfigException("新闻ID配置不正确");
					}
					String images = news.getImages();
					// The table is opened before the images check, so it exists even when the item
					// has no images. Titles and page links are appended inside the images div
					// before that div is closed.
					stringbuffer.append("<table class=\"news-table\"><tr><td height=\"100%\"><div class=\"news-images\">");
					if(!CommonUtil.isNullorEmpty(images))
					{
						String[] is = images.split(",");
						// For example, "a.jpg,b.jpg" gives imageSize 2, two anchors with classes
						// image showImage and image, and page links with imageNo 0 and 1. With no
						// images, imageSize keeps its prior value.
						this.imageSize = is.length;
						for(int i = 0 ;i  < is.length;i++)
						{
							String image = is[i];
	
							image = HtmlUtil.appendUrl(image,this.getContextPath()); 
							String className = "image";
							if(i == 0)
							{
								className = "image showImage";
								pageString.append("<a href=\"#\"  imageNo=\""+i+"\"  class=\"page active\" ></a>");
							}
							else
							{
								pageString.append("<a href=\"#\" imageNo=\""+i+"\"  class=\"page\"  ></a>");
							}
							
							stringbuffer.append("<a href=\"#\" imageNo=\""+i+"\" class=\""+className+"\"  >");
							stringbuffer.append("<image width=\"100%\" height=\"100%\" imageNo=\""+i+"\"   border=\"0px\" src=\""+ image + "\">");
							stringbuffer.append("</a>");
						}
					}
					pageString.append("</div>");
					titleString.append("</div>");
					stringbuffer.append(titleString.toString());
					stringbuffer.append(pageString.toString());
					// The item content appears as plain text in its own row, while the title block
					// appended above holds no links in this style.
					stringbuffer.append("</div></td></tr><tr><td class=\"news-content\">"+news.getContent()+"</td></tr></table>");
				}
			}
		}
		
		
		stringbuffer.append("</div>");
		return stringbuffer.toString();
	}

	@Override
	protected String doStart() {
		
		return null;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getNewsShowStyle() {
		return newsShowStyle;
	}

	public void setNewsShowStyle(int newsShowStyle) {
		this.newsShowStyle = newsShowStyle;
	}

	
	
}
