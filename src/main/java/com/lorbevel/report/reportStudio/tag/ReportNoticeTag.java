/*
 * Builds a Notice view for a notice-board element and fills its list from a report query. doInit
 * copies the tag attributes (id, style, maxSize, contentDataItem, showStyle and a decoded caption)
 * onto a new Notice. doStart casts getView() back to Notice, so it expects the view built in
 * doInit. When contentDataItem splits into exactly three dot-separated parts, the first two choose
 * the data package and object to query and the third names the column copied into the notice list.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.notice.service.INoticeService;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Notice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公告栏标签
 */
public class ReportNoticeTag extends ReportElementTag {
	/**
	 * 显示方式
	 */
	private String showStyle = "panel";
	/**
	 * 公告内容数据项
	 */
	private String contentDataItem;
	/**
	 * 显示条数,默认5条
	 */
	private int maxSize = 5;
	/**
	 * 标题内容
	 */
	private String caption = "";
	/**
	 * 是否显示更多链接
	 */
	private boolean showMore = true;
	/**
	 * 公告栏服务类
	 */
	private INoticeService noticeService = (INoticeService) ContextUtil
			.getBean("noticeService");
	/**
	 * Prints no closing markup and returns 0.
	 */
	@Override
	public int doEnd() throws Exception {
		return 0;
	}
	@Override
	protected AbstractView doInit() {
		Notice notice = new Notice();
		notice.setId(this.getId());
		notice.setStyle(getStyle());
		notice.setMaxSize(maxSize);
		notice.setContentDataItem(contentDataItem);
		notice.setShowStyle(showStyle);
		// caption starts as an empty string, so decoding is skipped only when a caller sets it to
		// null.
		if(this.getCaption()!=null){
			notice.setCaption(Code.decode(getCaption()));
		}
		return notice;
	}
	@Override
	public int doStart() throws Exception {
		Notice notice = (Notice)this.getView();
		// For "pkg.obj.title", ReportUtil.query is called with pkg, obj, 0 and maxSize, and the
		// list gets each row's "title" value. A two-part or four-part value, or a null result,
		// leaves the notice list unset.
		if (contentDataItem != null) {
			String[] ss = contentDataItem.split("\\.");
			if (ss.length == 3) {
				String dataPackage = ss[0];
				String objectName = ss[1];
				String itemName = ss[2];
				ResultWrapper result = ReportUtil.query(dataPackage,
						objectName, 0, maxSize);
				if (result != null) {
					List datas = result.getDatas();
					List list = new ArrayList();
					// Each row is cast to Map, and the item value is added in row order, so the
					// list has one entry per returned row.
					for (int i = 0; i < datas.size(); i++) {
						Map map = (Map) datas.get(i);
						list.add(map.get(itemName));
					}
					notice.setList(list);
					return 0;
				}

			}
		}
		return 0;
	}
	public String getShowStyle() {
		return showStyle;
	}
	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}
	public INoticeService getNoticeService() {
		return noticeService;
	}
	public void setNoticeService(INoticeService noticeService) {
		this.noticeService = noticeService;
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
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
	public boolean getShowMore() {
		return showMore;
	}
	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}
}
