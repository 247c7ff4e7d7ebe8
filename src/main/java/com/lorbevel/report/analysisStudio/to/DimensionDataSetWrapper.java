/*
 * Builds, for one measure, the trees of member wrappers for the x and y dimension wrappers, then
 * sorts those wrappers into header layers. Dimensions are added first through addXdimensionData
 * and addYdimensionData, then init runs. init takes the depth and leaf totals from the dimension
 * trees and expands each member into a subtree of wrappers. It then files every wrapper into the
 * layer given by its getIndexOfLayers. The levels are computed before the layer pass, because
 * member spans read getLevelX and getLevelY from their data set.
 */
package com.lorbevel.report.analysisStudio.to;

import com.lorbevel.report.analysisStudio.util.AnalysisUtil;
import com.lorbevel.report.cube.po.DimensionMember;

import java.util.ArrayList;
import java.util.List;

/**
 * dimension的一套数据
 * 
 * 
 */
public class DimensionDataSetWrapper {

	/**
	 * Horizontal
	 */
	private List<DimensionWrapper> xdimensions = new ArrayList<DimensionWrapper>();
	/**
	 * Vertical layout direction
	 */
	private List<DimensionWrapper> ydimensions = new ArrayList<DimensionWrapper>();
	/**
	 * 数据
	 */
	private List<List> datas = new ArrayList<List>();

	/**
	 * 度量的名称
	 */
	private String measurementName;

	/**
	 * horizontal 层次数量
	 */
	private int levelX = 0;
	/**
	 * vertical 层次数量
	 */
	private int levelY = 0;

	/**
	 * Leaf member counts summed over the top-level dimensions of each direction, filled by init.
	 */
	private int bottomChildrenSizeX = 0;
	private int bottomChildrenSizeY = 0;

	/**
	 * One list per header level, at position getIndexOfLayers() - 1, holding the member wrappers
	 * that start on that level.
	 */
	private List<List> layersX = new ArrayList<List>();
	private List<List> layersY = new ArrayList<List>();

	/**
	 * The wrappers of the top-level dimensions' own members, which are the roots of the member
	 * trees.
	 */
	List<DimensionMemberWrapper> firstXLevelMembers = new ArrayList<DimensionMemberWrapper>();
	List<DimensionMemberWrapper> firstYLevelMembers = new ArrayList<DimensionMemberWrapper>();
	/**
	 * Wrappers with no children, collected while the trees are built and split by their
	 * dimension's direction.
	 */
	List<DimensionMemberWrapper> bottomXLevelMembers = new ArrayList<DimensionMemberWrapper>();
	List<DimensionMemberWrapper> bottomYLevelMembers = new ArrayList<DimensionMemberWrapper>();

	/**
	 * Counters and lists are not reset here, so a second call adds to them again.
	 */
	public void init() {
		// levelX becomes the deepest dimension chain among the x dimensions. For example, a
		// dimension with one childless child dimension has depth 2.
		for (int i = 0; i < xdimensions.size(); i++) {
			DimensionWrapper d = xdimensions.get(i);
			int level = d.getDimensionToBottomChildrenLevel();
			if (level > levelX) {
				levelX = level;
			}
			firstXLevelMembers.addAll(setChildren(d));
		}

		for (int i = 0; i < ydimensions.size(); i++) {
			DimensionWrapper d = ydimensions.get(i);
			int level = d.getDimensionToBottomChildrenLevel();
			if (level > levelY) {
				levelY = level;
			}
			firstYLevelMembers.addAll(setChildren(d));
		}

		// Each dimension contributes only its leaf dimensions' member counts. For example, A with
		// 3 members and child B with 4 members adds 4.
		for (int i = 0; i < xdimensions.size(); i++) {
			DimensionWrapper d = xdimensions.get(i);
			int childrenSize = d.getBottomChildrenSize();
			bottomChildrenSizeX += childrenSize;
		}
		for (int i = 0; i < ydimensions.size(); i++) {
			DimensionWrapper d = ydimensions.get(i);
			int childrenSize = d.getBottomChildrenSize();
			bottomChildrenSizeY += childrenSize;
		}

		// Creates empty layers numbered 0 to level-1. getIndexOfLayers is 1-based, which is why
		// the stack methods subtract 1.
		int sizeX = levelX;
		for (int i = 0; i < sizeX; i++) {
			layersX.add(new ArrayList());
		}
		int sizeY = levelY;
		for (int i = 0; i < sizeY; i++) {
			layersY.add(new ArrayList());
		}

		getXDimensionLayersStack(firstXLevelMembers);
		getYDimensionLayersStack(firstYLevelMembers);
	}

