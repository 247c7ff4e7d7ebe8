/*
 * A view with an empty control type whose start and end fragments are both null.
 */
package com.lorbevel.view;

public class Body extends AbstractView {

	@Override
	public String getControlType() {
		return "";
	}

	@Override
	protected String doEnd() {
		return null;
	}

	@Override
	protected String doStart() {
		return null;
	}

}
