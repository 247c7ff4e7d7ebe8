/*
 * Builds a tree of report tags from XML markup and drives the tags' life cycle over such trees.
 * startParse reads the XML with dom4j and hands the root element to parseDo. parseDo recursively
 * maps each element name to a configured tag class, fills its properties from the attributes
 * through setAttributesValue, links parent and child, and can call init and doStartTag/doEndTag on
 * the way down. initInner and runInner re-initialise and render a tree that is already built, and
 * the run methods walk it depth first.
 */
package com.lorbevel.basic.util;

import com.lorbevel.basic.to.action.BasicContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.datastruct.Stacks;
import com.lorbevel.report.common.io.ReportPrintWriter;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.tagDefine.ReportTagConfig;
import com.lorbevel.report.common.tagDefine.ReportTagDefine;
import com.lorbevel.report.reportStudio.tag.DialogTag;
import com.lorbevel.report.reportStudio.tag.WizzardTag;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.util.UUID;

import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ParseEngine
{

    public static ReportElementTag startParse(String xml,BasicContext actionContext,boolean run,boolean initAll,String tagStatus)
    {
    	CharArrayWriter cWriter = new CharArrayWriter();
    	ReportPrintWriter writer = new ReportPrintWriter(cWriter);
    	CharArrayWriter cScriptWriter = new CharArrayWriter();
		ReportPrintWriter scriptWriter = new ReportPrintWriter(cScriptWriter);
		
		Stacks storage = new Stacks();
		SAXReader xmlReader = new SAXReader();//创建解析器   
		try
		{
			// do not resolve external entities or DTDs
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			
			// The string is encoded to UTF-8 bytes and read back with the same charset; any parse
			// or build failure ends in the catch below and the method returns null.
			Reader reader = new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8"); 
			Document document = xmlReader.read(reader);
			
			// The root has no parent and starts with init true, so it is always initialised.
			return parseDo(document.getRootElement(), writer,scriptWriter ,null,actionContext,run,true,initAll,tagStatus);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
    }
    
    /**
     * Renders one tag into a new writer: doStartTag, then its children only when it answers
     * BODY_INCLUDE, then doEndTag; at this top level DialogTag and WizzardTag bodies are not
     * excluded.
     */
    public static void run(ReportElementTag tag,BasicContext actionContext) throws Exception
    {
    	CharArrayWriter cWriter = new CharArrayWriter();
    	ReportPrintWriter writer = new ReportPrintWriter(cWriter);
    	
    	tag.setWriter(writer);
    	tag.setActionContext(actionContext);
    	
		int doBody = tag.doStartTag();
		
		if(doBody == ReportElementTag.BODY_INCLUDE)
		{
			List<ReportElementTag> children = tag.getChildren();
			for(int i=0;i<children.size();i++)
	    	{
	    	    ReportElementTag child = children.get(i);
			    run(child,writer,actionContext);   
	    	}
			
		}
		
		tag.doEndTag();
    }
    
    /**
     * The view's child views are cleared first. Then each child whose initInner() is true gets the
     * parent's context, runs init and is recursed into; a child answering false is skipped
     * together with its whole subtree.
     */
    public static void initInner(ReportElementTag tag)
    {
    	List<ReportElementTag> children = tag.getChildren();
    	
    	if(tag.getView() != null)
    	tag.getView().getChildrenViews().clear();
    	
    	for(int i=0;i<children.size();i++)
    	{
    	    ReportElementTag child = children.get(i);
    	    
    	    if(child.initInner())
    	    {    	    
	    	    child.setActionContext(tag.getActionContext());
	    	    child.init();
	    	    initInner(child);
    	    }
    	}
    }
    
    /**
     * Unlike run, the tag itself gets no doStartTag or doEndTag: it is re-initialised, its
     * parameter initial values are set, and only its children are rendered, all into one writer.
     */
    public static void runInner(ReportElementTag tag,StrutsActionContext actionContext) throws Exception
    {
    	CharArrayWriter cWriter = new CharArrayWriter();
    	ReportPrintWriter writer = new ReportPrintWriter(cWriter);
    	
    	tag.setWriter(writer);
    	tag.setActionContext(actionContext);
    	
		
		List<ReportElementTag> children = tag.getChildren();
		
		initInner(tag);
    	
		{
	    	ReportUtil.setParameterInitValue(tag);
			for(int i=0;i<children.size();i++)
	    	{
	    	    ReportElementTag child = children.get(i);
			    run(child,writer,actionContext);   
	    	}
		}
		
		
    }
    
    /**
     * Passes the caller's writer down so a whole subtree writes into one buffer; DialogTag and
     * WizzardTag get start and end calls but their children are not rendered.
     */
    private static void run(ReportElementTag tag,ReportPrintWriter writer,BasicContext actionContext) throws Exception
    {
    	tag.setWriter(writer);
    	tag.setActionContext(actionContext);
    	
		int doBody = tag.doStartTag();
		
		if(!(tag instanceof DialogTag) &&!(tag instanceof WizzardTag) && doBody == ReportElementTag.BODY_INCLUDE)
		{
			List<ReportElementTag> children = tag.getChildren();
			for(int i=0;i<children.size();i++)
	    	{
	    	    ReportElementTag child = children.get(i);
			    run(child,writer,actionContext);   
	    	}
		}
		
		tag.doEndTag();
    }
    
    /**
     * Each attribute goes to a setter whose parameter type comes from the matching getter's return
     * type. Only types whose simple name ends in int, double, float or boolean are converted, and
     * for those an empty value leaves the property untouched; e.g. width="120" on an int property
     * calls setWidth(120). All others get the raw String. Any failure, such as no getter or an
     * unparsable number, skips just that attribute.
     */
    public static void setAttributesValue(Object o,List list)
    {
    	LogUtil.getLog(ParseEngine.class);
		Iterator<Attribute> it = list.iterator();
		while(it.hasNext())
		{
			Attribute attr = it.next();
			String name = attr.getName();
			String value = attr.getValue();
			try
			{
				Class c = o.getClass();
				Method m = c.getMethod("set"+name.substring(0,1).toUpperCase()+name.substring(1,name.length()), ClassUtil.getGetMethod(c,name).getReturnType());
				
				String typeName = ClassUtil.getGetMethod(c,name).getReturnType().getSimpleName();
				
				if(typeName.endsWith("int"))
				{
					if(!CommonUtil.isNullorEmpty(value))
					{
					int v = NumberUtil.castStringToNumber(value).intValue();
					m.invoke(o,v);
					}
				}
				else if(typeName.endsWith("double"))
				{
					if(!CommonUtil.isNullorEmpty(value))
					{
					double v = Double.parseDouble(value);
					m.invoke(o,v);
					}
				}
				else if(typeName.endsWith("float"))
				{
					if(!CommonUtil.isNullorEmpty(value))
					{
					float v = Float.parseFloat(value);
					m.invoke(o,v);
					}
				}
				else if(typeName.endsWith("boolean"))
				{
					if(!CommonUtil.isNullorEmpty(value))
					{
					boolean v = Boolean.parseBoolean(value);
					m.invoke(o,v);
					}
				}
				else
				{
					// Only defaultValue is decoded before it is set; other string attributes are
					// stored as written.
					if("defaultValue".equals(name.trim()))
					{
						value = Code.decode(value);						
					}
					
					m.invoke(o,value);
				}
			}
			catch(Throwable e)
			{
			}
		}
    }
    
    /**
     * Returns null for an element name with no configured tag, and none of its descendants are
     * parsed; it also returns null if building the tag throws. Children are handled depth first,
     * in document order.
     */
    public static ReportElementTag parseDo(Element element,ReportPrintWriter writer,ReportPrintWriter scriptWriter,ReportElementTag parent,BasicContext actionContext,boolean run,boolean init,boolean initAll,String tagStatus)
    {
    	String tagName = element.getName();
    	ReportTagDefine tagDefine = ReportTagConfig.getTag(tagName.trim());
    	
    	if(tagDefine != null)
    	{
    		try
    		{
				List attributes = element.attributes();
				
				ReportElementTag tag = (ReportElementTag)Class.forName(tagDefine.getTagClass()).newInstance();
				
				tag.setTagName(tagName);
				
				setAttributesValue(tag,attributes);
				
				if(parent != null)
				{
					tag.setParent(parent);
					parent.addChildTag(tag);
					// All tags in one tree share a single id map, taken from the root. The key is
					// the tag's id, registered once it is set below.
					tag.setTags(parent.getTags());
				}
				
												
				tag.setWriter(writer);
				tag.setScriptWriter(scriptWriter);
				tag.setActionContext(actionContext);
				tag.setTagStatus(tagStatus);
				tag.setText(element.getText());
		    	
				if(actionContext != null)
		    	tag.setContextPath(actionContext.getContextPath());
		    	
		    	// A missing id is replaced by a generated one so the tag can be keyed in the
		    	// shared map; the root itself is never put in the map.
		    	if(CommonUtil.isNullorEmpty(tag.getId()))
		    	{
		    		tag.setId("report_"+UUID.generate());
		    	}
		    	
		    	if(parent != null)
		    	parent.getTags().put(tag.getId(), tag);
		    	
		    	if(initAll || init)
		    	{
		    		tag.init();
		    	}
		    	
		    	// The result of doStartTag is ignored, so children are parsed and started even if
		    	// the tag would skip its body.
		    	if(run)
		    	{
		    		tag.doStartTag();
		    	}
		    	
		    	List<Element> children = element.elements();
		    	for(int i=0;i<children.size();i++)
		    	{
		    		Element child = children.get(i);
		    		// A child's init flag stays true only while every ancestor's initInner()
		    		// returned true; once false it stays false for that branch, though initAll
		    		// still forces init.
		    		parseDo(child,writer,scriptWriter,tag,actionContext,run,init?tag.initInner():init,initAll,tagStatus);
		    	}
		    	
		    	if(run)
		    	{
					tag.doEndTag();
		    	}
				
				return tag;
			}
    		catch(Exception e)
			{
				e.printStackTrace();
			}
    	}
    	
    	return null;
    }
    
    
}
