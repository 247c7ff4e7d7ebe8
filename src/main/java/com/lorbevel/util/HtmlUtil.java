/*
 * Builds the HTML fragments and attribute strings that view components use when they render.
 * getPanelStart and getPanelEnd write the opening and closing markup of a frame around a Panel,
 * Notice or FixedWindow in one of three styles: "panel", "group" or "bulge". Only IE browsers
 * other than IE 10 keep the table layout. Every other browser is sent to getPanelStart2 and
 * getPanelEnd2, which write the same frames with divs. Each start call must be paired with the
 * matching end call for the same view, because both pick their branch from the same settings. The
 * remaining static helpers turn a value and its default into an HTML attribute, a JavaScript
 * assignment or a CSS declaration, escape text, convert "{r,g,b}" colours to hex, and prefix URLs
 * with a context path.
 */
package com.lorbevel.util;

import com.lorbevel.view.AbstractView;
import com.lorbevel.view.FixedWindow;
import com.lorbevel.view.Notice;
import com.lorbevel.view.Panel;

import java.util.Map;
import java.util.StringTokenizer;

/**
 * Holds only static helpers and no fields, so calls share no state.
 */
public class HtmlUtil
{
	/**
	 * 取得组件前端页面框架的开始HTML代码(table,div等)
	 * @return 返回的HTML代码
	 */
	public static String getPanelStart(AbstractView view)
	{
		String  img="";//在标题之前加入的图标
		StringBuffer sb = new StringBuffer("");
		String caption="";
		String showStyle="panel";
		String captionIcon="";
		String captionStyle="";
		String contenteStyle="";
		boolean showCaptionBar=true;
		String url = "";
		// Reads the frame settings from the view. A FixedWindow is always drawn as a "panel" and
		// supplies only its caption and caption-bar flag. A Notice supplies only its caption and
		// show style. url is set only from a Panel, so only a Panel can get the trailing iframe.
		if(view instanceof Panel)
		{
			Panel panel=(Panel)view;
			caption=panel.getCaption()==null?"":panel.getCaption();
			showStyle=panel.getShowStyle();
			captionIcon=panel.getCaptionIcon();
			captionStyle=panel.getCaptionStyle();
			showCaptionBar=panel.getShowCaptionBar();
			contenteStyle=panel.getContentStyle();
			url = panel.getPath();
		}
		else if(view instanceof Notice)
		{
			Notice notice=(Notice)view;
			caption=notice.getCaption()==null?"":notice.getCaption();
			showStyle=notice.getShowStyle();
		}
		else if(view instanceof FixedWindow)
		{
			FixedWindow fixedWindow=(FixedWindow)view;
			caption=fixedWindow.getCaption()==null?"":fixedWindow.getCaption();
			showStyle="panel";
			showCaptionBar=fixedWindow.getShowCaptionBar();	
		}
		else
		{
			// Views of any other type get no frame. getPanelEnd returns "" for the same types, so
			// the pair stays balanced.
			return "";
		}
		// 只有非IE10的IE浏览器使用表格布局，其余使用div布局
		if(!view.getBrowser().msie()||(view.getBrowser().msie()&&view.getBrowser().getVersion()==10))	{
			return getPanelStart2(view);
		}
		// A null or unrecognised showStyle matches none of the three branches, so no frame markup
		// is written; only the iframe below can still be added.
		if("panel".equals(showStyle))
		{
			if(!CommonUtil.isNullorEmpty(captionIcon))
			{
				// The icon path is joined to the context path with no separator, so captionIcon
				// needs its own leading slash. For example, context "/app" and "/img/a.png" give
				// src "/app/img/a.png".
				img="<img align=absmiddle src=\""+view.getContextPath()+captionIcon+"\"/>&nbsp;";
			}			
			// Opens the outer div and a three-column table whose middle column holds the content.
			// Cell ids are built from the view id: view "p1" gives "p1_topl", "p1_topc" and
			// "p1_topr".
			sb.append("<div class=\"epanel "+" \""+view.getProperties()+"><table class=\"panelTable\">");
			String cs=captionStyle;
			if(showCaptionBar){
				sb.append("<tr class=\"panel-header\" ><td  class=\"panel-head-td1\" id=\""+view.getId()+"_topl\"></td>");
				// The style attribute is added only when captionStyle is non-null and non-empty.
				// The icon, if any, comes before the caption text.
				sb.append("<td  class=\"panel_caption panel-head-td2\" id=\""+view.getId()+"_topc\" "+(cs!=null&&!cs.equals("")? " style=\""+cs+"\"":"")+">"+img+caption+"</td>");
				sb.append("<td class=\"panel-head-td4\" id=\""+view.getId()+"_topr\" width=\"10\"></td>");
				sb.append("</tr>");
				
				sb.append("<tr class=\"panel-tbody\">");
				sb.append("<td class=\"panel-tbody-td1\"  id=\""+view.getId()+"_centerl\"></td>");
				// The content cell and its panel_content div are left open here. getPanelEnd
				// closes them with "</div></td>" before it adds the right cell and the footer row.
				sb.append("<td class=\"panel-tbody-content\"><div class=\"panel_content\">");
			}else{
				// Without a caption bar the header row still has three empty cells, under the
				// nobar class names. The body row therefore has the same column layout, and
				// getPanelEnd only has to switch the class of the right cell.
				sb.append("<tr class=\"panel-header-nobar\"><td class=\"panel-head-nobar-td1\" ></td>");
				sb.append("<td class=\"panel-head-nobar-td2\" ></td>");
				sb.append("<td class=\"panel-head-nobar-td3\" ></td>");
				sb.append("</tr>");	
				sb.append("<tr class=\"panel-tbody-nobar\">");
				sb.append("<td class=\"panel-tbody-nobar-td1\"></td>");
				sb.append("<td class=\"panel-tbody-content\"><div class=\"panel_content\">");				
			}
		}
		else if("group".equals(showStyle))
		{
			// The view properties are written on both the outer div and the fieldset. The caption
			// becomes the legend text. The three elements opened here are closed by
			// "</div></fieldset></div>" in getPanelEnd.
			sb.append("<div class=\"groupbox-div gridLayoutItem\" "+view.getProperties()+">");//group	
			sb.append("<fieldset class=\"groupbox \" "+view.getProperties()+" > <legend class=\"groupbox_title\">"+caption+"</legend>");
			sb.append("<div class=\"panel_content-div panel_content\" >");
		}
		else if("bulge".equals(showStyle))
		{
			// The bulgePanel div takes the view properties. The header block and the nested tables
			// are built only when the caption bar is shown, while the content div at the end of
			// this branch is opened in both cases.
			sb.append("<div class=\"bulgePanel\" "+view.getProperties());
			sb.append(">");
			if(showCaptionBar)
			{
				sb.append("<div class=\"head\">");
				sb.append("<div class=\"title\">");
				sb.append("<div class=\"head-left\">");			
				sb.append("</div>");					
				sb.append("<div class=\"head-center\">");
				sb.append(caption);
				sb.append("</div>");
				sb.append("<div class=\"head-right\">");			
				sb.append("</div>");				
				sb.append("</div>");
				sb.append("<div class=\"bk\">");
				sb.append("<table style=\"width:100%\"><tr><td>");
				sb.append("<div class=\"bk-left\">");	
				sb.append("</div>");
				sb.append("</td><td class=\"bk-center\" style=\"width:100%;height: 32px;\">");
				sb.append("</td><td>");
				sb.append("<div class=\"bk-right fontContent\">");
				// The link is written only for a Notice whose getShowMore is true, and it carries
				// no href in this markup.
				if(view instanceof Notice)
				{
					Notice notice = (Notice)view;
					if(notice.getShowMore()){
						sb.append("<a class=\"noticeHref\" target=\"_blank\">更多</a>");
					}				
				}			
				sb.append("</div>");
				sb.append("</td></tr></table>");
				sb.append("</div>");				
				sb.append("</div>");
				sb.append("<div class=\"content\">");
				sb.append("<table style=\"width:100%;height:100%\"><tr><td "+"");
				sb.append(">");
				sb.append("<div class=\"top\">");
				sb.append("<table style=\"width:100%\"><tr><td "+"");
				sb.append(">");
				sb.append("<div class=\"top-left\">");	
				sb.append("</div>");
				sb.append("</td><td style=\"width:100%\">");
				sb.append("<div class=\"top-center\">");
				sb.append("</div>");
				sb.append("</td><td "+"");
				sb.append(">");
				sb.append("<div class=\"top-right\">");		
				sb.append("</div>");					
				sb.append("</td></tr></table>");
				sb.append("</div>");
				// The second outer row is given full height so the content-center table below can
				// stretch to fill the frame.
				sb.append("</td></tr><tr height=100%><td height=\"100%\">");
				sb.append("<div class=\"content-center\">");
				sb.append("<table style=\"width:100%;height:100%\"><tr><td "+"");
				sb.append(">");
				sb.append("<div class=\"content-center-left\">");
				sb.append("</div>");
				sb.append("<div class=\"content-center-left2\">");
				sb.append("</div>");
				sb.append("</td><td style=\"width:100%;height:100%\">");
				sb.append("<div class=\"content-center-center\">");
			}	 
			// In both bulge forms this content div is the innermost element left open. Without a
			// caption bar, getPanelEnd closes it and the bulgePanel div with "</div></div>".
			sb.append("<div class=\"panel_content-div panel_content\" >");
		}			
		// Removes the width, height, four margin and display keys from the map that getStyleMap
		// returns, then converts what remains with AbstractView.toCssString. A null map skips both
		// steps.
		Map styleMap= view.getStyleMap();
		String styleString=null;
		if(styleMap!=null)
		{
			styleMap.remove("width");
			styleMap.remove("height");
			styleMap.remove("margin-left");
			styleMap.remove("margin-right");
			styleMap.remove("margin-top");
			styleMap.remove("margin-bottom");
			styleMap.remove("display");
			styleString=AbstractView.toCssString(styleMap,view);			
		}
		// The iframe goes inside the content element that is still open, and only when the Panel
		// has a non-empty path. No src is set on it in this markup.
		if(!CommonUtil.isNullorEmpty(url)){
			sb.append("<iframe  width=\"100%\" height=\"100%\" style=\"border: 0px\" frameborder=\"0\" ></iframe>");
		}				
		return sb.toString();		
	}
	
