/*
 * Concrete request context that adds nothing to the inherited request handling.
 */
package com.lorbevel.basic.to.action;

public class ActionContext extends BasicContext {
	
}
