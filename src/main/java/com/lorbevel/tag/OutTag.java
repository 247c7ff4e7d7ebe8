/*
 * Writes a value named by a dotted path such as requestScope.user.name. An optional first segment
 * picks the scope: page, request, session or application. Without one, the name is looked up in
 * the request, session and application in turn. The remaining segments are then resolved one at a
 * time with ClassUtil.getValue, and the result is written HTML-escaped. doEndTag resets the
 * attributes, so a reused instance starts clean.
 */
package com.lorbevel.tag;

import com.lorbevel.util.ClassUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 功能:输出标签
 * <p>Title:  OutTag</p>
 * <p>Description: OutTag</p>
 */
public class OutTag extends TagSupport {
	
	//属性取值
    private String var;
    //值为空时输出空串
    private boolean nullToEmpty=false;
     
    /**
	 * 功能:值为空时是否输出空串
	 * @return boolean
	 */
	public boolean getNullToEmpty() {
		return nullToEmpty;
	}
    /**
	 * 功能:设置值为空时是否输出空串
	 * @return  void
	 */
	public void setNullToEmpty(boolean nullToEmpty) {
		this.nullToEmpty = nullToEmpty;
	}
    /**
	 * 功能:得到属性取值
	 * @return String
	 */
	public String getVar() {
		return var;
	}
	
	 /**
		 * 功能:得到请求
		 * @return  HttpServletRequest 
		 */
	public HttpServletRequest getRequest(){
		// Casts the page's request; the scope lookups below go through it.
		return (HttpServletRequest)super.pageContext.getRequest();
	}

	/**
	 * 功能:设置属性取值
	 * @return  void
	 */
	public void setVar(String var) {
		this.var = var;
	}
    /**
	 * 功能:输出属性取值
	 * @return   int
	 */
	public int  doStartTag() throws JspException{
		if(var!=null){
			// The dot is escaped because split takes a regex; "sessionScope.user.name" gives three
			// segments. A scope prefix must be followed by a name, because vars[1] is read.
			String[] vars=var.split("\\.");
			String name=vars[0];
			Object o=null;
			boolean scope=false;
			if("pageScope".equals(name)){
				name=vars[1];
				scope=true;
				// Page scope is reached only through this explicit prefix; the unprefixed search
				// below never looks in page scope.
				o=pageContext.getAttribute(name);
			}
			else if("requestScope".equals(name)){
				name=vars[1];
				scope=true;
				o=getRequest().getAttribute(name);
			}
			else if("sessionScope".equals(name)){
				name=vars[1];
				scope=true;
				o=getRequest().getSession().getAttribute(name);
			}
			else if("applicationScope".equals(name)){
				name=vars[1];
				scope=true;
				o=getRequest().getSession().getServletContext().getAttribute(name);
			}
			
			// With no prefix, the first non-null result from request, then session, then
			// application is used. Calling getSession() with no argument creates a session if none
			// exists.
			if(!scope){
				if(o==null)
					o=getRequest().getAttribute(name);
				if(o==null)
					o=getRequest().getSession().getAttribute(name);
				if(o==null)
					o=getRequest().getSession().getServletContext().getAttribute(name);
			}
			
			Object out=o;
			int index=1;
			// Skips the segments already used for the lookup. For "user.name" the walk starts at
			// "name"; for "sessionScope.user.name" it also starts at "name", at index 2.
			if(scope) index=2;
			if(o!=null){
				for(int i=index;i<vars.length;i++){//跳过作用域和属性名
					try {
						// If a lookup throws, out becomes null and the remaining segments
						// are skipped.
						out=ClassUtil.getValue(out, vars[i]);
					} catch (Exception e) {
						// Any failed step ends the walk with a null result, so nothing is printed
						// for that path.
						e.printStackTrace();
						out=null;
						break;
					}
				}
			}
			
			JspWriter writer = pageContext.getOut();
			if(out!=null){
				try {
					// Escaping covers whatever toString returns, so attribute values cannot add
					// markup to the page.
					writer.write(escapeHtml(out.toString()));
				} catch (IOException e) {
					throw new JspException(e);
				}
			}else{
				// Writing an empty string changes nothing visible, so a null result prints nothing
				// whether or not nullToEmpty is set.
				if(nullToEmpty){
					try {
						writer.write("");
					} catch (IOException e) {
						throw new JspException(e);
					}
				}
			}
		}
								
		// TagSupport returns SKIP_BODY here, so any body of this tag is ignored.
		return super.doStartTag();
	}
	
	/**
	 * 功能:对输出文本进行HTML转义
	 * @return String
	 */
	private static String escapeHtml(String s) {
		// Replaces &, <, >, " and ' with entities. For example, a<b & "c" becomes a&lt;b &amp;
		// &#034;c&#034;.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				// Quotes are written as numeric entities, so the output is also safe inside quoted
				// attribute values.
				case '"': sb.append("&#034;"); break;
				case '\'': sb.append("&#039;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	 /**
	 * 功能:重置属性
	 * @return   void
	 */
	public void doEnd(){
		nullToEmpty=false;
		var=null;
	}
    /**
	 * 功能:标签结束
	 * @return int  
	 */
	public int  doEndTag() throws JspException{
		// The reset runs before the inherited end handling, so a pooled instance never keeps the
		// previous var or nullToEmpty.
		doEnd();
		return super.doEndTag();
	}
}
