/*
 * Base for flow-diagram nodes: adds name, caption, position, the action class and method, the
 * handling page, the branch and join modes and the active flag to the base map. It also keeps
 * links to its flow and its outgoing routes, which toMap leaves out. doStart and doEnd return
 * null, so doStartView gives empty HTML.
 */
package com.lorbevel.view.flow;

import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 流程节点的基类：位置、标题、处理动作与分支、汇聚模式；节点由所在的流程图绘制，自身不输出HTML
 */
public abstract class FlowNode extends AbstractView {

	private String name;

	private String caption;

	/**
	 * x and y are the node's coordinates on the diagram and go to the browser as plain ints.
	 */
	private int x;

	private int y;

	/** 节点激活时调用的动作类 */
	private String action;

	/** 动作类中以FlowContext为参数的方法 */
	private String method;

	/** 处理页面 */
	private String dealUrl;

	/** 分支模式，0单选、1全选 */
	private int branchMode;

	/** 汇聚模式 */
	private int togetherMode;

	/** 是否为正在等待处理的节点 */
	private boolean active;

	/**
	 * The owning flow and the route list are object links for server-side use; setMyRoutes
	 * replaces the list, while getMyRoutes hands out the live one for adding.
	 */
	private Flow flow;

	/** 从本节点出发的路线 */
	private List<Route> myRoutes = new ArrayList<Route>();

	@Override
	public Map toMap() {
		Map map = super.toMap();
		// name is read through getName so that a subclass override is what the browser sees.
		map.put("name", getName());
		map.put("caption", caption);
		map.put("x", x);
		map.put("y", y);
		map.put("action", action);
		map.put("method", method);
		map.put("dealUrl", dealUrl);
		map.put("branchMode", branchMode);
		map.put("togetherMode", togetherMode);
		map.put("active", active);
		return map;
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	protected String doEnd() {
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getDealUrl() {
		return dealUrl;
	}

	public void setDealUrl(String dealUrl) {
		this.dealUrl = dealUrl;
	}

	public int getBranchMode() {
		return branchMode;
	}

	public void setBranchMode(int branchMode) {
		this.branchMode = branchMode;
	}

	public int getTogetherMode() {
		return togetherMode;
	}

	public void setTogetherMode(int togetherMode) {
		this.togetherMode = togetherMode;
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Flow getFlow() {
		return flow;
	}

	public void setFlow(Flow flow) {
		this.flow = flow;
	}

	public List<Route> getMyRoutes() {
		return myRoutes;
	}

	public void setMyRoutes(List<Route> myRoutes) {
		this.myRoutes = myRoutes;
	}
}
