/*
 * Builds a TabBar view from styling attributes and can generate its tabs from report query data.
 * doInit copies the attributes onto a new TabBar. When refQuery is set, doStart runs that query
 * from the root report definition and creates one tab per row, taking the value and caption from
 * two named columns. Each tab's markup is printed right away and the tab is added to the bar.
 * doEnd prints nothing.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Tab;
import com.lorbevel.view.TabBar;

import java.util.List;
import java.util.Map;

public class ReportTabBarTag extends ReportElementTag {

	private String tabType = "tab"; //标签页的类型

	/**
	 * Returned through the overridden getParameter and copied to the TabBar in doInit.
	 */
	private String parameter;

	private int activeTabIndex = 0; //激活标签页的索引

	/**
	 * The empty default makes doStart skip tab generation entirely.
	 */
	private String refQuery = "";

	/**
	 * A plain column key read directly from each query row, unlike the three-part dotted
	 * references of the select tag.
	 */
	private String displayValueRefDataItem;

	private String useValueRefDataItem;

	//	选项卡的位置
	private String tabPosition;

	//选项卡的颜色
	private String selectColor;

	//包含选项卡的容器按钮样式
	private String tabBarShowStyle = "argle";

	//选项卡的宽度
	private String tabBarWidth;

	//选项卡被选中时的背景图片
	private String tabSelectedBackgroundImage;

	//选项卡不被选中时的背景图片
	private String tabBackgroundImage;

	//选项卡的图片
	private String tabIcon;

	//选项卡被选中时的图片
	private String tabSelectedIcon;

	//表标签的对齐方式
	private String tabAlign;

	//字体对齐方式
	private String fontAlign;

	//选项卡面板转换风格
	private String changeStyle = "lrSlide";

	//选项卡显示风格
	private String tabShowStyle = "normal";

	//统一风格
	private String axisColor = "0-#cc9900-#ffb"; // 轴式 背景色
	/**
	 * These axis-style values and the colors below are passed unchanged onto the TabBar in doInit.
	 */
	private String circleColor = "90-#cc9900-#ffaaaa"; // 轴式 被选中的圆点颜色
	private String animateStyle = "line"; // 轴式 //动画风格
	private int saxisLength = 120; // 轴式length
	private String arrowConfig = "none";//是否显示上下按钮 参数：both(上下都有)、top(上)、bottom(下)
	private String arrowColor = "90-#0000ff-#ffd7ea"; //左右箭头按钮的颜色
	private String selectCircleColor = "90-#ffd7ea-#0000ff";//轴式 被选中的圆点的背景色
	/**
	 * Null unless set, and passed as-is to the view.
	 */
	private String contentBGColor;//内容区的背景色

	public String getContentBGColor() {
		return contentBGColor;
	}

	public void setContentBGColor(String contentBGColor) {
		this.contentBGColor = contentBGColor;
	}

	public String getSelectCircleColor() {
		return selectCircleColor;
	}

	public void setSelectCircleColor(String selectCircleColor) {
		this.selectCircleColor = selectCircleColor;
	}

	public String getTabShowStyle() {
		return tabShowStyle;
	}

	public void setTabShowStyle(String tabShowStyle) {
		this.tabShowStyle = tabShowStyle;
	}

	public String getChangeStyle() {
		return changeStyle;
	}

	public void setChangeStyle(String changeStyle) {
		this.changeStyle = changeStyle;
	}

	public String getFontAlign() {
		return fontAlign;
	}

	public void setFontAlign(String fontAlign) {
		this.fontAlign = fontAlign;
	}

	public String getTabAlign() {
		return tabAlign;
	}

	public void setTabAlign(String tabAlign) {
		this.tabAlign = tabAlign;
	}

	public String getTabBarWidth() {
		return tabBarWidth;
	}

	public void setTabBarWidth(String tabBarWidth) {
		this.tabBarWidth = tabBarWidth;
	}

	public String getTabBarShowStyle() {
		return tabBarShowStyle;
	}

	public void setTabBarShowStyle(String tabBarShowStyle) {
		this.tabBarShowStyle = tabBarShowStyle;
	}

	public String getDisplayValueRefDataItem() {
		return displayValueRefDataItem;
	}

	public void setDisplayValueRefDataItem(String displayValueRefDataItem) {
		this.displayValueRefDataItem = displayValueRefDataItem;
	}

	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

	public String getTabType() {
		return tabType;
	}

	public void setTabType(String tabType) {
		this.tabType = tabType;
	}

	public String getTagType() {
		return "TabSet";
	}

	protected String tabMode;

	public void setTabMode(String tabMode) {
		this.tabMode = tabMode;
	}

	public String getTabMode() {
		return tabMode;
	}

	protected String tabPlacement;

	public void setTabPlacement(String tabPlacement) {
		this.tabPlacement = tabPlacement;
	}

	public String getTabPlacement() {
		return tabPlacement;
	}

	protected String showBorder;

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}

	public String getShowBorder() {
		return showBorder;
	}

	protected String showRightMenu;

	public String getShowRightMenu() {
		return showRightMenu;
	}

	public void setShowRightMenu(String showRightMenu) {
		this.showRightMenu = showRightMenu;
	}

	protected String showNavigatorTab;

	//	是否显示超出指定数量的卡片
	public String getShowNavigatorTab() {
		return showNavigatorTab;
	}

	public void setShowNavigatorTab(String showNavigatorTab) {
		this.showNavigatorTab = showNavigatorTab;
	}

	protected String onBeforeChangeTab;

	public String getOnBeforeChangeTab() {
		return onBeforeChangeTab;
	}

	public void setOnBeforeChangeTab(String onBeforeChangeTab) {
		this.onBeforeChangeTab = onBeforeChangeTab;
	}

	protected String onAfterChangeTab;

	public String getOnAfterChangeTab() {
		return onAfterChangeTab;
	}

	public void setOnAfterChangeTab(String onAfterChangeTab) {
		this.onAfterChangeTab = onAfterChangeTab;
	}

	protected String onBeforeCloseTab;

	public String getOnBeforeCloseTab() {
		return onBeforeCloseTab;
	}

	public void setOnBeforeCloseTab(String onBeforeCloseTab) {
		this.onBeforeCloseTab = onBeforeCloseTab;
	}

	protected String onAfterCloseTab;

	public String getOnAfterCloseTab() {
		return onAfterCloseTab;
	}

	public void setOnAfterCloseTab(String onAfterCloseTab) {
		this.onAfterCloseTab = onAfterCloseTab;
	}

	protected String showDropDownMenu;

	public String getShowDropDownMenu() {
		return showDropDownMenu;
	}

	public void setShowDropDownMenu(String showDropDownMenu) {
		this.showDropDownMenu = showDropDownMenu;
	}

	@Override
	public AbstractView doInit() {
		// doStart and doEnd cast getView() to TabBar, so the view built here must stay a TabBar.
		TabBar tabBar = new TabBar();
		tabBar.setId(this.getId());
		tabBar.setChangeStyle(changeStyle);
		tabBar.setTabType(tabType);
		tabBar.setId(this.getId());
		tabBar.setParameter(parameter);
		tabBar.setTabPosition(tabPosition);
		tabBar.setSelectColor(selectColor);
		tabBar.setShowDropDownMenu(false);
		tabBar.setTabBarShowStyle(tabBarShowStyle);
		tabBar.setTabBarWidth(tabBarWidth);
		tabBar.setTabIcon(tabIcon);
		tabBar.setTabSelectedIcon(tabSelectedIcon);
		tabBar.setTabBackgroundImage(tabBackgroundImage);
		tabBar.setTabSelectedBackgroundImage(tabSelectedBackgroundImage);
		tabBar.setTabAlign(tabAlign);
		tabBar.setTabShowStyle(tabShowStyle);
		tabBar.setFontAlign(fontAlign);
		tabBar.setCircleColor(circleColor);
		tabBar.setAxisColor(axisColor);
		tabBar.setAnimateStyle(animateStyle);
		tabBar.setArrowConfig(arrowConfig);
		tabBar.setSaxisLength(saxisLength);
		tabBar.setArrowColor(arrowColor);
		tabBar.setSelectCircleColor(selectCircleColor);
		tabBar.setContentBGColor(contentBGColor);
		return tabBar;
	}

	public String getRefQuery() {
		return refQuery;
	}

	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}

	@Override
	public int doStart() throws Exception {

		TabBar tabBar = (TabBar) getView();
		
		// The lookup happens before the emptiness check, so getQuery is also called with an empty
		// name; its result is only used when refQuery is non-empty.
		ReportDefinitionTag root = super.getRootTag(this);
		ReportQueryTag refQueryTag = root.getQuery(getRefQuery());
		

		//根据引用查询的数据逐条生成选项卡
		if (!CommonUtil.isNullorEmpty(refQuery)) {
			// Rows are fetched with arguments 0 and -1, and each row becomes one tab. For example,
			// a row {code: A1, title: North}, with use key code and display key title, yields
			// value A1 and caption North. A missing or null column becomes an empty string.
			List<Map> datas = refQueryTag.doQuery(0,-1).getDatas();
			for (int i = 0; i < datas.size(); i++) {
				Map data = datas.get(i);
				Tab tab = new Tab();				
				String useValueStr = data.get(getUseValueRefDataItem()) == null ? "" : data
						.get(getUseValueRefDataItem()).toString();
				String displayValueStr = data.get(
						getDisplayValueRefDataItem()) == null ? "" : data
						.get(getDisplayValueRefDataItem()).toString();


				// Every generated tab shares this tag's name but gets its own "control_"-prefixed
				// UUID id.
				tab.setName(getName());
				tab.setCaption(displayValueStr);
				tab.setId("control_" + UUID.generate());
				tab.setValue(useValueStr);
				// Start and end markup are printed as each row is handled, so generated tabs
				// appear in the output in query row order.
				print(tab.doSelfStart());
				print(tab.doSelfEnd());
				tabBar.addTab(tab);

			}

		}

		return BODY_INCLUDE;
	}

	@Override
	public int doEnd() throws Exception {

		TabBar tabBar = (TabBar) getView();
		// Nothing is printed at end; generated tabs were already written in doStart.
		return BODY_INCLUDE;
	}

	public int getActiveTabIndex() {
		return activeTabIndex;
	}

	public void setActiveTabIndex(int activeTabIndex) {
		this.activeTabIndex = activeTabIndex;
	}

	/**
	 * Overrides the inherited accessors so the value lives in this class's field, which doInit
	 * copies to the TabBar.
	 */
	@Override
	public String getParameter() {
		return parameter;
	}

	@Override
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getTabPosition() {
		return tabPosition;
	}

	public void setTabPosition(String tabPosition) {
		this.tabPosition = tabPosition;
	}

	public String getSelectColor() {
		return selectColor;
	}

	public void setSelectColor(String selectColor) {
		this.selectColor = selectColor;
	}

	public String getTabSelectedBackgroundImage() {
		return tabSelectedBackgroundImage;
	}

	public void setTabSelectedBackgroundImage(String tabSelectedBackgroundImage) {
		this.tabSelectedBackgroundImage = tabSelectedBackgroundImage;
	}

	public String getTabBackgroundImage() {
		return tabBackgroundImage;
	}

	public void setTabBackgroundImage(String tabBackgroundImage) {
		this.tabBackgroundImage = tabBackgroundImage;
	}

	public String getTabIcon() {
		return tabIcon;
	}

	public void setTabIcon(String tabIcon) {
		this.tabIcon = tabIcon;
	}

	public String getTabSelectedIcon() {
		return tabSelectedIcon;
	}

	public void setTabSelectedIcon(String tabSelectedIcon) {
		this.tabSelectedIcon = tabSelectedIcon;
	}

	public String getAxisColor() {
		return axisColor;
	}

	public void setAxisColor(String axisColor) {
		this.axisColor = axisColor;
	}

	public String getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(String circleColor) {
		this.circleColor = circleColor;
	}

	@Override
	public String getAnimateStyle() {
		return animateStyle;
	}

	@Override
	public void setAnimateStyle(String animateStyle) {
		this.animateStyle = animateStyle;
	}

	public int getSaxisLength() {
		return saxisLength;
	}

	public void setSaxisLength(int saxisLength) {
		this.saxisLength = saxisLength;
	}

	public String getArrowConfig() {
		return arrowConfig;
	}

	public void setArrowConfig(String arrowConfig) {
		this.arrowConfig = arrowConfig;
	}

	public String getArrowColor() {
		return arrowColor;
	}

	public void setArrowColor(String arrowColor) {
		this.arrowColor = arrowColor;
	}
}
