/*
 * Renders a news carousel control as one HTML string built from a list of NewsVO items, and
 * exposes its settings through toMap. Setters fill the configuration fields and the list before
 * rendering, and doEnd reads them. In style 0 each news item becomes one page showing its first
 * image; in style 1 every image of the first item becomes a page. Both branches fill three buffers
 * side by side: the image strip, a page tool bar of links and a title block, all keyed by the same
 * imageNo index, and then join them into one table. doEnd also overwrites imageSize with the
 * number of pages it rendered, so toMap called after rendering reports that count.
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

public class News extends AbstractView{

	private String caption;
	private String type;
	private int newsShowStyle = 0;//0,一次显示多张，1，一次显示一张
	private int maxSize;//新闻显示数量最大值
	private String contentDataItem;
	private String imagesDataItem;
	private List<NewsVO> list;
	/**
	 * Number of pages rendered. doEnd sets it to the list size in style 0, or to the image count
	 * of the first item in style 1 when that item has images, replacing any value set before.
	 */
	private int imageSize;
	private String imageWidth;
	private String imageHeight;
	private float speed = 3f;
	/**
	 * Only the string "1" changes the layout: the titles are then drawn inside the image cell with
	 * a -30px top margin so they sit over the images. Any other value, null included, puts the
	 * titles in their own row below the page bar.
	 */
	private String contentShowStyle;
	/**
	 * Inserted verbatim as the CSS margin-left of each tab icon, so it must carry its own unit.
	 */
	private String pageToolBarSpace;
	/**
	 * 新闻页面工具条每个页签的图标
	 */
	private String tabIcon;
	private String tabSelectedIcon;
	/**
	 * 图片下方页面工具条的高度（像素）
	 */
	private String pageToolBarHeight;
	
	public String getPageToolBarHeight() {
		return pageToolBarHeight;
	}

	public void setPageToolBarHeight(String pageToolBarHeight) {
		this.pageToolBarHeight = pageToolBarHeight;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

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
	 * Extends the base map with this control's settings. imageSize holds the count from the last
	 * doEnd run, or the set or default value if none has run yet.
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
		map.put("imageWidth", imageWidth);
		map.put("speed", speed);
		map.put("imageHeight", imageHeight);
		map.put("contentShowStyle", contentShowStyle);
		map.put("pageToolBarSpace", pageToolBarSpace);
		map.put("tabIcon", tabIcon);
		map.put("tabSelectedIcon", tabSelectedIcon);
		map.put("pageToolBarHeight", pageToolBarHeight);
		return map;
	}

	/**
	 * Returns the full news markup: an outer div carrying the base properties and, when list is
	 * set, a table whose first row holds the images and whose later rows hold the page bar and
	 * titles. A null list, an empty list in style 1, or a newsShowStyle other than 0 or 1 all
	 * yield only the empty outer div.
	 */
	@Override
	protected String doEnd() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		StringBuffer stringbuffer = new StringBuffer("<div class=\"news\" " + super.getProperties() + ">");
		// Defaults apply when the value is null or empty. Given values are used as they stand, so
		// callers may pass percentages or units. Height goes into a td height attribute, width
		// into CSS.
		String imageHeightString = "70%";
		if(!CommonUtil.isNullorEmpty(imageHeight))
		{
			imageHeightString = this.imageHeight;
		}
		String imageWidthString = "80%";
		if(!CommonUtil.isNullorEmpty(imageWidth))
		{
			imageWidthString = this.imageWidth;
		}
		StringBuffer titleString = new StringBuffer("<div class=\"news-titles\" >");
		//新闻标题，contentShowStyle为1时叠加在图片上
		if("1".equals(contentShowStyle))
		{
			titleString = new StringBuffer("<div class=\"news-titles\" style=\"margin-top:-30px;width:"+imageWidthString+"\">");
		}
		
		// pageToolBarHeight is written without a unit because px is appended here. The bar is
		// positioned relatively so that the absolutely placed link group added in style 0 anchors
		// to its right edge.
		StringBuffer pageString = new StringBuffer("<div class=\"news-pages\" style=\"width:"+imageWidthString+";height:"+pageToolBarHeight+"px;position:relative\">");
		//下面是页面图标
		String pageIcon = tabIcon;
		// The same icon markup is reused for every page link, active or not. Without a tab icon
		// the page links render as empty anchors.
		String imagePageIcon = "";
		if(!CommonUtil.isNullorEmpty(pageIcon))
		{
			imagePageIcon = "<image border=\"0px\" style=\"margin-left: "+this.pageToolBarSpace+"\" src=\""+HtmlUtil.appendUrl(pageIcon, this.getContextPath())+"\">";
		}
		// Only the color CSS value is passed to the title links, through toCssString.
		Map<String,String> textCss = new HashMap<String, String>();
		textCss.put("color", this.getCssValue("color"));
		String textCssString = toCssString(textCss,this);
		if(list!=null)
		{
			if(this.newsShowStyle==0)
			{
				// Every news item is one page in this style, so imageSize is the item count. For
				// example, a list of 4 items gives pages with imageNo 0 to 3.
				this.imageSize = list.size();
				if("1".equals(contentShowStyle))
				{
					stringbuffer.append("<table class=\"news-table\"><tr><td height=\""+imageHeightString+"\" align=\"center\"><div ><div style=\"width:"+imageWidthString+";text-align:right\" class=\"news-images\">");
				}
				else
				{
					stringbuffer.append("<table class=\"news-table\"><tr><td height=\""+imageHeightString+"\" align=\"center\"><div style=\"width:"+imageWidthString+";text-align:right\" class=\"news-images\">");
				}
				
				pageString.append("<div style=\"position:absolute;right:0px\"  >");
				
				// For each item i, this loop emits a page link and a title link that carry imageNo
				// i and the item id, plus the item's first image. Index 0 is marked active. An
				// item without images still gets its page and title links, so each image keeps the
				// imageNo of its own item rather than its position in the strip.
				for(int i = 0 ;i  < list.size();i++)
				{
					NewsVO news = list.get(i);
					String className = "image";
					String titleClassName = "title";
					if(i == 0)
					{
						className = "image showImage";
						titleClassName = "title active";
						pageString.append("<a href=\"#\" imageNo=\""+i+"\" newsId=\""+news.getId()+"\" class=\"page active\" >"+imagePageIcon+"</a>");
					}
					else
					{
						pageString.append("<a href=\"#\" class=\"page\" imageNo=\""+i+"\" newsId=\""+news.getId()+"\" >"+imagePageIcon+"</a>");
					}
					titleString.append("<a href=\"#\" imageNo=\""+i+"\" style=\""+textCssString+"\" class=\""+titleClassName+"\" newsId=\""+news.getId()+"\" >"+news.getContent()+"</a>");
					// images is a comma-separated list. With "a.jpg,b.jpg", only a.jpg is shown in
					// this style.
					String images = news.getImages();
					if(!CommonUtil.isNullorEmpty(images))
					{
						String[] is = images.split(",");
						if(is.length>0)
						{
							String src =is[0];
							src = HtmlUtil.appendUrl(src,this.getContextPath()); 
							stringbuffer.append("<image class=\"newsImage image\"  width=\"100%\" imageNo=\""+i+"\" height=\"100%\"  border=\"0px\" src=\""+ src + "\">");
						}
					}
				
				}
				pageString.append("</div>");
				pageString.append("</div>");
				titleString.append("</div>");
				// Closes the image div. With the overlay, the titles go inside the first cell,
				// after which the extra wrapper div is closed and the page bar takes the second
				// row. Otherwise the order is images, then the page bar row, then the title row.
				if("1".equals(contentShowStyle))
				{
					stringbuffer.append("</div>"+titleString.toString()+"</div></td></tr><tr><td align=\"center\"  class=\"news-table-pages\">"+pageString.toString()+"</td></tr></table>");
				}
				else
				{
					stringbuffer.append("</div></td></tr><tr><td align=\"center\"  class=\"news-table-pages\">"+pageString.toString()+"</td></tr><tr><td class=\"news-content\">"+titleString.toString()+"</td></tr></table>");
				}
			}
			else if(this.newsShowStyle==1)
			{
				//只显示第一条新闻，并列出它的全部图片
				if(list.size()>0)
				{
					// Only the first item is shown. A null entry there is treated as a
					// configuration error and aborts rendering with ReportConfigException.
					NewsVO news = list.get(0);
					if(news==null)
					{
						throw new ReportConfigException("新闻ID配置不正确");
					}
					if("1".equals(contentShowStyle))
					{
						stringbuffer.append("<table class=\"news-table\"><tr><td height=\""+imageHeightString+"\" align=\"center\"><div ><div style=\"width:"+imageWidthString+";text-align:right\" class=\"news-images\">");
					}
					else
					{
						// This variant gives the image div an id formed from the control id
						// followed by "-news-images".
						stringbuffer.append("<table class=\"news-table\"><tr><td height=\""+imageHeightString+"\" align=\"center\"><div style=\"width:"+imageWidthString+"\" id=\""+id+"-news-images\" class=\"news-images\">");
					}
					String images = news.getImages();
					
					if(!CommonUtil.isNullorEmpty(images))
					{
						String[] is = images.split(",");
						// Each comma-separated image becomes a page. For example,
						// "a.jpg,b.jpg,c.jpg" gives imageSize 3 and page links with imageNo 0 to
						// 2, none of them carrying a newsId. If images is empty, no pages or
						// images are emitted and imageSize keeps its previous value.
						this.imageSize = is.length;
						pageString.append("<div style=\"height:20px\"  >");
						for(int i = 0 ;i  < is.length;i++)
						{
							String image = is[i];
	
							image = HtmlUtil.appendUrl(image,this.getContextPath()); 
							String className = "image";
							if(i == 0)
							{
								className = "image showImage";
								pageString.append("<a href=\"#\"  imageNo=\""+i+"\"  class=\"page active\" >"+imagePageIcon+"</a>");
							}
							else
							{
								pageString.append("<a href=\"#\" imageNo=\""+i+"\"  class=\"page\"  >"+imagePageIcon+"</a>");
							}
							
							stringbuffer.append("<image class=\"newsImage image\" width=\"100%\" height=\"100%\" imageNo=\""+i+"\"   border=\"0px\" src=\""+ image + "\">");
						}
						pageString.append("</div>");
					}
					pageString.append("</div>");
					// A single title link, fixed to imageNo 0, is shown for the item whichever
					// image is active.
					titleString.append("<a class=\"newsContent\" style=\""+textCssString+"\" href=\"#\" imageNo=\"0\"  "+" newsId=\""+news.getId() +"\" >"+news.getContent()+"</a>");
					titleString.append("</div>");
					if("1".equals(contentShowStyle))
					{
						stringbuffer.append("</div>"+titleString.toString()+"</div></td></tr><tr><td align=\"center\"  class=\"news-table-pages\">"+pageString.toString()+"</td></tr></table>");
					}
					else
					{
						stringbuffer.append("</div></td></tr><tr><td align=\"center\"  class=\"news-table-pages\">"+pageString.toString()+"</td></tr><tr><td class=\"news-content\">"+titleString+"</td></tr></table>");
					}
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

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public String getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}

	public String getContentShowStyle() {
		return contentShowStyle;
	}

	public void setContentShowStyle(String contentShowStyle) {
		this.contentShowStyle = contentShowStyle;
	}


	public String getPageToolBarSpace() {
		return pageToolBarSpace;
	}

	public void setPageToolBarSpace(String pageToolBarSpace) {
		this.pageToolBarSpace = pageToolBarSpace;
	}

	public String getTabIcon() {
		return tabIcon;
	}

	public void setTabIcon(String tabIcon) {
		this.tabIcon = tabIcon;
	}

	public String getTabSelectedIcon() {
		return tabSelectedIcon;
	}

	public void setTabSelectedIcon(String tabSelectedIcon) {
		this.tabSelectedIcon = tabSelectedIcon;
	}

	
	
}