	/**
	 * 取得组件前端页面框架的结束HTML代码(table,div等)
	 * @return 返回的HTML代码
	 */
	public static String getPanelEnd(AbstractView view)
	{
		// Repeats the settings lookup of getPanelStart so the end markup takes the same view-kind,
		// style and caption-bar branch. Both calls must see the same settings to emit tags that
		// match.
		String  img="";//在标题之前加入的图标
		StringBuffer sb = new StringBuffer("");
		String caption="";
		String showStyle="panel";
		String captionIcon="";
		String captionStyle="";
		String contenteStyle="";
		boolean showCaptionBar=true;
		String url = "";
		if(view instanceof Panel)
		{
			Panel panel=(Panel)view;
			caption=panel.getCaption()==null?"":panel.getCaption();
			showStyle=panel.getShowStyle();
			captionIcon=panel.getCaptionIcon();
			captionStyle=panel.getCaptionStyle();
			showCaptionBar=panel.getShowCaptionBar();
			contenteStyle=panel.getContentStyle();
			url = panel.getPath();
		}
		else if(view instanceof Notice)
		{
			Notice notice=(Notice)view;
			caption=notice.getCaption()==null?"":notice.getCaption();
			showStyle=notice.getShowStyle();
		}
		else if(view instanceof FixedWindow)
		{
			FixedWindow fixedWindow=(FixedWindow)view;
			caption=fixedWindow.getCaption()==null?"":fixedWindow.getCaption();
			showStyle="panel";
			showCaptionBar=fixedWindow.getShowCaptionBar();	
		}
		else
		{
			return "";
		}
		// 只有非IE10的IE浏览器使用表格布局，其余使用div布局
		if(!view.getBrowser().msie()||(view.getBrowser().msie()&&view.getBrowser().getVersion()==10))	{
			// Same test as in getPanelStart, so a div-layout start is always closed by
			// getPanelEnd2.
			return getPanelEnd2(view);
		}
		if("panel".equals(showStyle))
		{
			// Closes the panel_content div and the middle cell left open by getPanelStart. The
			// right cell keeps the "_centerr" id, and its class follows the caption-bar flag.
			sb.append("</div></td>");	
			if(showCaptionBar){
				sb.append("<td class=\"panel-tbody-td3\" id=\""+view.getId()+"_centerr\"></td>");
			}else{
				sb.append("<td class=\"panel-tbody-nobar-td3\" id=\""+view.getId()+"_centerr\"></td>");
			}			
			sb.append("</tr>");
			// The footer row has three empty cells with "_bottoml", "_bottomc" and "_bottomr" ids.
			// The final "</table></div>" closes the table and the epanel div.
			sb.append("<tr class=\"panel-tfoot\">");
			sb.append("<td class=\"panel-tfoot-td1\" id=\""+view.getId()+"_bottoml\"></td>");
			sb.append("<td class=\"panel-tfoot-td2\" id=\""+view.getId()+"_bottomc\"></td>");
			sb.append("<td class=\"panel-tfoot-td3\" id=\""+view.getId()+"_bottomr\"></td>");
			sb.append("</tr></table></div>");
		}
		else if("group".equals(showStyle))
		{
			sb.append("</div></fieldset></div>");
		}
		else if("bulge".equals(showStyle))
		{
			// The caption-bar form unwinds the nested bulge tables, adding the right column and
			// the bottom row on the way. The plain form only has the content div and the
			// bulgePanel div to close.
			if(showCaptionBar)
			{			
				sb.append("</div></div></div></td><td >");
				sb.append("<div class=\"content-center-right\">");	
				sb.append("</div>");
				sb.append("</td></tr></table>");
				sb.append("</div>");
				sb.append("</td></tr><tr><td>");
				sb.append("<div class=\"bottom\">");
				sb.append("<table style=\"width:100%\"><tr><td "+"");
				sb.append(">");
				sb.append("<div class=\"bottom-left\">");	
				sb.append("</div>");
				sb.append("</td><td style=\"width:100%\">");
				sb.append("<div class=\"bottom-center\">");
				sb.append("</div>");
				sb.append("</td><td "+"");
				sb.append(">");
				sb.append("<div class=\"bottom-right\">");
				sb.append("</div>");
				sb.append("</td></tr></table>");
				sb.append("</div>");
				sb.append("</td></tr></table>");
				sb.append("</div></div>");
			}else{				
				sb.append("</div></div>");
			}					
		}
		// For an unrecognised showStyle no branch runs and the result is "".
		return sb.toString();
	}
	/**
	 * 取得组件前端页面框架的开始HTML代码(table,div等)
	 * @return 返回的HTML代码
	 */
	public static String getPanelStart2(AbstractView view)
	{
		// Div-only counterpart of getPanelStart, called from it for non-IE browsers and IE 10. It
		// does no layout test of its own, so a direct call always yields div markup. Table cells
		// become divs with panel2- class names, and the cells carry no ids.
		String  img="";//在标题之前加入的图标
		StringBuffer sb = new StringBuffer("");
		String caption="";
		String showStyle="panel";
		String captionIcon="";
		String captionStyle="";
		String contenteStyle="";
		String url = "";
		boolean showCaptionBar=true;
		System.out.println(view.getBrowser().getVersion());
		if(view instanceof Panel)
		{
			Panel panel=(Panel)view;
			caption=panel.getCaption()==null?"":panel.getCaption();
			showStyle=panel.getShowStyle();
			captionIcon=panel.getCaptionIcon();
			captionStyle=panel.getCaptionStyle();
			showCaptionBar=panel.getShowCaptionBar();
			contenteStyle=panel.getContentStyle();
			url=panel.getPath();
		}
		else if(view instanceof Notice)
		{
			Notice notice=(Notice)view;
			caption=notice.getCaption()==null?"":notice.getCaption();
			showStyle=notice.getShowStyle();
		}
		else if(view instanceof FixedWindow)
		{
			FixedWindow fixedWindow=(FixedWindow)view;
			caption=fixedWindow.getCaption()==null?"":fixedWindow.getCaption();
			showStyle="panel";
			showCaptionBar=fixedWindow.getShowCaptionBar();	
		}
		else
		{
			return "";
		}
		
		if("panel".equals(showStyle))
		{
			if(!CommonUtil.isNullorEmpty(captionIcon))
			{
				img="<img align=absmiddle src=\""+view.getContextPath()+captionIcon+"\"/>&nbsp;";
			}			
			// Opens the same epanel div as the table form, but no table follows.
			sb.append("<div class=\"epanel "+" \""+view.getProperties()+">");	
			String cs=captionStyle;
			if(showCaptionBar){
				sb.append("<div class=\"panel2-header\" ><div class=\"panel2-head-td1\"></div>");
				sb.append("<div class=\"panel_caption panel2-head-td2\" "+(cs!=null&&!cs.equals("")? " style=\""+cs+"\"":"")+">"+img+caption+"</div>");
				sb.append("<div class=\"panel2-head-td4\" width=\"10\"></div>");
				sb.append("</div>");
				
				sb.append("<div class=\"panel2-tbody\">");
				sb.append("<div class=\"panel2-tbody-td1\"></div>");
				// The content div carries both the panel_content and panel2_content classes. It
				// stays open inside panel2-tbody until getPanelEnd2 closes it.
				sb.append("<div class=\"panel_content panel2_content\">");
			}else{
				sb.append("<div class=\"panel2-header-nobar\"><div class=\"panel2-head-nobar-td1\" ></div>");
				sb.append("<div class=\"panel2-head-nobar-td2\" ></div>");
				sb.append("<div class=\"panel2-head-nobar-td3\" ></div>");
				sb.append("</div>");	
				sb.append("<div class=\"panel2-tbody-nobar\">");
				sb.append("<div class=\"panel2-tbody-nobar-td1\"></div>");
				sb.append("<div class=\"panel_content panel2_content\">");				
			}
		}
		else if("group".equals(showStyle))
		{
			sb.append("<div class=\"groupbox-div gridLayoutItem\" "+view.getProperties()+">");//group	
			sb.append("<fieldset class=\"groupbox \" "+view.getProperties()+" > <legend class=\"groupbox_title\">"+caption+"</legend>");
			// Unlike the table form, the content div for group, and for bulge below, has only the
			// panel_content-div class.
			sb.append("<div class=\"panel_content-div\" >");
		}
		else if("bulge".equals(showStyle))
		{
			sb.append("<div class=\"bulgePanel\" "+view.getProperties());
			sb.append(">");
			if(showCaptionBar)
			{
				sb.append("<div class=\"head\">");
				sb.append("<div class=\"title\">");
				sb.append("<div class=\"head-left\">");			
				sb.append("</div>");					
				sb.append("<div class=\"head-center\">");
				sb.append(caption);
				sb.append("</div>");
				sb.append("<div class=\"head-right\">");			
				sb.append("</div>");				
				sb.append("</div>");
				sb.append("<div class=\"bk\">");
				sb.append("<table style=\"width:100%\"><tr><td>");
				sb.append("<div class=\"bk-left\">");	
				sb.append("</div>");
				sb.append("</td><td class=\"bk-center\" style=\"width:100%;height:32px;\">");
				sb.append("</td><td>");
				sb.append("<div class=\"bk-right fontContent\">");
				if(view instanceof Notice)
				{
					Notice notice = (Notice)view;
					if(notice.getShowMore()){
						sb.append("<a class=\"noticeHref\" target=\"_blank\">更多</a>");
					}				
				}			
				sb.append("</div>");
				sb.append("</td></tr></table>");
				sb.append("</div>");				
				sb.append("</div>");
				sb.append("<div class=\"content\">");
				sb.append("<table style=\"width:100%;height:100%\"><tr><td "+"");
				sb.append(">");
				sb.append("<div class=\"top\">");
				sb.append("<table style=\"width:100%\"><tr><td "+"");
				sb.append(">");
				sb.append("<div class=\"top-left\">");	
				sb.append("</div>");
				sb.append("</td><td style=\"width:100%\">");
				sb.append("<div class=\"top-center\">");
				sb.append("</div>");
				sb.append("</td><td "+"");
				sb.append(">");
				sb.append("<div class=\"top-right\">");		
				sb.append("</div>");					
				sb.append("</td></tr></table>");
				sb.append("</div>");
				sb.append("</td></tr><tr height=100%><td height=\"100%\">");
				sb.append("<div class=\"content-center\">");
				sb.append("<table style=\"width:100%;height:100%\"><tr><td "+"");
				sb.append(">");
				sb.append("<div class=\"content-center-left\">");
				sb.append("</div>");
				sb.append("<div class=\"content-center-left2\">");
				sb.append("</div>");
				sb.append("</td><td style=\"width:100%;height:100%\">");
				sb.append("<div class=\"content-center-center\">");
			}	 
			sb.append("<div class=\"panel_content-div\" >");
		}			
		// Same style-map handling as in getPanelStart: the size, margin and display keys are
		// removed from the map before toCssString.
		Map styleMap= view.getStyleMap();
		String styleString=null;
		if(styleMap!=null)
		{
			styleMap.remove("width");
			styleMap.remove("height");
			styleMap.remove("margin-left");
			styleMap.remove("margin-right");
			styleMap.remove("margin-top");
			styleMap.remove("margin-bottom");
			styleMap.remove("display");
			styleString=AbstractView.toCssString(styleMap,view);			
		}
		if(!CommonUtil.isNullorEmpty(url)){
			sb.append("<iframe width=\"100%\" height=\"100%\" style=\"border: 0px\" frameborder=\"0\" ></iframe>");
		}				
		return sb.toString();		
	}
	
