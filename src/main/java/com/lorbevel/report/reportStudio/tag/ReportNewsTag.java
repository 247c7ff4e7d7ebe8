/*
 * Builds a News view from the tag attributes and, when a content data item is given, fills it with
 * entries read from a report data package. doInit only copies attributes. doStart then parses the
 * dotted data-item paths, runs one query through ReportUtil and turns each returned row into a
 * NewsVO holding a content value and an image value. The view is fetched through getView in
 * doStart, so it must already exist by then.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.report.reportStudio.vo.NewsVO;
import com.lorbevel.util.UUID;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.News;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ReportNewsTag extends ReportElementTag {
	private String type;
	private int newsShowStyle = 0;//新闻展示方式，0：模拟手机，只展示一个新闻
	private String newsId;//新闻信息ID，如果在此指定新闻，将新闻直接显示到新闻控件
	private String contentDataItem;//内容数据项
	private String imagesDataItem;//图片数据项
	/**
	 * Passed both to the News view and as the last argument of the ReportUtil query in doStart.
	 */
	private int maxSize = 5;//最大新闻显示条数
	private String imageWidth;//图片宽度
	private String imageHeight;//图片高度
	private float speed = 5;//滚动速度
	private String contentShowStyle;//内容显示方式，1：标题，2：内容，3：标题和内容
	private String pageToolBarSpace;//如果开启底部翻页组件，定义翻页组件距离底部的高度
	private String pageToolBarHeight;//底部翻页组件的高度
	private String tabIcon;
	private String tabSelectedIcon;
	
	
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

	public String getPageToolBarSpace() {
		return pageToolBarSpace;
	}

	public void setPageToolBarSpace(String pageToolBarSpace) {
		this.pageToolBarSpace = pageToolBarSpace;
	}

	public String getContentShowStyle() {
		return contentShowStyle;
	}

	public void setContentShowStyle(String contentShowStyle) {
		this.contentShowStyle = contentShowStyle;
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

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	@Override
	public int doEnd() throws Exception {
		// Returns 0, as doStart does, and not the BODY_INCLUDE value that the menu tags return.
		return 0;
	}

	@Override
	protected AbstractView doInit() {
		// Copies attributes only; no data is read until doStart.
		News news = new News();
		news.setId(super.getId());
		news.setType(this.type);
		news.setStyle(this.getStyle());
		news.setNewsShowStyle(this.newsShowStyle);
		news.setContentDataItem(contentDataItem);
		news.setImagesDataItem(imagesDataItem);
		news.setMaxSize(this.maxSize);
		news.setImageWidth(this.imageWidth);
		news.setImageHeight(this.imageHeight);
		news.setSpeed(this.speed);
		news.setContentShowStyle(this.contentShowStyle);
		news.setPageToolBarSpace(this.pageToolBarSpace);
		news.setTabIcon(tabIcon);
		news.setTabSelectedIcon(tabSelectedIcon);
		news.setPageToolBarHeight(pageToolBarHeight);
		return news;
	}

	@Override
	public int doStart() throws Exception {
		News news = (News) this.getView();
		// Without a content data item nothing is queried, and the view keeps whatever list it
		// already has.
		if(contentDataItem!=null){
			String[] contentParts = contentDataItem.split("\\.");//规定按着固定规则 DataPackageID.ObjectID.ItemID
			// A missing imagesDataItem, or one of fewer than three dot-separated parts, gives
			// entries without images.
			String[] imageParts = Arrays.copyOf(imagesDataItem == null ? new String[0] : imagesDataItem.split("\\."), 3);
			// Only an exact three-part path triggers the query. For example, "pkg.obj.title" gives
			// package "pkg", object "obj" and row key "title", while a two- or four-part path
			// leaves the list untouched.
			if(contentParts.length==3){
				String dataPackage = contentParts[0];
				String objectName = contentParts[1];
				String itemName = contentParts[2];
				String imageDataPackage = imageParts[0];
				String imageObjectName = imageParts[1];
				// The third image part is the key for the image value, which is read from the same
				// rows the content query returns. For example, "pkg.obj.pic" reads each row's
				// "pic" value, while "pic" alone pads to a null third part.
				String imageItemName = imageParts[2];
				ResultWrapper result = ReportUtil.query(dataPackage, objectName, 0, maxSize);
				// A null result leaves the view's list unset. Otherwise the list is replaced, with
				// an empty list when no rows come back.
				if(result!=null){
					List<Map> datas = result.getDatas();
					List list = new ArrayList();
					for(int i=0;i<datas.size();i++){
						Map map = datas.get(i);
						NewsVO vo = new NewsVO();
						// Each entry gets a fresh UUID, so the same row gets a different id on
						// every run.
						vo.setId(UUID.generate());
						vo.setContent((String)map.get(itemName));
						vo.setImages((String)map.get(imageItemName));
						list.add(vo);
					}
					news.setList(list);
				}
			}
		}
		return 0;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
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

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public String getPageToolBarHeight() {
		return pageToolBarHeight;
	}

	public void setPageToolBarHeight(String pageToolBarHeight) {
		this.pageToolBarHeight = pageToolBarHeight;
	}
	
}
