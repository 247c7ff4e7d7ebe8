/*
 * Models a multi-page wizard control. Pages are collected in order through addWizzardPage or
 * setWizzardPages. toMap then flattens into one map tagged CTYPE Wizzard: the event-handler
 * strings, the opacity of the blocking overlay, and each page's own map. The order of the list is
 * the order of the wizzardPages entry in that map.
 */
package com.lorbevel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Wizzard extends AbstractView {

	/**
	 * Each handler field starts as null, and toMap copies it in as is, so an unset handler still
	 * appears as a key with a null value.
	 */
	private int blockUIOpacity = 0;
	private String onBeforeOpen = null;
	private String onAfterOpen = null;
	private String onBeforeCancel = null;
	private String onAfterCancel = null;
	private String onBeforeClose = null;
	private String onAfterClose = null;
	private String onFinish = null;
	private String onNextPage = null;
	private List<WizzardPage> wizzardPages = new ArrayList<WizzardPage>();

	public Map toMap() {
		Map map = super.toMap();
		map.put("blockUIOpacity", blockUIOpacity);
		// The finish handler is published under the key doFinish, not onFinish, so client code
		// reading the map must use that key.
		map.put("doFinish", this.getOnFinish());
		map.put("onBeforeOpen", this.getOnBeforeOpen());
		map.put("onAfterOpen", this.getOnAfterOpen());
		map.put("onBeforeClose", this.getOnBeforeClose());
		map.put("onAfterClose", this.getOnAfterClose());
		map.put("onBeforeCancel", this.getOnBeforeCancel());
		map.put("onAfterCancel", this.getOnAfterCancel());
		map.put("onNextPage", this.getOnNextPage());
		// CTYPE is put after super.toMap(), so it replaces any type value the base view put in.
		map.put("CTYPE", "Wizzard");
		// Each page is converted by its own toMap, so the result holds plain maps, not WizzardPage
		// objects. With no pages, the key still appears, mapped to an empty list.
		List ws = new ArrayList();
		for (int i = 0; i < wizzardPages.size(); i++) {
			WizzardPage wp = wizzardPages.get(i);
			ws.add(wp.toMap());
		}
		map.put("wizzardPages", ws);

		return map;
	}

	public String getControlType() {
		return "Wizzard";
	}

	public Wizzard() {
		super();
	}

	/**
	 * Appends to whichever list is current, which after setWizzardPages is the list passed there;
	 * that list must not be null.
	 */
	public void addWizzardPage(WizzardPage wizzardPage) {
		this.wizzardPages.add(wizzardPage);
	}

	/**
	 * Both render hooks return null rather than an HTML fragment.
	 */
	protected String doEnd() {
		return null;
	}

	protected String doStart() {
		return null;
	}

	public int getBlockUIOpacity() {
		return blockUIOpacity;
	}

	public void setBlockUIOpacity(int blockUIOpacity) {
		this.blockUIOpacity = blockUIOpacity;
	}

	public String getOnBeforeOpen() {
		return onBeforeOpen;
	}

	public void setOnBeforeOpen(String onBeforeOpen) {
		this.onBeforeOpen = onBeforeOpen;
	}

	public String getOnAfterOpen() {
		return onAfterOpen;
	}

	public void setOnAfterOpen(String onAfterOpen) {
		this.onAfterOpen = onAfterOpen;
	}

	public String getOnBeforeCancel() {
		return onBeforeCancel;
	}

	public void setOnBeforeCancel(String onBeforeCancel) {
		this.onBeforeCancel = onBeforeCancel;
	}

	public String getOnAfterCancel() {
		return onAfterCancel;
	}

	public void setOnAfterCancel(String onAfterCancel) {
		this.onAfterCancel = onAfterCancel;
	}

	public String getOnBeforeClose() {
		return onBeforeClose;
	}

	public void setOnBeforeClose(String onBeforeClose) {
		this.onBeforeClose = onBeforeClose;
	}

	public String getOnAfterClose() {
		return onAfterClose;
	}

	public void setOnAfterClose(String onAfterClose) {
		this.onAfterClose = onAfterClose;
	}

	public String getOnFinish() {
		return onFinish;
	}

	public void setOnFinish(String onFinish) {
		this.onFinish = onFinish;
	}

	public String getOnNextPage() {
		return onNextPage;
	}

	public void setOnNextPage(String onNextPage) {
		this.onNextPage = onNextPage;
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes to it show up in later toMap calls.
	 */
	public List<WizzardPage> getWizzardPages() {
		return wizzardPages;
	}

	public void setWizzardPages(List<WizzardPage> wizzardPages) {
		this.wizzardPages = wizzardPages;
	}
}