	/**
	 * Returns the live last layer, or a new empty list when there are no x levels.
	 */
	public List<DimensionMemberWrapper> getXBottomMemberWrappers() {
		if (layersX.size() == 0) {
			return new ArrayList<DimensionMemberWrapper>();
		}
		return (List<DimensionMemberWrapper>) layersX.get(layersX.size() - 1);
	}

	public List<DimensionMemberWrapper> getYBottomMemberWrappers() {
		if (layersY.size() == 0) {
			return new ArrayList<DimensionMemberWrapper>();
		}
		return (List<DimensionMemberWrapper>) layersY.get(layersY.size() - 1);
	}

	public int getXChildrenTotalCount() {
		int count = 0;
		for (int i = 0; i < xdimensions.size(); i++) {
			DimensionWrapper d = xdimensions.get(i);
			// Each x dimension adds its member count times its leaf combinations. For example, 3
			// members over a childless child dimension of 4 members gives 3 * 4 = 12.
			count += d.getMembers().size() * d.getChildrenTotalCount();
		}
		return count;
	}

	/**
	 * Places members depth-first, each parent before its children. A layer index greater than
	 * levelX throws IndexOutOfBoundsException.
	 */
	private void getXDimensionLayersStack(List<DimensionMemberWrapper> members) {
		for (int i = 0; i < members.size(); i++) {
			DimensionMemberWrapper d = members.get(i);
			int l = d.getIndexOfLayers();
			layersX.get(l - 1).add(d);
			if (l == 2) {
				System.out.println("111");
			}
			getXDimensionLayersStack(d.getChildren());
		}
	}

	private void getYDimensionLayersStack(List<DimensionMemberWrapper> members) {
		for (int i = 0; i < members.size(); i++) {
			DimensionMemberWrapper d = members.get(i);
			int l = d.getIndexOfLayers();
			layersY.get(l - 1).add(d);
			getYDimensionLayersStack(d.getChildren());
		}
	}

	/**
	 * Wraps each member of a top-level dimension with a null parent member, passing this data set.
	 * It then grows the member's subtree.
	 */
	private List<DimensionMemberWrapper> setChildren(DimensionWrapper d) {
		List<DimensionMember> members = d.getMembers();
		List<DimensionMemberWrapper> wrappers = new ArrayList<DimensionMemberWrapper>();
		for (int j = 0; j < members.size(); j++) {
			DimensionMember member = members.get(j);
			DimensionMemberWrapper memberWrapper = AnalysisUtil.castDimensionMember(member, d, null, this);
			setChildren2(memberWrapper);
			wrappers.add(memberWrapper);
		}
		return wrappers;
	}

	public List<DimensionMemberWrapper> getFirstXLevelMembers() {
		return firstXLevelMembers;
	}

	public void setFirstXLevelMembers(List<DimensionMemberWrapper> firstXLevelMembers) {
		this.firstXLevelMembers = firstXLevelMembers;
	}

	public List<DimensionMemberWrapper> getFirstYLevelMembers() {
		return firstYLevelMembers;
	}

	public void setFirstYLevelMembers(List<DimensionMemberWrapper> firstYLevelMembers) {
		this.firstYLevelMembers = firstYLevelMembers;
	}

	public List<DimensionMemberWrapper> getBottomXLevelMembers() {
		return bottomXLevelMembers;
	}

	public void setBottomXLevelMembers(List<DimensionMemberWrapper> bottomXLevelMembers) {
		this.bottomXLevelMembers = bottomXLevelMembers;
	}

	public List<DimensionMemberWrapper> getBottomYLevelMembers() {
		return bottomYLevelMembers;
	}

	public void setBottomYLevelMembers(List<DimensionMemberWrapper> bottomYLevelMembers) {
		this.bottomYLevelMembers = bottomYLevelMembers;
	}