	/**
	 * 取得组件前端页面框架的结束HTML代码(table,div等)
	 * @return 返回的HTML代码
	 */
	public static String getPanelEnd2(AbstractView view)
	{
		// Mirrors getPanelEnd for the div layout. It is reached from getPanelEnd under the same
		// browser test that sends getPanelStart to getPanelStart2.
		String  img="";//在标题之前加入的图标
		StringBuffer sb = new StringBuffer("");
		String caption="";
		String showStyle="panel";
		String captionIcon="";
		String captionStyle="";
		String contenteStyle="";
		String url = "";
		boolean showCaptionBar=true;
		if(view instanceof Panel)
		{
			Panel panel=(Panel)view;
			caption=panel.getCaption()==null?"":panel.getCaption();
			showStyle=panel.getShowStyle();
			captionIcon=panel.getCaptionIcon();
			captionStyle=panel.getCaptionStyle();
			showCaptionBar=panel.getShowCaptionBar();
			contenteStyle=panel.getContentStyle();
			url=panel.getPath();
		}
		else if(view instanceof Notice)
		{
			Notice notice=(Notice)view;
			caption=notice.getCaption()==null?"":notice.getCaption();
			showStyle=notice.getShowStyle();
		}
		else if(view instanceof FixedWindow)
		{
			FixedWindow fixedWindow=(FixedWindow)view;
			caption=fixedWindow.getCaption()==null?"":fixedWindow.getCaption();
			showStyle="panel";
			showCaptionBar=fixedWindow.getShowCaptionBar();	
		}
		else
		{
			return "";
		}
		

		if("panel".equals(showStyle))
		{
			// Closes the content div, then adds the right-side div. Its class follows the
			// caption-bar flag, as in the table form.
			sb.append("</div>");
			if(showCaptionBar){
				sb.append("<div class=\"panel2-tbody-td3\"></div>");
			}else{
				sb.append("<div class=\"panel2-tbody-nobar-td3\"></div>");
			}			
			sb.append("</div>");//panel2-tbody
			sb.append("<div class=\"panel2-tfoot\">");
			sb.append("<div class=\"panel2-tfoot-td1\"></div>");
			sb.append("<div class=\"panel2-tfoot-td2\"></div>");
			sb.append("<div class=\"panel2-tfoot-td3\"></div>");
			sb.append("</div></div>");//panel2-tfoot,epanel
		}
		else if("group".equals(showStyle))
		{
			sb.append("</div></fieldset></div>");
		}
		else if("bulge".equals(showStyle))
		{
			if(showCaptionBar)
			{			
				sb.append("</div></div></div></td><td >");
				sb.append("<div class=\"content-center-right\">");	
				sb.append("</div>");
				sb.append("</td></tr></table>");
				sb.append("</div>");
				sb.append("</td></tr><tr><td>");
				sb.append("<div class=\"bottom\">");
				sb.append("<table style=\"width:100%\"><tr><td "+"");
				sb.append(">");
				sb.append("<div class=\"bottom-left\">");	
				sb.append("</div>");
				sb.append("</td><td style=\"width:100%\">");
				sb.append("<div class=\"bottom-center\">");
				sb.append("</div>");
				sb.append("</td><td "+"");
				sb.append(">");
				sb.append("<div class=\"bottom-right\">");
				sb.append("</div>");
				sb.append("</td></tr></table>");
				sb.append("</div>");
				sb.append("</td></tr></table>");
				sb.append("</div></div>");
			}else{				
				sb.append("</div></div>");
			}					
		}
		return sb.toString();
	}
	

