/*
 * Runs ImageBuilder.builderImages on a fixed local directory with the argument 1 whenever builder
 * is called; the request context is not read.
 */
package com.lorbevel.gis.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.gis.util.ImageBuilder;

public class ManagerAction extends BasicAction {
	
	public void builder(ActionContext actionContext) {
		ImageBuilder.builderImages("D:\\wifagis", 1);
	}

}