	/**
	 * For each child dimension, every member of that dimension is wrapped as a child of this
	 * member, and the new wrappers are then expanded recursively. Each parent member therefore
	 * gets its own copies. For example, A with 2 members over B with 3 members yields 2 roots and
	 * 6 leaves. The dimension's children list must be non-null.
	 */
	private void setChildren2(DimensionMemberWrapper member) {
		DimensionWrapper d = member.getDimensionWrapper();
		List<DimensionWrapper> children = d.getChildren();
		for (int i = 0; i < children.size(); i++) {
			DimensionWrapper dimensionWrapper = children.get(i);
			List<DimensionMemberWrapper> wrappers = AnalysisUtil.castDimensionMember(dimensionWrapper.getMembers(), dimensionWrapper, member, this);
			member.addChildren(wrappers);
			for (int j = 0; j < wrappers.size(); j++) {
				DimensionMemberWrapper w = wrappers.get(j);
				setChildren2(w);
			}
		}
		if (member.getChildren() == null || member.getChildren().size() == 0) {
			// Only DIRECTION_X goes to the x list; any other direction goes to the y list.
			if (d.getDirection() == DimensionWrapper.DIRECTION_X) {
				bottomXLevelMembers.add(member);
			} else {
				bottomYLevelMembers.add(member);
			}
		}
	}

	/**
	 * 获取Y方向的bottom first children的序列号
	 * 
	 * @param dimension
	 * @return
	 */
	private int getYBottomChildrenIndexOfAllChildren(DimensionWrapper dimension) {
		// Lists the y leaf dimensions depth-first, then follows the first-child links down to this
		// dimension's leftmost leaf. It returns that leaf's position, compared by identity. If the
		// leaf is not found it returns 0, the same as the first position.
		List<DimensionWrapper> allChildren = new ArrayList<DimensionWrapper>();
		getYAllChildrenStack(ydimensions, allChildren);
		DimensionWrapper d = dimension;
		while (d.getChildren().size() != 0) {
			d = d.getChildren().get(0);
		}
		DimensionWrapper fd = d;
		for (int i = 0; i < allChildren.size(); i++) {
			if (fd == allChildren.get(i)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Appends childless dimensions from left to right in depth-first order, descending into any
	 * dimension that has children.
	 */
	public void getYAllChildrenStack(List<DimensionWrapper> dimensions, List allChildren) {
		for (int i = 0; i < dimensions.size(); i++) {
			DimensionWrapper d = dimensions.get(i);
			if (d.getChildren().size() == 0) {
				allChildren.add(d);
			} else {
				getYAllChildrenStack(d.getChildren(), allChildren);
			}
		}
	}

	public String getMeasurementName() {
		return measurementName;
	}

	public void setMeasurementName(String measurementName) {
		this.measurementName = measurementName;
	}

	/**
	 * 所有x和y方向dimension的code之和
	 * 
	 * @return
	 */

	public int getDataSetCode() {
		// Adds up the codes of every x and y dimension, for example 3 and 5 give 8. Sums beyond
		// the int range wrap around.
		int code = 0;
		for (int i = 0; i < xdimensions.size(); i++) {
			code += xdimensions.get(i).getCode();
		}
		for (int i = 0; i < ydimensions.size(); i++) {
			code += ydimensions.get(i).getCode();
		}
		return code;
	}

	public void addXdimensionData(DimensionWrapper dimensionDataWrapper) {
		xdimensions.add(dimensionDataWrapper);
	}

	public void addYdimensionData(DimensionWrapper dimensionDataWrapper) {
		ydimensions.add(dimensionDataWrapper);
	}

	public List<DimensionWrapper> getXdimensions() {
		return xdimensions;
	}

	public void setXdimensions(List<DimensionWrapper> xdimensions) {
		this.xdimensions = xdimensions;
	}

	public List<DimensionWrapper> getYdimensions() {
		return ydimensions;
	}

	public void setYdimensions(List<DimensionWrapper> ydimensions) {
		this.ydimensions = ydimensions;
	}

	public List<List> getDatas() {
		return datas;
	}

	public void setDatas(List<List> datas) {
		this.datas = datas;
	}

	public int getLevelX() {
		return levelX;
	}

	public void setLevelX(int levelX) {
		this.levelX = levelX;
	}

	public int getLevelY() {
		return levelY;
	}

	public void setLevelY(int levelY) {
		this.levelY = levelY;
	}

	public List<List> getLayersX() {
		return layersX;
	}

	public void setLayersX(List<List> layersX) {
		this.layersX = layersX;
	}

	public List<List> getLayersY() {
		return layersY;
	}

	public void setLayersY(List<List> layersY) {
		this.layersY = layersY;
	}

	public int getBottomChildrenSizeX() {
		return bottomChildrenSizeX;
	}

	public void setBottomChildrenSizeX(int bottomChildrenSizeX) {
		this.bottomChildrenSizeX = bottomChildrenSizeX;
	}

	public int getBottomChildrenSizeY() {
		return bottomChildrenSizeY;
	}

	public void setBottomChildrenSizeY(int bottomChildrenSizeY) {
		this.bottomChildrenSizeY = bottomChildrenSizeY;
	}

}
