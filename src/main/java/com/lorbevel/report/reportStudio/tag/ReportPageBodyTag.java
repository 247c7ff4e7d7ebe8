/*
 * Renders the report page body as a wrapping div and registers a PageBody view on the enclosing
 * page. doInit casts the parent to ReportPageTag and attaches the new PageBody to that page's Page
 * view, so this tag must sit directly inside a page tag. doStart writes the opening div with the
 * body's CSS, and doEnd closes it.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Page;
import com.lorbevel.view.PageBody;

import java.util.Map;

public class ReportPageBodyTag extends ReportElementTag {

	/**
	 * HTML标准
	 */
	private String htmlstandard;

	@Override
	protected AbstractView doInit() {
		PageBody pageBody=new PageBody();
		
		ReportPageTag page = (ReportPageTag)super.getParent();
		Page pageView = (Page)page.getView();
		pageView.setPageBody(pageBody);
		pageBody.setHtmlstandard(this.htmlstandard);
		
        return pageBody;
    }

	@Override
	public int doStart() {
		PageBody pageBody=(PageBody)this.getView();
		
        StringBuffer sb = new StringBuffer("");
        //将pageBody的style属性应用到外层div上
        Map map = pageBody.getStyleMap();
        
        //使用平铺模式(zoom)时移除背景图片和平铺设置
        String style="";
        if(map!=null){
	        String bgCss="";
	        String bgRepeatCss="";
	        bgCss = (String)map.get("background-image");
	        bgRepeatCss = (String)map.get("background-repeat");
	        // With background-repeat set to zoom, both background keys are removed before CSS is
	        // built. For example, {background-image, background-repeat: zoom, color: red} leaves
	        // only color.
	        if("zoom".equals(bgRepeatCss)){
	        	map.remove("background-image");
	        	map.remove("background-repeat");
	        }
        }
        // A null style map keeps style empty, so the div is written with style="".
        if(map!=null){
        	style = PageBody.toCssString(map, pageBody);
        }
		sb.append("<div class=\"reportPageBody\"  id=\"" + this.getId() + "\" style=\""+style+"\">");

        this.print(sb.toString());
        return BODY_INCLUDE;

	}
	//输出结束标签
	@Override
	public int doEnd() {
        StringBuffer sb = new StringBuffer();
        sb.append("</div>");
        this.print(sb.toString());

        return this.BODY_INCLUDE;
    }

	public String getHtmlstandard() {
		return htmlstandard;
	}

	public void setHtmlstandard(String htmlstandard) {
		this.htmlstandard = htmlstandard;
	}
	
}