	/**
	 * 取得组件HTML属性,如果属性值与默认值相同则本属性返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getAttribute(String attributeName,String currentValue,String defaultValue)
	{
		// Defaults doHtmlEscape to true, so the value passes through escape.
		return getAttribute(attributeName,currentValue,defaultValue,true);
	}
	/**
	 * 取得组件HTML属性,如果属性值与默认值相同则本属性返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 * @param doHtmlEscape 是否进行HTML标签转义
	 */
	public static String getAttribute(String attributeName,String currentValue,String defaultValue,boolean doHtmlEscape)
	{
		// null and "" count as equal. getAttribute("title", null, "") returns "", while
		// getAttribute("title", "a b", "") returns ` title="a&nbsp;b"`. The leading space lets
		// results be appended straight after a tag name or another attribute.
		String s1 = currentValue==null?"":currentValue;
		String s2 = defaultValue==null?"":defaultValue;
		if(!s1.equals(s2))
		{
			return new StringBuilder(" ").append(attributeName).append("=\"").append(doHtmlEscape?HtmlUtil.escape(s1):s1).append("\"").toString();
		}
		return "";
	}
	/**
	 * 取得组件HTML属性,如果属性值与默认值相同则本属性返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getAttribute(String attributeName,int currentValue,int defaultValue)
	{
		// Integer form, with no escaping. ("tabindex", 3, 0) gives ` tabindex="3"`, and (0, 0)
		// gives "".
		if(currentValue!=defaultValue)
		{
			return new StringBuilder(" ").append(attributeName).append("=\"").append(currentValue).append("\"").toString();
		}
		return "";
	}
	/**
	 * 取得组件HTML属性,如果属性值与默认值相同则本属性返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getAttribute(String attributeName,double currentValue,double defaultValue)
	{
		if(currentValue!=defaultValue)
		{
			// The double is printed in Java's default format, so 1 becomes "1.0". ("opacity", 0.5,
			// 1.0) gives ` opacity="0.5"`.
			return new StringBuilder(" ").append(attributeName).append("=\"").append(currentValue).append("\"").toString();
		}
		return "";
	}
	/**
	 * 取得组件HTML属性,如果属性值与默认值相同则本属性返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getAttribute(String attributeName,boolean currentValue,boolean defaultValue)
	{
		if(currentValue!=defaultValue)
		{
			// The boolean is written as the text "true" or "false". When the value equals the
			// default, nothing is written.
			return new StringBuilder(" ").append(attributeName).append("=\"").append(currentValue?"true":"false").append("\"").toString();
		}
		return "";
	}
	/**
	 * 取得组件HTML属性,如果属性值与默认值相同则本属性也返回相应的组件属性值得字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getAttribute2(String attributeName,String currentValue,String defaultValue)
	{
		// Always emits the attribute and always escapes it. A null current value falls back to the
		// default: (null, "x") gives ` n="x"`, and (null, null) gives ` n=""`.
		String s1 = currentValue==null?"":currentValue;
		String s2 = defaultValue==null?"":defaultValue;
		if(!s1.equals(s2)&&currentValue!=null)
		{
			return new StringBuilder(" ").append(attributeName).append("=\"").append(HtmlUtil.escape(s1)).append("\"").toString();
		}
		else
		{
			return new StringBuilder(" ").append(attributeName).append("=\"").append(HtmlUtil.escape(s2)).append("\"").toString();
		}
	}
	/**
	 * 取得组件HTML属性,如果属性值与默认值相同则本属性也返回相应的组件属性值得字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getAttribute2(String attributeName,int currentValue,int defaultValue)
	{
		// Both branches emit, and when the values are equal the default is the current value. The
		// result is therefore always the current value, e.g. (5, 5) gives ` n="5"`.
		if(currentValue!=defaultValue)
		{
			return new StringBuilder(" ").append(attributeName).append("=\"").append(currentValue).append("\"").toString();
		}
		else
		{
			return new StringBuilder(" ").append(attributeName).append("=\"").append(defaultValue).append("\"").toString();
		}
	}	
	/**
	 * 取得组件HTML属性,如果属性值与默认值相同则本属性也返回相应的组件属性值得字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getAttribute2(String attributeName,double currentValue,double defaultValue)
	{
		// 0.0 and -0.0 compare equal here, so a current value of -0.0 with a default of 0.0 prints
		// "0.0".
		if(currentValue!=defaultValue)
		{
			return new StringBuilder(" ").append(attributeName).append("=\"").append(currentValue).append("\"").toString();
		}
		else
		{
			return new StringBuilder(" ").append(attributeName).append("=\"").append(defaultValue).append("\"").toString();
		}
	}
	/**
	 * 取得组件HTML属性,如果属性值与默认值相同则本属性也返回相应的组件属性值得字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getAttribute2(String attributeName,boolean currentValue,boolean defaultValue)
	{
		// As with the int form, the output always shows the current value, e.g. (true, true) gives
		// ` n="true"`.
		if(currentValue!=defaultValue)
			return new StringBuilder(" ").append(attributeName).append("=\"").append(currentValue?"true":"false").append("\"").toString();
		else
			return new StringBuilder(" ").append(attributeName).append("=\"").append(defaultValue?"true":"false").append("\"").toString();
	}

	/**
	 * 取得组件设置属性的JavaScript代码,如果属性值与默认值相同则本属性都返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String setJsAttribute(String attributeName,String currentValue,String defaultValue)
	{
		// Builds a JavaScript assignment, not an HTML attribute. There is no leading space and no
		// escaping: ("o.title", "x", "") gives `o.title="x";`.
		String s1 = currentValue==null?"":currentValue;
		String s2 = defaultValue==null?"":defaultValue;
		if(!s1.equals(s2))
		{
			return new StringBuilder().append(attributeName).append("=\"").append(s1).append("\";").toString();
		}
		return "";
	}
	/**
	 * 取得组件设置属性的JavaScript代码,如果属性值与默认值相同则本属性也返回相应的组件属性值得字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String setJsAttribute2(String attributeName,String currentValue,String defaultValue)
	{
		// Always emits. When the values match, or both are null, the default is written, so (null,
		// null) gives `n="";`.
		String s1 = currentValue==null?"":currentValue;
		String s2 = defaultValue==null?"":defaultValue;
		if(!s1.equals(s2))
			return new StringBuilder().append(attributeName).append("=\"").append(s1).append("\";").toString();
		else
			return new StringBuilder().append(attributeName).append("=\"").append(s2).append("\";").toString();
	}
	/**
	 * 取得组件设置属性的JavaScript代码,如果属性值与默认值相同则本属性都返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String setJsAttribute(String attributeName,int currentValue,int defaultValue)
	{
		// Writes the number unquoted, e.g. ("o.w", 5, 0) gives `o.w=5;`.
		if(currentValue!=defaultValue)
			return new StringBuilder().append(attributeName).append("=").append(currentValue).append(";").toString();
		else
			return "";
	}
	/**
	 * 取得组件设置属性的JavaScript代码,如果属性值与默认值相同则本属性也返回相应的组件属性值得字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String setJsAttribute2(String attributeName,int currentValue,int defaultValue)
	{
		// The output always shows the current value, e.g. (3, 3) gives `n=3;`.
		if(currentValue!=defaultValue)
			return new StringBuilder().append(attributeName).append("=").append(currentValue).append(";").toString();
		else
			return new StringBuilder().append(attributeName).append("=").append(defaultValue).append(";").toString();
	}
	/**
	 * 取得组件设置属性的JavaScript代码,如果属性值与默认值相同则本属性都返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String setJsAttribute(String attributeName,boolean currentValue,boolean defaultValue)
	{
		// Unlike the String and int forms, the boolean forms add a space after the semicolon:
		// `n=true; `.
		if(currentValue!=defaultValue)
			return new StringBuilder().append(attributeName).append("=").append(currentValue).append("; ").toString();
		else
			return "";
	}
	/**
	 * 取得组件设置属性的JavaScript代码,如果属性值与默认值相同则本属性也返回相应的组件属性值得字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String setJsAttribute2(String attributeName,boolean currentValue,boolean defaultValue)
	{
		// The result has the same trailing space as setJsAttribute, and always shows the current
		// value.
		if(currentValue!=defaultValue)
			return new StringBuilder().append(attributeName).append("=").append(currentValue).append("; ").toString();
		else
			return new StringBuilder().append(attributeName).append("=").append(defaultValue).append("; ").toString();
	}
		
	/**
	 * 取得Style属性,如果属性值与默认值相同则本属性返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getStyleAttribute(String attributeName,String currentValue,String defaultValue)
	{
		// Produces a CSS declaration with no spaces, e.g. ("color", "red", null) gives
		// "color:red;". Matching values, or null against "", give "".
		String s1 = currentValue==null?"":currentValue;
		String s2 = defaultValue==null?"":defaultValue;
		if(!s1.equals(s2))
		{
			return new StringBuilder().append(attributeName).append(":").append(s1).append(";").toString();
		}
		return "";
	}
	/**
	 * 取得Style属性,如果属性值与默认值相同则本属性返回默认值字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getStyleAttribute2(String attributeName,String currentValue,String defaultValue)
	{
		// The default is written when it matches the current value, so ("color", null, "red")
		// gives "color:red;".
		String s1 = currentValue==null?"":currentValue;
		String s2 = defaultValue==null?"":defaultValue;
		if(!s1.equals(s2))
		{
			return new StringBuilder().append(attributeName).append(":").append(s1).append(";").toString();
		}
		return new StringBuilder().append(attributeName).append(":").append(s2).append(";").toString();
	}
	
	/**
	 * 获取16进制色值字符串
	 * @param color 颜色值字符串，格式如&quot;{255,204,221}&quot;时转换为16进制色值，不含&quot;{&quot;时原样返回
	 * @return 16进制色值字符串
	 */
	public static String getHexColor(String color)
	{
		// A null colour gives "". Any colour with no "{" is returned unchanged, e.g. "#FF0000".
		if(color==null)
			return "";
		String ss = "#";
		int i = color.indexOf("{");
		if(i==-1)
		{
			return color;
		}
		else
		{
			// Takes the text between the first "{" and the final character, which is taken to be
			// the closing brace. "{255,204,221}" gives "255,204,221".
			color = color.substring(i+1,color.length()-1);
			StringTokenizer st = new StringTokenizer(color,",");
			String s1 = null;
			// countTokens shrinks as tokens are read, so the bound is re-evaluated on each pass.
			// With three components, s and the count go 0/3, 1/2 and 2/1, then stop at 3/0, so
			// exactly three tokens are read.
			for(int s=0;s<st.countTokens()+2;s++)
			{
				s1 = st.nextToken().trim();
				// Each component is parsed as a decimal number, converted to hex, padded to two
				// digits and upper-cased: 255 becomes "FF" and 5 becomes "05". The whole example
				// gives "#FFCCDD". A non-numeric part throws NumberFormatException.
				s1 = Integer.toHexString(Integer.parseInt(s1));
				if(s1.length()<2)
					s1="0"+s1;
				ss += s1.toUpperCase();
			}
			return ss;
		}
	}
	/**
	 * 取得Style属性,如果属性值与默认值相同则本属性返回空字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 * @param defaultValue 属性默认值
	 */
	public static String getStyleAttribute(String attributeName,int currentValue,int defaultValue)
	{
		// Integer form with no unit, e.g. ("z-index", 2, 0) gives "z-index:2;".
		if(currentValue!=defaultValue)
		{
			return new StringBuilder().append(attributeName).append(":").append(currentValue).append(";").toString();
		}
		else
		{
			return "";
		}
	}
	/**
	 * 增加Style属性,如果属性值为空则不增加
	 * @param span_style 原style字符串
	 * @param attributeName 属性名称
	 * @param currentValue 属性值
	 */
	public static String addStyleAttribute(String span_style,String attributeName,String currentValue)
	{
		// Drops the last two characters of span_style, inserts the declaration, then adds a
		// closing quote. ` style="color:red;" ` with ("width", "5px") becomes `
		// style="color:red;width:5px;"`. An empty or null value adds no declaration, and an input
		// shorter than two characters throws.
		span_style=span_style.substring(0,span_style.length()-2)+getStyleAttribute(attributeName,currentValue,"")+"\"";		
		return span_style;
	}
	
