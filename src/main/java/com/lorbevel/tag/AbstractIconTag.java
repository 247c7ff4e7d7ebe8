/*
 * Base for icon tags, adding a newWindow flag that is false unless set.
 */
package com.lorbevel.tag;

public abstract class AbstractIconTag extends AbstractInvisibleTag {
	
	private boolean newWindow = false;

	public boolean getNewWindow() {
		return newWindow;
	}

	public void setNewWindow(boolean newWindow) {
		this.newWindow = newWindow;
	}
}
