/*
 * Renders an element through another tag class whose name is given at runtime. doStart creates
 * that class by reflection, copies the id, action context, writer and style onto it, and returns
 * its start result. doEnd forwards to the same instance. doInit builds a Self view that records
 * the class name.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Self;

public class ReportSelfTag extends ReportElementTag{
	private String className;

	//按className创建的、实际负责输出的标签
	private ReportElementTag delegateTag;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public int doStart() {
		// With no class name, no delegate is created and the body is simply included.
		if (CommonUtil.isNullorEmpty(className))return BODY_INCLUDE;
		try {
			delegateTag = (ReportElementTag)Class.forName(className).newInstance();
			delegateTag.setId(this.getId());
			delegateTag.setActionContext(this.getActionContext());
			delegateTag.setWriter(this.getWriter());
			delegateTag.setStyle(this.getStyle());
			
			try {
				return delegateTag.doStart();
			} catch (Exception e1) {
				throw new RuntimeException(e1);
			}
		} catch (InstantiationException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		
		return BODY_INCLUDE;
	}

	@Override
	public int doEnd() throws Exception {
		try {
			// If no delegate was created, the NullPointerException raised here is caught and
			// printed, and BODY_INCLUDE is returned.
			return delegateTag.doEnd();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return  BODY_INCLUDE;
	}

	@Override
	protected AbstractView doInit() {
		Self self  = new Self();
		self.setClassName(className);
		this.setValues(self);
		return self;
	}

	
}