	public static String escapeHTML(String text)
	{
		if(text==null||text.equals(""))
			return "";
		StringBuffer buff = new StringBuffer();
		int length = text.length();
		for (int i = 0; i < length; i++)
		{
			char c = text.charAt(i);

			switch (c)
			{
			case '"':
				buff.append("&quot;");
				break;
			case '<':
				buff.append("&lt;");
				break;
			case '>':
				buff.append("&gt;");
				break;
			// Spaces become &nbsp;, and each \r and each \n becomes <br> on its own, so "\r\n"
			// gives two breaks.
			case ' ':
				buff.append("&nbsp;");
				break;
			case '\r':
				buff.append("<br>");
				break;
			case '\n':
				buff.append("<br>");
				break;
			case '\u00a9':
				buff.append("&copy;");
				break;
			case '\u00ae':
				buff.append("&reg;");
				break;
			case '\u2122':
				buff.append("&trade;");
				break;
			default:
				buff.append(c);
				break;
			}
		}
		return buff.toString();
	}
	
	public static String escape(String text)
	{
		// Applies the same mapping as escapeHTML, and also puts a backslash before each "$" and
		// "\": `a$b\c` becomes `a\$b\\c`. getAttribute and getAttribute2 escape values through
		// this method.
		if(text==null||text.equals(""))
			return "";
		StringBuffer buff = new StringBuffer();
		int length = text.length();
		for (int i = 0; i < length; i++)
		{
			char c = text.charAt(i);

			switch (c)
			{
			case '"':
				buff.append("&quot;");
				break;
			case '<':
				buff.append("&lt;");
				break;
			case '>':
				buff.append("&gt;");
				break;
			case ' ':
				buff.append("&nbsp;");
				break;
			case '\r':
				buff.append("<br>");
				break;
			case '\n':
				buff.append("<br>");
				break;
			case '$':
				buff.append("\\$");
				break;
			case '\u00a9':
				buff.append("&copy;");
				break;
			case '\u00ae':
				buff.append("&reg;");
				break;
			case '\u2122':
				buff.append("&trade;");
				break;
			case '\\':
				buff.append("\\\\");
				break;
			default:
				buff.append(c);
				break;
			}
		}
		return buff.toString();
	}
	
	
	/**
	 * 添加contextpath
	 * @param src 原来的相对地址
	 * @param basePath contextpath
	 * @return 带上contextpath的相对地址
	 */
	public static String appendUrl(String src,String basePath)
	{
		// A null src gives "". Otherwise the trimmed src is used from here on.
		if(src!=null)
		{
			src=src.trim();
			if(src.startsWith("http://")||src.startsWith("https://")||src.startsWith("ftp://"))
			{
				return src;
			}
			else
			{
				if(CommonUtil.isNullorEmpty(basePath))
				{
					// With no basePath only a leading slash is ensured: "img/a.png" gives
					// "/img/a.png".
					return src.startsWith("/")?src:("/"+src);
				}
				else
				{
					// Exactly one slash is added between the parts when src lacks one.
					// ("img/a.png", "/app") and ("/img/a.png", "/app") both give "/app/img/a.png".
					return basePath+(src.startsWith("/")?"":"/")+src;
				}
			}
		}
		return "";
	}
	
}
