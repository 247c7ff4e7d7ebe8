/*
 * Builds a cross table from column (X) and row (Y) dimension trees and a query result, then
 * renders it as HTML rows, analysis HTML with insert areas and chart links, a jxl sheet, chart XML
 * or a split header image. The constructor runs init, which copies each dimension's members into a
 * member tree, groups them into per-depth layers and collects leaf members per axis, and then
 * formatDatas, which fills one aggregated value per pair of leaf Y row and leaf X column. When the
 * dataClear argument is 1, dataClear then records all-zero columns and rows in zeroColumnIndexs
 * and zeroRowIndexs, which toHtml, toAnalysisHtml and writeToXLS read to omit cells and shrink
 * spans. toHtml and toAnalysisHtml overwrite the axis caption fields that writeToXLS reads, so the
 * sheet's head text depends on call order.
 */
package com.lorbevel.report.common.to;

import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.crossTable.CrossTableValue;
import com.lorbevel.wifachart.util.GraphicsUtil;
import com.lorbevel.xls.vo.XLSCoord;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

/**
 * X members become column headers across the top and Y members become row headers down the left.
 * Rows of formatDatas follow bottomYLevelMembers and its columns follow bottomXLevelMembers, and
 * dataClear, both zero index lists and every data-cell loop in this class depend on that
 * position-for-position match.
 */
public class CrossTableWrapper {
	/**
	 * Top-level dimension nodes of each axis; each node may have child nodes forming a tree, and
	 * setChildren2 sends a node's leaf members to the X list when the node's direction is 1 and to
	 * the Y list otherwise.
	 */
	private List<CrossNodeWrapper> xCrossNodes = new ArrayList<CrossNodeWrapper>();
	private List<CrossNodeWrapper> yCrossNodes = new ArrayList<CrossNodeWrapper>();
	/**
	 * Query result that formatDatas filters with getValue per cell and the chart export filters
	 * with getSumValue per member.
	 */
	private ResultWrapper datas;
	/**
	 * Value matrix filled by formatDatas: one inner list per bottom Y member, each holding one
	 * CrossTableValueWrapper per bottom X member, so formatDatas.get(i).get(j) pairs row i with
	 * column j.
	 */
	private List<List> formatDatas = new ArrayList<List>();

	private String measurementName;
	private String measurementCaption;
	private String measurementStyle;

	/**
	 * Deepest member depth on each axis as reported by getDimensionToBottomChildrenLevel; init
	 * creates this many layer lists, and the renderers use levelX as the head cell's rowspan and
	 * levelY as its colspan.
	 */
	private int levelX = 0;
	private int levelY = 0;
	/**
	 * Sums of getBottomChildrenSize over the top-level nodes of each axis; computed once in init
	 * and exposed only through getters here.
	 */
	private int bottomChildrenSizeX = 0;
	private int bottomChildrenSizeY = 0;
	/**
	 * Members grouped by depth: entry l - 1 holds every member whose getIndexOfLayers is l, in
	 * pre-order visit order, so the last entry holds the members at the greatest depth and each
	 * entry lists its members left to right as the header rows draw them.
	 */
	private List<List> layersX = new ArrayList<List>();
	private List<List> layersY = new ArrayList<List>();
	/**
	 * Copied members of the top-level nodes, used as the roots from which the layer lists are
	 * filled; they are copies made by castCrossNodeMember, not the node's own member objects.
	 */
	List<CrossNodeMemberWrapper> firstXLevelMembers = new ArrayList<CrossNodeMemberWrapper>();
	List<CrossNodeMemberWrapper> firstYLevelMembers = new ArrayList<CrossNodeMemberWrapper>();

	/**
	 * Leaf members (members with no child members) appended by setChildren2 in depth-first order;
	 * formatDatas appends a type 2 placeholder to a list that is still empty, and dataClear maps
	 * positions in these lists to matrix columns and rows.
	 */
	List<CrossNodeMemberWrapper> bottomXLevelMembers = new ArrayList<CrossNodeMemberWrapper>();
	List<CrossNodeMemberWrapper> bottomYLevelMembers = new ArrayList<CrossNodeMemberWrapper>();
	private String style;
	private String id;
	private String spaceBorderColor;
	private String evenRowBackgroundColor;
	private String oddRowBackgroundColor;
	/**
	 * Default text colour for data rows on both parities; the two background colours start as null
	 * and are handed to the CSS builder as they are.
	 */
	private String evenRowColor= "#01417c";
	private String oddRowColor= "#01417c";

	public int getDotNumber() {
		return dotNumber;
	}

	public void setDotNumber(int dotNumber) {
		this.dotNumber = dotNumber;
	}

	public List<List> getFormatDatas() {
		return formatDatas;
	}

	public void setFormatDatas(List<List> formatDatas) {
		this.formatDatas = formatDatas;
	}

	public String getEvenRowBackgroundColor() {
		return evenRowBackgroundColor;
	}

	public void setEvenRowBackgroundColor(String evenRowBackgroundColor) {
		this.evenRowBackgroundColor = evenRowBackgroundColor;
	}

	public String getOddRowBackgroundColor() {
		return oddRowBackgroundColor;
	}

	public void setOddRowBackgroundColor(String oddRowBackgroundColor) {
		this.oddRowBackgroundColor = oddRowBackgroundColor;
	}

	public String getEvenRowColor() {
		return evenRowColor;
	}

	public void setEvenRowColor(String evenRowColor) {
		this.evenRowColor = evenRowColor;
	}

	public String getOddRowColor() {
		return oddRowColor;
	}

	public void setOddRowColor(String oddRowColor) {
		this.oddRowColor = oddRowColor;
	}

	public String getSpaceBorderColor() {
		return spaceBorderColor;
	}

	public void setSpaceBorderColor(String spaceBorderColor) {
		this.spaceBorderColor = spaceBorderColor;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Axis captions used as head cell text; toHtml and toAnalysisHtml overwrite them with the
	 * caption of the first top-level node of each axis, while writeToXLS only reads whatever is
	 * stored at that moment.
	 */
	private String xCrossNodesCaption = null;
	private String yCrossNodesCaption = null;
	private String headColor;
	private String headFontSize;

	/**
	 * Order matters here: dotNumber is assigned before init because formatDatas formats each
	 * numeric total with it, and dataClear runs after init because it scans formatDatas and the
	 * bottom member lists that init fills. Fields declared lower in the class, such as
	 * zeroColumnIndexs and zeroRowIndexs, are still initialised before this body runs, since Java
	 * runs all field initialisers first.
	 */
	@SuppressWarnings("rawtypes")
  public CrossTableWrapper(List<CrossNodeWrapper> xCrossNodes, List<CrossNodeWrapper> yCrossNodes,ResultWrapper datas,
			String measurementName,String measurementCaption,int dataClear,int dotNumber) {
		this.xCrossNodes = xCrossNodes;
		this.yCrossNodes = yCrossNodes;
		this.datas = datas;
		this.measurementName = measurementName;
		this.measurementCaption = measurementCaption;
		this.dataClear = dataClear;
		this.dotNumber = dotNumber;
		init();
		// Only the exact value 1 triggers zero detection; any other value leaves zeroColumnIndexs
		// and zeroRowIndexs empty and no member is marked as data-zero.
		if(dataClear==1){
			dataClear();
		}
	}

	/**
	 * Starts true and is cleared by formatDatas as soon as one queried value is neither a Number,
	 * null, nor text that parses as a double; the HTML renderers then print an empty string
	 * instead of 0 for cells with a null value.
	 */
	private boolean dataIsNumber = true;
	
	/**
	 * Adds a fixed set of chart settings to the root element: no number scaling, two decimals,
	 * values hidden, no border, transparent background, server-side export offered as PNG, JPG or
	 * PDF, and an export handler path built from contextPath; String.valueOf turns a null
	 * contextPath into the text null in that path.
	 */
	public void setFusionChartsAttributes(Element root, String contextPath) {
		root.addAttribute("useRoundEdges", "1");
		root.addAttribute("formatNumberScale", "0");
		root.addAttribute("decimals", "2");
		root.addAttribute("showValues", "0");
		root.addAttribute("showBorder", "0");
		root.addAttribute("exportFormats", "PNG=生成PNG图片|JPG=生成JPG图片|PDF=生成PDF文件");
		root.addAttribute("exportDialogMessage", "正在生成,请稍候...");
		root.addAttribute("showAboutMenuItem", "0");
		root.addAttribute("showPrintMenuItem", "0");
		root.addAttribute("maxColWidth", "40");
		root.addAttribute("palette", "2");
	    root.addAttribute("baseFont", "Microsoft YaHei");
	    root.addAttribute("baseFontSize", "12");
	    root.addAttribute("bgAlpha", "0");

		root.addAttribute("exportEnabled", "1");
		root.addAttribute("exportAtClient", "0");
		root.addAttribute("exportAction", "Download");
		root.addAttribute("exportHandler", new StringBuilder(String.valueOf(contextPath))
				.append("/JSP/ExportExample/FCExporter").toString());

	}

	/**
	 * Emits chart XML for the named chart type: column, bar and line types get categories plus one
	 * or more datasets, pie and ring types get flat set elements under the root, and any other
	 * type name returns a chart element that carries only the attributes.
	 */
	@SuppressWarnings("rawtypes")
	public String toFusionChartsXML(String contextPath,String chartType){
		DOMDocument document = new DOMDocument();
		Element root = new DOMElement("chart");
		document.setRootElement(root);
		setFusionChartsAttributes(root,contextPath);
		if("column2D".equals(chartType)||"column3D".equals(chartType)||"bar2D".equals(chartType)||
				"bar3D".equals(chartType)||"line".equals(chartType)){
			List<List> layersX = null,layersY = null;
		    // When the X axis has no layers the axes are swapped, so a table with only row
		    // dimensions still charts its members as categories; for example, empty layersX and
		    // two Y layers make those Y layers the categories and leave no second axis, which
		    // selects the single-dataset branch below.
		    if(this.getLayersX()==null || this.getLayersX().size()==0){
		    	layersX = this.getLayersY();
		    	layersY = this.getLayersX();
		    	
		    }else{
		    	layersX = this.getLayersX();
		    	layersY = this.getLayersY();
		    }
			// One category per member of every layer, not only the deepest one; with layers of 3
			// and 6 members this gives 9 categories, and each dataset below walks the same layers
			// in the same order, so the n-th set lines up with the n-th category.
			Element categoriesElement = new DOMElement("categories");
			for(int i=0;i<layersX.size();i++){
				List<CrossNodeMemberWrapper> members = layersX.get(i);
				
				String lastDimensionId = null;
				int position = 0;
				for(int j=0;j<members.size();j++){
					CrossNodeMemberWrapper member = members.get(j);
					Element categoryElement = new DOMElement("category");
					categoryElement.addAttribute("label", new StringBuilder().append(member.getDisplayValue()).toString());
					categoriesElement.add(categoryElement);
				}
			}
			// With no second axis a single dataset with an empty series name holds one set per
			// category, each set summing the measurement under a single filter on that member's
			// node name and display value.
			if(layersY==null || layersY.size()==0){
				DOMElement seriesElement = new DOMElement("dataset");
				seriesElement.addAttribute("seriesName", "");
				for(int m=0;m<layersX.size();m++){
				List<CrossNodeMemberWrapper> memberxs =layersX.get(m);
				for(int n=0;n<memberxs.size();n++){
				CrossNodeMemberWrapper memberx = memberxs.get(n);
				List<RItemValue> itemValues = new ArrayList<RItemValue>();
				RItemValue r2 = new RItemValue();
				r2.setName(memberx.getCrossNodeWrapper().getName());
				r2.setValue(memberx.getDisplayValue());
				itemValues.add(r2);
				// The filter uses the member's display value, whereas formatDatas filters on use
				// values; StringBuilder.append writes a null sum as the text null in the value
				// attribute.
				Object v = datas.getSumValue(itemValues, measurementName);
				DOMElement set = new DOMElement("set");
				set.addAttribute("value", new StringBuilder().append(v).toString());
				seriesElement.add(set);
				
				}
				}
				root.add(seriesElement);
			}else{
				// One dataset per member of every Y layer, named by its display value; each set
				// sums the measurement under both the Y member's and the X member's filter, so 2 Y
				// members against 9 X members give 2 datasets of 9 sets each.
				for(int i=0;i<layersY.size();i++){
					List<CrossNodeMemberWrapper> members = layersY.get(i);
					
					for(int j=0;j<members.size();j++){
						DOMElement seriesElement = new DOMElement("dataset");
						CrossNodeMemberWrapper member = members.get(j);
						seriesElement.addAttribute("seriesName", new StringBuilder().append(member.getDisplayValue()).toString());
						for(int m=0;m<layersX.size();m++){
							List<CrossNodeMemberWrapper> memberxs =layersX.get(m);
							for(int n=0;n<memberxs.size();n++){
								CrossNodeMemberWrapper memberx = memberxs.get(n);
								List<RItemValue> itemValues = new ArrayList<RItemValue>();
								RItemValue r = new RItemValue();
								r.setName(member.getCrossNodeWrapper().getName());
								r.setValue(member.getDisplayValue());
								RItemValue r2 = new RItemValue();
								r2.setName(memberx.getCrossNodeWrapper().getName());
								r2.setValue(memberx.getDisplayValue());
								itemValues.add(r);
								itemValues.add(r2);
								Object v = datas.getSumValue(itemValues, measurementName);
								DOMElement set = new DOMElement("set");
								set.addAttribute("value", new StringBuilder().append(v).toString());
                seriesElement.add(set);
                
              }
            }
						root.add(seriesElement);
					}
				}
			}
			
			// The categories element is added after the datasets, so it follows them in the
			// serialised XML.
			root.add(categoriesElement);
		}else if("pie2D".equals(chartType) || "pie3D".equals(chartType) || "ring2D".equals(chartType) || "ring3D".equals(chartType) ){
			List<List> layersX = null,layersY = null;
		    if(this.getLayersX()==null || this.getLayersX().size()==0){
		    	layersX = this.getLayersY();
		    	layersY = this.getLayersX();
		    }else{
		    	layersX = this.getLayersX();
		    	layersY = this.getLayersY();
		    }
			// Pie and ring charts get flat set elements labelled with the X member's display
			// value; with a second axis one set is written for every Y and X member pair, so each
			// X label appears once per Y member, e.g. 2 Y members and 3 X members give 6 sets.
			if(layersY==null || layersY.size()==0){
				for(int m=0;m<layersX.size();m++){
				List<CrossNodeMemberWrapper> memberxs =layersX.get(m);
				for(int n=0;n<memberxs.size();n++){
				CrossNodeMemberWrapper memberx = memberxs.get(n);
				List<RItemValue> itemValues = new ArrayList<RItemValue>();
				RItemValue r2 = new RItemValue();
				r2.setName(memberx.getCrossNodeWrapper().getName());
				r2.setValue(memberx.getDisplayValue());
				itemValues.add(r2);
				Object v = datas.getSumValue(itemValues, measurementName);
				DOMElement set = new DOMElement("set");
				set.addAttribute("value", new StringBuilder().append(v).toString());
				set.addAttribute("label", new StringBuilder().append(memberx.getDisplayValue()).toString());
				root.add(set);
				}
				}
			}else{
				if(layersY!=null && layersY.size()!=0){
					for(int i=0;i<layersY.size();i++){
						List<CrossNodeMemberWrapper> members = layersY.get(i);
						
						for(int j=0;j<members.size();j++){
							CrossNodeMemberWrapper member = members.get(j);
							for(int m=0;m<layersX.size();m++){
								List<CrossNodeMemberWrapper> memberxs =layersX.get(m);
								for(int n=0;n<memberxs.size();n++){
									CrossNodeMemberWrapper memberx = memberxs.get(n);
									List<RItemValue> itemValues = new ArrayList<RItemValue>();
									RItemValue r = new RItemValue();
									r.setName(member.getCrossNodeWrapper().getName());
									r.setValue(member.getDisplayValue());
									RItemValue r2 = new RItemValue();
									r2.setName(memberx.getCrossNodeWrapper().getName());
									r2.setValue(memberx.getDisplayValue());
									itemValues.add(r);
									itemValues.add(r2);
									Object v = datas.getSumValue(itemValues, measurementName);
									DOMElement set = new DOMElement("set");
									set.addAttribute("value", new StringBuilder().append(v).toString());
									set.addAttribute("label", new StringBuilder().append(memberx.getDisplayValue()).toString());
	                root.add(set);
	              }
	            }
							
						}
					}
				}else{
				
				for(int m=0;m<layersY.size();m++){
					List<CrossNodeMemberWrapper> memberxs =layersY.get(m);
					for(int n=0;n<memberxs.size();n++){
					CrossNodeMemberWrapper memberx = memberxs.get(n);
					List<RItemValue> itemValues = new ArrayList<RItemValue>();
					RItemValue r2 = new RItemValue();
					r2.setName(memberx.getCrossNodeWrapper().getName());
					r2.setValue(memberx.getDisplayValue());
					itemValues.add(r2);
					Object v = datas.getSumValue(itemValues, measurementName);
					DOMElement set = new DOMElement("set");
					set.addAttribute("value", new StringBuilder().append(v).toString());
					set.addAttribute("label", new StringBuilder().append(memberx.getDisplayValue()).toString());
					root.add(set);
					}
					}
				
				}
			}
			
		}
		return document.asXML();
	}
	/**
	 * Builds all derived state in a fixed order: member trees and depths, bottom-size sums, empty
	 * layer lists, layer filling, then the value matrix. It appends to the existing lists and
	 * counters without clearing them, so a second call adds on top of what the first one left.
	 */
	@SuppressWarnings("rawtypes")
	public void init() {

		for (int i = 0; i < xCrossNodes.size(); i++) {
			CrossNodeWrapper d = xCrossNodes.get(i);
			d.setDataSet(this);
			// levelX ends as the largest depth over all top-level X nodes, starting from 0, so an
			// axis with no nodes keeps zero layers.
			int level = d.getDimensionToBottomChildrenLevel();
			if (level > levelX) {
				levelX = level;
			}
			// setChildren copies the node's members and recursively builds their child members,
			// filling bottomXLevelMembers or bottomYLevelMembers as a side effect before the
			// layers are built.
			firstXLevelMembers.addAll(setChildren(d));
		}

		for (int i = 0; i < yCrossNodes.size(); i++) {
			CrossNodeWrapper d = yCrossNodes.get(i);
			d.setDataSet(this);
			int level = d.getDimensionToBottomChildrenLevel();
			if (level > levelY) {
				levelY = level;
			}
			firstYLevelMembers.addAll(setChildren(d));
		}

		for (int i = 0; i < xCrossNodes.size(); i++) {
			CrossNodeWrapper d = xCrossNodes.get(i);
			int childrenSize = d.getBottomChildrenSize();
			bottomChildrenSizeX += childrenSize;
		}

		for (int i = 0; i < yCrossNodes.size(); i++) {
			CrossNodeWrapper d = yCrossNodes.get(i);
			int childrenSize = d.getBottomChildrenSize();
			bottomChildrenSizeY += childrenSize;
		}

		// The layer lists must exist before the stack methods run, since those add into
		// layersX.get(l - 1); a getIndexOfLayers value outside 1 to levelX throws
		// IndexOutOfBoundsException.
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
		// Runs last because it reads the bottom member lists that setChildren2 filled during the
		// loops above.
		formatDatas();

	}

	/**
	 * Fills the value matrix: for each bottom Y member and each bottom X member it builds a filter
	 * list from both members' parent chains, fetches the matching values of the measurement column
	 * and folds them into one cell value wrapped with both members.
	 */
	@SuppressWarnings("rawtypes")
	private void formatDatas() {
		List<CrossNodeMemberWrapper> xWrappers = getBottomXLevelMembers();
		List<CrossNodeMemberWrapper> yWrappers = getBottomYLevelMembers();
		// An empty axis gets a single type 2 placeholder so the loops still produce one row or one
		// column; since the getters return the fields themselves, the placeholder lands in the
		// bottom member list, keeping list sizes equal to matrix sizes for dataClear.
		if(yWrappers.size()==0){
			CrossNodeMemberWrapper yWrapper = new CrossNodeMemberWrapper();
			yWrapper.setType(2);
			yWrappers.add(yWrapper);
		}
		if(xWrappers.size()==0){
			CrossNodeMemberWrapper xWrapper = new CrossNodeMemberWrapper();
			xWrapper.setType(2);
			xWrappers.add(xWrapper);
		}
		
		for (int i = 0; i < yWrappers.size(); i++) {
			CrossNodeMemberWrapper yWrapper = yWrappers.get(i);
			// An empty map is attached to every non-placeholder Y member; this method puts no
			// entries into it.
			Map<Integer,Object[]> yKeyValues = new HashMap<Integer,Object[]>();
			if(yWrapper.getType()!=2){
				yWrapper.setCodeValues(yKeyValues);
			}
			List data = new ArrayList();
			for (int j = 0; j < xWrappers.size(); j++) {
				CrossNodeMemberWrapper xWrapper = xWrappers.get(j);
				// Both parent chains are recomputed for every cell; entries of any type other than
				// 0 add no condition, so a type 1 entry leaves its dimension unfiltered and the
				// cell covers all of that dimension's values.
				List listYParents = yWrapper.listParents();
				List listXParents = xWrapper.listParents();
				List rItems = new ArrayList();
				// only plain members (type 0) restrict the query
				for (int k = 0; k < listYParents.size(); k++) {
					CrossNodeMemberWrapper w = (CrossNodeMemberWrapper) listYParents
							.get(k);
					if (w.getType() == 0) {
						RItemValue r = new RItemValue(w.getCrossNodeWrapper()
								.getName(), w.getUseValue());
						rItems.add(r);
					}
				}
				for (int k = 0; k < listXParents.size(); k++) {
					CrossNodeMemberWrapper w = (CrossNodeMemberWrapper) listXParents
							.get(k);
					if (w.getType() == 0) {
						RItemValue r = new RItemValue(w.getCrossNodeWrapper()
								.getName(), w.getUseValue());
						rItems.add(r);
					}
				}
				List v = null;
				// type 3: the member's use value names the measurement column
				if (xWrapper.getType() == 3) {
					v = datas.getValue(rItems, xWrapper.getUseValue().toString());
				} else {
					v = datas.getValue(rItems, measurementName);
				}
				// Folds the returned list: nulls count as 0, numeric text is parsed, numbers are
				// summed as doubles and unparseable text is joined with commas. Example: [3,
				// "4.5", null] gives 3, then 3 + 4.5 = 7.5, then 7.5 + 0 = 7.5; ["a", "b"] gives
				// "a,b". An empty list leaves the cell value null.
				Object formatValue = null;
				if (v.size() != 0) {
					for (int k = 0; k < v.size(); k++) {

						Object o = v.get(k);
						if (!(o instanceof Number)) {
							if (o == null) {
								o = 0;
							} else {
								try {
									o = Double.parseDouble(new StringBuilder()
											.append(o).toString());
								} catch (NumberFormatException e) {
									// One unparseable value clears the flag for the whole table,
									// and the original object is kept so the join below can append
									// its text.
									dataIsNumber = false;
								}
							}

						}

						if (o instanceof Number) {
							if (formatValue == null) {
								formatValue = (Number) o;
							} else {
								Number nValue = (Number) o;
								Number nV = (Number) formatValue;
								formatValue = nValue.doubleValue()
										+ nV.doubleValue();
							}
						} else {
							if (formatValue == null) {
								formatValue = o;
							} else {
								// Object += String is string concatenation, so formatValue turns
								// into a String once any text value has been joined.
								formatValue += "," + o;
							}
						}

					}
				}

				// Numeric totals go through NumberUtil.format with dotNumber digits; dataClear
				// later reparses the string form of each value, so zero detection works whatever
				// type format returns.
				if (formatValue instanceof Number) {
					formatValue = NumberUtil.format(((Number) formatValue).doubleValue(),dotNumber);
				}

				// Each cell keeps its X and Y members; the HTML renderers pass this wrapper to
				// CodeParser.parserCrossTable when resolving the data-cell URL and title
				// templates.
				CrossTableValueWrapper value = new CrossTableValueWrapper();
				value.setValue(formatValue);
				value.setXCrossNodeMemberWrapper(xWrapper);
				value.setYCrossNodeMemberWrapper(yWrapper);

				data.add(value);
			}
			formatDatas.add(data);
		}

	}

	/**
	 * Returns the last layer, i.e. the members at the greatest depth, or a new empty list when the
	 * axis has no layers; the non-empty result is the live layer list itself, so changing it
	 * changes layersX.
	 */
	public List<CrossNodeMemberWrapper> getXBottomMemberWrappers() {
		if (layersX.size() == 0) {
			return new ArrayList();
		}
		return layersX.get(layersX.size() - 1);
	}

	public List<CrossNodeMemberWrapper> getYBottomMemberWrappers() {
		if (layersY.size() == 0) {
			return new ArrayList();
		}
		return layersY.get(layersY.size() - 1);
	}

	/**
	 * 获取X轴所有数据总数
   * @return int 数量
	 */
	public int getXChildrenTotalCount() {
		// Each top-level node contributes its member count times getChildrenTotalCount; for
		// example, 3 members with a children total of 4 add 12.
		int count = 0;
		for (int i = 0; i < xCrossNodes.size(); i++) {
			CrossNodeWrapper d = xCrossNodes.get(i);
			count += d.getMembers().size() * d.getChildrenTotalCount();
		}
		return count;
	}

	/**
	 * 获取每一层的信息.
   * @param members 指标数据
	 */
	@SuppressWarnings("unchecked")
	private void getXDimensionLayersStack(List<CrossNodeMemberWrapper> members) {
		// Pre-order recursion: each member is placed into its layer before its children, so every
		// layer lists its members in the left-to-right order of the member tree, which is the
		// order in which the header rows are drawn.
		for (int i = 0; i < members.size(); i++) {
			CrossNodeMemberWrapper d = members.get(i);
			int l = d.getIndexOfLayers();
			layersX.get(l - 1).add(d);
			getXDimensionLayersStack(d.getChildren());
		}
	}

	/**
   * 获取Y轴每一层的信息.
   * @param members 指标数据
	 */
	@SuppressWarnings("unchecked")
	private void getYDimensionLayersStack(List<CrossNodeMemberWrapper> members) {
		for (int i = 0; i < members.size(); i++) {
			CrossNodeMemberWrapper d = members.get(i);
			int l = d.getIndexOfLayers();
			layersY.get(l - 1).add(d);
			getYDimensionLayersStack(d.getChildren());
		}
	}

	/**
	 * 设置下级.
   * @param d 交叉指标信息
   * @return List 下级
	 */
	@SuppressWarnings("rawtypes")
	private List<CrossNodeMemberWrapper> setChildren(CrossNodeWrapper d) {
		// Copies each member of a top-level node with no parent and this table as data set, then
		// grows its subtree; the copies, not the node's own member objects, are what the layers
		// and bottom lists hold.
		List<CrossNodeMemberWrapper> members = d.getMembers();
		List<CrossNodeMemberWrapper> wrappers = new ArrayList<CrossNodeMemberWrapper>();
		for (int j = 0; j < members.size(); j++) {
			CrossNodeMemberWrapper member = members.get(j);
			// Overload resolution picks the single-member version here, which, unlike the list
			// version, also copies the node's direction onto the new member.
			CrossNodeMemberWrapper memberWrapper = castCrossNodeMember(member,
					d, null, this);
			setChildren2(memberWrapper);
			wrappers.add(memberWrapper);
		}
		return wrappers;
	}

	/**
	 * 交叉指标成员向导.
   * @param memebers 成员列表
   * @param crossNodeWrapper 交叉指标信息
   * @param parent 父节点
   * @param dataSet 数据集
   * @return List 向导列表
	 */
	public static List<CrossNodeMemberWrapper> castCrossNodeMember(
			List<CrossNodeMemberWrapper> memebers,
			CrossNodeWrapper crossNodeWrapper, CrossNodeMemberWrapper parent,
			CrossTableWrapper dataSet) {
		// A null input list yields an empty list; each copy takes type, display value, use value
		// and level from the source and gets the given parent, data set and node, but this version
		// does not call setDirection.
		List<CrossNodeMemberWrapper> returnList = new ArrayList<CrossNodeMemberWrapper>();
		if (memebers != null) {
			for (int i = 0; i < memebers.size(); i++) {
				CrossNodeMemberWrapper member = memebers.get(i);
				CrossNodeMemberWrapper newMember = new CrossNodeMemberWrapper();
				newMember.setType(member.getType());
				newMember.setDisplayValue(member.getDisplayValue());
				newMember.setUseValue(member.getUseValue());
				newMember.setLevel(member.getLevel());
				newMember.setParent(parent);
				newMember.setDataSet(dataSet);
				newMember.setCrossNodeWrapper(crossNodeWrapper);
				returnList.add(newMember);
			}
			return returnList;
		}
		return returnList;
	}

	/**
	 * 交叉指标成员向导.
   * @param member 指标成员
   * @param crossNodeWrapper 交叉指标信息
   * @param parent 父节点
   * @param dataSet 数据集
   * @return CrossNodeMemberWrapper 交叉指标成员信息向导
	 */
	public CrossNodeMemberWrapper castCrossNodeMember(
			CrossNodeMemberWrapper member, CrossNodeWrapper crossNodeWrapper,
			CrossNodeMemberWrapper parent, CrossTableWrapper dataSet) {
		CrossNodeMemberWrapper newMember = new CrossNodeMemberWrapper();
		newMember.setType(member.getType());
		newMember.setDisplayValue(member.getDisplayValue());
		newMember.setUseValue(member.getUseValue());
		newMember.setLevel(member.getLevel());
		newMember.setParent(parent);
		newMember.setDataSet(dataSet);
		newMember.setDirection(crossNodeWrapper.getDirection());
		newMember.setCrossNodeWrapper(crossNodeWrapper);
		return newMember;
	}

	public List<CrossNodeMemberWrapper> getFirstXLevelMembers() {
		return firstXLevelMembers;
	}

	public void setFirstXLevelMembers(List<CrossNodeMemberWrapper> firstXLevelMembers) {
		this.firstXLevelMembers = firstXLevelMembers;
	}

	public List<CrossNodeMemberWrapper> getFirstYLevelMembers() {
		return firstYLevelMembers;
	}

	public void setFirstYLevelMembers(List<CrossNodeMemberWrapper> firstYLevelMembers) {
		this.firstYLevelMembers = firstYLevelMembers;
	}

	public List<CrossNodeMemberWrapper> getBottomXLevelMembers() {
		return bottomXLevelMembers;
	}

	public void setBottomXLevelMembers(List<CrossNodeMemberWrapper> bottomXLevelMembers) {
		this.bottomXLevelMembers = bottomXLevelMembers;
	}

	public List<CrossNodeMemberWrapper> getBottomYLevelMembers() {
		return bottomYLevelMembers;
	}

	public void setBottomYLevelMembers(List<CrossNodeMemberWrapper> bottomYLevelMembers) {
		this.bottomYLevelMembers = bottomYLevelMembers;
	}

	/**
   * 设置子节点.
   * @param member 交叉指标成员信息
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setChildren2(CrossNodeMemberWrapper member) {
		// Every member receives copies of all members of every child node, so the member tree is
		// the cross product of the node tree: a node with 2 members and a child node with 3
		// members yields 2 × 3 = 6 leaf members, each with its own parent.
		CrossNodeWrapper d = member.getCrossNodeWrapper();
		d.setDataSet(this);
		List<CrossNodeWrapper> children = d.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				CrossNodeWrapper child = children.get(i);
				List<CrossNodeMemberWrapper> wrappers = castCrossNodeMember(
						child.getMembers(), child, member, this);
				member.addChildren(wrappers);
				for (int j = 0; j < wrappers.size(); j++) {
					CrossNodeMemberWrapper w = wrappers.get(j);
					setChildren2(w);
				}
			}
		}
		// Leaves are appended once their subtree is built, giving depth-first order; the node's
		// direction, not the member's, decides the axis: 1 goes to the X list and any other value
		// to the Y list.
		if (member.getChildren() == null || member.getChildren().size() == 0) {
			if (d.getDirection() == 1) {
				this.bottomXLevelMembers.add(member);
			} else {
				this.bottomYLevelMembers.add(member);
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private int getYBottomChildrenIndexOfAllChildren(CrossNodeWrapper dimension) {
		List<CrossNodeWrapper> allChildren = new ArrayList<CrossNodeWrapper>();
		getYAllChildrenStack(yCrossNodes, allChildren);
		CrossNodeWrapper d = dimension;
		while (dimension.getChildren().size() != 0) {
			d = dimension.getChildren().get(0);
		}

		// Matching is by reference (==), not equals, and the method falls back to 0 when no leaf
		// matches, so a miss looks the same as a match on the first leaf.
		CrossNodeWrapper fd = d;
		for (int i = 0; i < allChildren.size(); i++) {
			if (fd == allChildren.get(i)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Depth-first flattening of a node forest into its leaf nodes, appended to allChildren in tree
	 * order; a node counts as a leaf when its child list is empty.
	 */
	@SuppressWarnings("unchecked")
	public void getYAllChildrenStack(List<CrossNodeWrapper> CrossNodes,
			List allChildren) {
		for (int i = 0; i < CrossNodes.size(); i++) {
			CrossNodeWrapper d = CrossNodes.get(i);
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
	 * 获取交叉表的编码.
   * @return int 编码
	 */
	public int getDataSetCode() {
		// Plain sum of the codes of the top-level nodes on both axes; nested nodes are not
		// visited, and different node sets can sum to the same code.
		int code = 0;
		for (int i = 0; i < xCrossNodes.size(); i++) {
			code += xCrossNodes.get(i).getCode();
		}
		for (int i = 0; i < yCrossNodes.size(); i++) {
			code += yCrossNodes.get(i).getCode();
		}
		return code;
	}

	/**
	 * 添加x轴指标.
   * @param crossNodeWrapper 交叉指标结点
	 */
	public void addXcrossNodeWrapper(CrossNodeWrapper crossNodeWrapper) {
		// Adding a node after construction does not rerun init, so the layers, bottom lists and
		// formatDatas keep describing the old node set until init is called again.
		this.xCrossNodes.add(crossNodeWrapper);
	}

	/**
	 * 添加y轴指标.
   * @param crossNodeWrapper 交叉指标结点
	 */
	public void addYcrossNodeWrapper(CrossNodeWrapper crossNodeWrapper) {
		this.yCrossNodes.add(crossNodeWrapper);
	}

	public List<CrossNodeWrapper> getXCrossNodes() {
		return xCrossNodes;
	}

	public void setXCrossNodes(List<CrossNodeWrapper> crossNodes) {
		xCrossNodes = crossNodes;
	}

	public List<CrossNodeWrapper> getYCrossNodes() {
		return yCrossNodes;
	}

	public void setYCrossNodes(List<CrossNodeWrapper> crossNodes) {
		yCrossNodes = crossNodes;
	}

	public ResultWrapper getDatas() {
		return datas;
	}

	public void setDatas(ResultWrapper datas) {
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

	/**
	 * Writes the table into a jxl sheet with its head cell at coord: first the merged head cell,
	 * then one sheet row per X layer of column headers, then the Y row headers and data cells
	 * through getChildrenXLS. Columns and rows recorded by dataClear are left out and the merged
	 * spans shrink to match.
	 */
	@SuppressWarnings("rawtypes")
  public void writeToXLS(WritableSheet sheet, XLSCoord coord)
			throws WriteException {
		WritableFont columnHeadFont = new WritableFont(
				WritableFont.createFont("宋体"), 11, WritableFont.NO_BOLD, false,
				UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		WritableCellFormat columnHeadFormat = new WritableCellFormat(
				columnHeadFont);
		columnHeadFormat.setBackground(Colour.GREEN); // 设置单元格的背景颜色
		columnHeadFormat.setAlignment(Alignment.CENTRE); // 设置对齐方式
		columnHeadFormat.setBorder(Border.ALL, BorderLineStyle.THIN); // 设置边框

		// 内容单元格样式
		WritableFont dataFont = new WritableFont(WritableFont
				.createFont("宋体"), 10, WritableFont.NO_BOLD, false,
				UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		WritableCellFormat dataFormat = new WritableCellFormat(dataFont);
		dataFormat.setAlignment(Alignment.CENTRE); // 设置对齐方式
		dataFormat.setVerticalAlignment(VerticalAlignment.CENTRE); // 设置对齐方式
		dataFormat.setBorder(Border.ALL, BorderLineStyle.THIN); // 设置边框
		List<List> datas = this.formatDatas;
		List<CrossNodeWrapper> xCrossNodes = this.getXCrossNodes();
		List<CrossNodeWrapper> yCrossNodes = this.getYCrossNodes();
		// The head block spans levelX rows and levelY columns; with no Y nodes it also covers the
		// data rows, with no X nodes it gains one column, and each span is at least 1. Example:
		// levelX 2, levelY 0, no Y nodes and 5 matrix rows give a rowspan of 7 and a colspan of 1.
		int measurementRowspan = this.getLevelX();
		int measurementColspan = this.getLevelY();
		if (this.getYCrossNodes().size() == 0) {
			measurementRowspan += datas.size();
		}
		if (this.getXCrossNodes().size() == 0) {
			measurementColspan++;
		}
		if (measurementRowspan == 0) {
			measurementRowspan = 1;
		}
		if (measurementColspan == 0) {
			measurementColspan = 1;
		}
		String measurementStr = "";
		String headCaption = "";
		// Both captions present give "Y|X"; otherwise the non-empty one is used, or an empty
		// string when neither is set.
		if (!CommonUtil.isNullorEmpty(xCrossNodesCaption)
				&& !CommonUtil.isNullorEmpty(yCrossNodesCaption)) {
			headCaption = new StringBuilder(yCrossNodesCaption).append("|").append(xCrossNodesCaption)
					.toString();
		} else {
			if (!CommonUtil.isNullorEmpty(xCrossNodesCaption)) {
				headCaption = xCrossNodesCaption;
			}
			if (!CommonUtil.isNullorEmpty(yCrossNodesCaption)) {
				headCaption = yCrossNodesCaption;
			}
		}

		int startRow = coord.getRow();
		int startColumn = coord.getColumn();
		Label label1 = new Label(startColumn, startRow, headCaption);
		label1.setCellFormat(dataFormat);
		sheet.addCell(label1);

		// mergeCells takes the column and row of the top-left and bottom-right cells, both
		// inclusive, hence the minus one on each span; a 1 by 1 block merges a single cell.
		sheet.mergeCells(startColumn, startRow, startColumn
				+ measurementColspan - 1, startRow + measurementRowspan - 1);
		startColumn++;

		int layersXSize = getLayersX().size();
		boolean paretnIsAggregate = false;
		List<List> layersX = this.getLayersX();
		for (int i = 0; i < layersX.size(); i++) {
			if (i != 0) {
				startRow++;
			}
			// Each header row restarts just right of the head block; the first layer shares the
			// head cell's row and later layers move down one row each.
			startColumn = coord.getColumn() + measurementColspan;
			List<CrossNodeMemberWrapper> members = layersX.get(i);

			String lastDimensionId = null;
			int position = 0;
			int columnIndex = 0;
			for (int j = 0; j < members.size(); j++) {
				CrossNodeMemberWrapper member = members.get(j);
				int rowspan = member.getRowspan();
				int colspan = member.getColspan();
				boolean aggregate = isAggregateCell(member);
				CrossNodeWrapper node = member.getCrossNodeWrapper();
				int childrenSize = node.getBottomChildrenSize();
				// zeroInNum counts hidden leaf columns under this header: for a leaf node it is 1
				// when its own column is hidden, for a branch node it counts the hidden columns in
				// its bottom-children window, and the header itself is left out only when every
				// column in that window is hidden.
				boolean zreo = false;
				int zeroInNum = 0;
				if (node.getChildren() == null
						|| node.getChildren().size() == 0) {
					if (zeroColumnIndexs.contains(columnIndex)) {
						zreo = true;
						zeroInNum = 1;
					}
				} else {
					zreo = zeroContinue(columnIndex, childrenSize,
							zeroColumnIndexs);
					zeroInNum = zeroInNum(columnIndex, childrenSize,
							zeroColumnIndexs);
				}
				if (!zreo) {
					if (node.getChildren() != null) {
						int size = node.getChildren().size();
					}

					// 普通参展模式
					String caption = member.getDisplayValue().toString().trim();

					// Merges only the visible width. Example: colspan 3 at columnIndex 2 with
					// hidden column 3: zeroContinue(2, 3) stops at index 2, so the header stays,
					// zeroInNum is 1, and two columns are merged.
					if (colspan > 1 || rowspan > 1) {
						sheet.mergeCells(startColumn, startRow, startColumn
								+ colspan - zeroInNum - 1, startRow + rowspan
								- 1);
					}

					Label label = new Label(startColumn, startRow, caption);
					label.setCellFormat(columnHeadFormat);
					sheet.addCell(label);
				}

				// startColumn moves by the visible width while columnIndex moves by the full
				// colspan, because columnIndex indexes formatDatas columns and zeroColumnIndexs,
				// which both count hidden columns.
				startColumn = startColumn + colspan - zeroInNum;

				columnIndex += colspan;
				position++;
			}
		}
		int trIndex = 0;
		// With Y nodes the row headers start on the row below the last header row.
		if (this.getYCrossNodes().size() != 0) {
			startRow++;
		}

		// Y轴排版
		if (this.getYCrossNodes().size() == 0) {
			// Without Y nodes, value rows are written below the headers starting at column 1 (the
			// column counter is bumped before each write); a missing wrapper or a null value is
			// written as 0, and these cells use the column-head format.
			for (int i = 0; i < datas.size(); i++) {
				startColumn = 0;
				startRow++;

				List rowData = datas.get(trIndex);
				for (int k = 0; k < rowData.size(); k++) {
					CrossTableValueWrapper data = (CrossTableValueWrapper) rowData
							.get(k);
					String dataStr = "0";
					if (data == null || data.getValue() == null) {
						dataStr = "0";
					} else {
						dataStr = data.getValue().toString();
					}

					startColumn++;
					Label label = new Label(startColumn, startRow, dataStr);
					label.setCellFormat(columnHeadFormat);
					sheet.addCell(label);
				}
			}
		}
		// A one-element array serves as a row counter shared by all recursive getChildrenXLS
		// calls, so each leaf member advances the same index into formatDatas.
		Object[] os = new Object[1];
		os[0] = 0;
		CrossTableParamWrapper param = new CrossTableParamWrapper();
		// param holds the sheet row being written; it starts just below the head block and
		// advances only when a visible data row has been written.
		param.setRow(coord.getRow() + measurementRowspan);
		for (int i = 0; i < this.getYCrossNodes().size(); i++) {
			CrossNodeWrapper d = this.getYCrossNodes()
					.get(i);
			getChildrenXLS(d, datas, os, "", false, sheet, param, coord.getColumn(),
					columnHeadFormat, dataFormat, coord, measurementColspan,
					measurementRowspan);
		}
		int yCrossNodesSize = this.getYCrossNodes().size();
	}

	/**
	 * Recursively writes one Y node: for each member a caption cell at the current sheet row,
	 * merged over the node's colspan and its rowspan less hidden rows, followed either by that
	 * leaf row's data cells or by the child nodes one column block to the right. The returned
	 * buffer stays empty; all output goes to the sheet.
	 */
	private StringBuffer getChildrenXLS(CrossNodeWrapper d, List datas,
			Object[] trIndex, String contextPath, boolean paretnIsAggregate,
			WritableSheet sheet, CrossTableParamWrapper param, int startColumn,
			WritableCellFormat columnHeadFormat, WritableCellFormat dataFormat,
			XLSCoord coord, int measurementColspan, int measurementRowspan)
			throws RowsExceededException, WriteException {
		StringBuffer sb = new StringBuffer();

		int rowspan = d.getRowspan();
		int colspan = d.getColspan();
		List<CrossNodeMemberWrapper> members = d.getMembers();
		List<CrossNodeWrapper> children = d.getChildren();
		int column = startColumn;
		for (int j = 0; j < members.size(); j++) {
			CrossNodeMemberWrapper member = members.get(j);
			// Each member restarts at the node's column, so sibling members stack vertically in
			// the same sheet column.
			startColumn = column;
			boolean aggregate = paretnIsAggregate;
			Integer index = (Integer) trIndex[0];
			if (!aggregate) {
				if (member.getType() == 1) {
					aggregate = true;
				}
			}

			String caption = member.getDisplayValue().toString().trim();

			// A leaf member whose row is hidden gets no caption at all; a branch member is left
			// out only when every row in its bottom-children window is hidden.
			if (children != null && children.size() != 0
					|| !zeroRowIndexs.contains(index)) {
				boolean zeroContinue = false;
				int zeroInNum = 0;
				if (children != null && children.size() != 0) {
					int size = d.getBottomChildrenSize();
					if ("5班组".equals(caption)) {
						System.out.println(index);
					}
					zeroContinue = zeroContinue(index, size, zeroRowIndexs);
					zeroInNum = zeroInNum(index, size, zeroRowIndexs);
				}
				if (!zeroContinue) {
					Label label = new Label(startColumn, param.getRow(), caption);
					label.setCellFormat(columnHeadFormat);
					sheet.addCell(label);
					// The merged height subtracts hidden rows below this member; for example,
					// rowspan 4 with one hidden bottom row merges 3 rows starting at the current
					// row.
					if (colspan > 1 || rowspan > 1) {
						sheet.mergeCells(startColumn, param.getRow(), startColumn
								+ colspan - 1, param.getRow() + rowspan
								- zeroInNum - 1);
					}

				}
			}

			startColumn = startColumn + colspan;

			List<CrossNodeWrapper> ds = d.getChildren();
			if (ds == null || ds.size() == 0) {
				System.out.println(index);
				// Data cells skip hidden columns and stay contiguous from the column after the
				// caption; param.addRow moves to the next sheet row only after a row was written.
				if (!zeroRowIndexs.contains(index)) {
					List rowData = (List) datas.get(index);

					for (int k = 0; k < rowData.size(); k++) {
						if (!zeroColumnIndexs.contains(k)) {
							CrossTableValueWrapper data = (CrossTableValueWrapper) rowData
									.get(k);
							String dataStr = "0";
							if (data == null || data.getValue() == null) {
								dataStr = "0";
							} else {
								dataStr = data.getValue().toString();
							}
							Label labelData = new Label(startColumn, param
									.getRow(), dataStr);
							labelData.setCellFormat(dataFormat);
							sheet.addCell(labelData);
							startColumn++;
						}
					}
					param.addRow();

				}
				// The formatDatas index advances for hidden rows too, so it stays aligned with the
				// bottom Y members whatever dataClear hid.
				trIndex[0] = index + 1;
			}
			// Child nodes are visited once per member, mirroring setChildren2, which gave each
			// member copies of all child-node members; leaf rows are therefore reached in the same
			// depth-first order in which bottomYLevelMembers and the matrix rows were built.
			if (ds != null) {
				for (int k = 0; k < ds.size(); k++) {
					CrossNodeWrapper dsd = ds.get(k);
					sb.append(getChildrenXLS(dsd, datas, trIndex, contextPath,
							aggregate, sheet, param, startColumn,
							columnHeadFormat, dataFormat, coord,
							measurementColspan, measurementRowspan));
				}
			}
		}
		return sb;
	}


/**
   * 生成头部图片.
   * @param width 宽度
   * @param height 高度
   * @return BufferedImage 图片
	 */
	public BufferedImage createHeadImage(int width, int height) {
		// Draws a split header cell: X captions joined with ":" right-aligned 5 pixels from the
		// right edge at a quarter of the height, Y captions at the bottom left, and, when
		// measurementCaption is set, that caption at the bottom right with two lines fanning from
		// the top-left corner into three regions; without it one corner-to-corner diagonal splits
		// the cell in two.
		BufferedImage image = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		RenderingHints renderingHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.addRenderingHints(renderingHints);
		graphics.setStroke(new BasicStroke(1f));
		graphics.setPaint(new Color(12571362));
		graphics.fillRect(0, 0, width, height);
		graphics.setPaint(Color.black);

		List<CrossNodeWrapper> xNodes = getXCrossNodes();
		List<CrossNodeWrapper> yNodes = getYCrossNodes();
		StringBuffer xNodesString = new StringBuffer();
		for (int i = 0; i < xNodes.size(); i++) {
			CrossNodeWrapper nodeWrapper = xNodes.get(i);
			if (xNodesString.length() != 0) {
				xNodesString.append(":");
			}
			// A null caption adds an empty string but still gets its separator, so captions A,
			// null and B give "A::B".
			xNodesString.append(nodeWrapper.getCaption() == null ? "" : nodeWrapper.getCaption());
		}
		int xNodesStringWidth = GraphicsUtil.getPixelWidth(graphics, graphics
				.getFont(), xNodesString.toString());
		graphics.drawString(xNodesString.toString(), width - xNodesStringWidth
				- 5, height / 4);

		StringBuffer yNodesString = new StringBuffer();
		for (int i = 0; i < yNodes.size(); i++) {
			CrossNodeWrapper nodeWrapper = yNodes.get(i);
			if (yNodesString.length() != 0) {
				yNodesString.append(":");
			}
			yNodesString.append(nodeWrapper.getCaption() == null ? "" : nodeWrapper.getCaption());
		}
		if (!CommonUtil.isNullorEmpty(measurementCaption)) {
			int measurementWidth = GraphicsUtil.getPixelWidth(graphics, graphics
					.getFont(), measurementCaption);
			// The measurement caption is aligned flush with the right edge, with no margin, at
			// three quarters of the height, under the line that runs to the middle of the right
			// edge.
			graphics.drawString(measurementCaption, width - measurementWidth,
					(height * 3) / 4);
			graphics.drawLine(0, 0, width, height / 2);
			graphics.drawLine(0, 0, width / 2, height);
		} else {
			graphics.drawLine(0, 0, width, height);
		}
		graphics.drawString(yNodesString.toString(), 5, (height * 3) / 4);
		return image;
	}

/**
   * 组件输出HTML代码.
   * @param contextPath 站点
   * @return String html代码
	 */
	public String toHtml(String contextPath) {
		// Returns the table body as HTML rows without an enclosing table element: the head cell,
		// the X header rows, then the data rows, written directly when there are no Y nodes and
		// through getChildrenHtml otherwise.
		List<List> datas = this.formatDatas;
		StringBuffer returnHtml = new StringBuffer();
		List<CrossNodeWrapper> xCrossNodes = this.getXCrossNodes();
		List<CrossNodeWrapper> yCrossNodes = this.getYCrossNodes();
		returnHtml.append("<tr>");
		int measurementRowspan = this.getLevelX();
		int measurementColspan = this.getLevelY();
		// Same head-block span rules as writeToXLS, including the minimum of 1 on each span.
		if (this.getYCrossNodes().size() == 0) {
			measurementRowspan += datas.size();
		}
		if (this.getXCrossNodes().size() == 0) {
			measurementColspan++;
		}
		if (measurementRowspan == 0) {
			measurementRowspan = 1;
		}
		if (measurementColspan == 0) {
			measurementColspan = 1;
		}
		String measurementStr = "";
		if (this.getMeasurementName() != null) {
			measurementStr = this.getMeasurementName();

		}
		// Head width is the sum of the CSS width of the first member's node style in each Y layer,
		// parsed as pixels; layers without a width add nothing, and a total of 0 leaves width out
		// of the head style.
		int width = 0;
		for (int i = 0; i < layersY.size(); i++) {
			List<CrossNodeMemberWrapper> members = layersY.get(i);
			if (members.size() != 0) {
				CrossNodeMemberWrapper member = members.get(0);
				String style = member.getCrossNodeWrapper().getStyle();
				Map map = AbstractView.getStyleMap(style);
				String w = (String) map.get("width");

				if (!CommonUtil.isNullorEmpty(w)) {
					// 支持PX单位
					width += CommonUtil.parsePxInt(w);
				}
			}
		}

		// Only the first node of each axis supplies the caption; these assignments overwrite the
		// fields and so also change the head text of a later writeToXLS call.
		for (int i = 0; i < xCrossNodes.size(); i++) {
			if (i == 0) {
				xCrossNodesCaption = xCrossNodes.get(i).getCaption();
			}
		}

		for (int i = 0; i < yCrossNodes.size(); i++) {
			if (i == 0) {
				yCrossNodesCaption = yCrossNodes.get(i).getCaption();
			}
		}

		Map headStyle = new HashMap();
		if (width != 0) {
			headStyle.put("width", new StringBuilder(String.valueOf(width)).toString());
		}
		headStyle.put("color", headColor);
		headStyle.put("font-size", headFontSize);
		String styleh = new StringBuilder(" style=\"").append(
				AbstractView.toCssString(headStyle, null)).append("\"").toString();

		// Unlike writeToXLS, when both captions are present the head text stays empty; a caption
		// is shown only when exactly one axis has one.
		String headCaption = "";
		if (CommonUtil.isNullorEmpty(xCrossNodesCaption)
				|| CommonUtil.isNullorEmpty(yCrossNodesCaption)) {
			if (!CommonUtil.isNullorEmpty(xCrossNodesCaption)) {
				headCaption = xCrossNodesCaption;
			}
			if (!CommonUtil.isNullorEmpty(yCrossNodesCaption)) {
				headCaption = yCrossNodesCaption;
			}
		}
		returnHtml.append(
				new StringBuilder(
						"<td class=\"ebc-crossTable-headInfo\" ").append(
						styleh).append(" id=\"crossTableHead_").append(this.id)
						.append(
								"\"  id=\"ebc-crossTable-measurement\" title=\"")
						.append(headCaption).append("\" colspan=\"").append(
								measurementColspan).append("\" rowspan=\"")
						.append(measurementRowspan).append("\">").append(
								headCaption).append("</td>").toString());

		// 如果X轴为空，移动TR
		if (this.getLayersX().size() == 0) {
			returnHtml.append("</tr>");
		}
		boolean paretnIsAggregate = false;
		List<List> layersX = this.getLayersX();
		for (int i = 0; i < layersX.size(); i++) {
			if (i != 0) {
				returnHtml.append("<tr>");
			}
			List<CrossNodeMemberWrapper> members = layersX.get(i);
			String lastDimensionId = null;
			int position = 0;
			int columnIndex = 0;
			for (int j = 0; j < members.size(); j++) {
				CrossNodeMemberWrapper member = members.get(j);
				String dimensionId = member.getCrossNodeWrapper().getId();
				boolean aggregate = isAggregateCell(member);
				int rowspan = member.getRowspan();
				int colspan = member.getColspan();
				String rowspanStr = "";
				String colspanStr = "";
				if (rowspan > 1) {
					rowspanStr = new StringBuilder("rowspan=\"").append(rowspan).append("\"").toString();
				}
				if (colspan > 1) {
					colspanStr = new StringBuilder("colspan=\"").append(colspan).append("\"").toString();
				}

				// Same zero logic as writeToXLS, except that a hidden leaf column leaves zeroInNum
				// at 0; the cell is then omitted anyway, so the count is not needed.
				boolean zero = false;
				int zeroInNum = 0;
				CrossNodeWrapper node = member.getCrossNodeWrapper();

				List children = node.getChildren();
				if (children == null || children.size() == 0) {
					if (children == null || children.size() == 0) {
						if (zeroColumnIndexs.contains(columnIndex)) {
							zero = true;
						}
					}
				} else {
					int size = node.getBottomChildrenSize();
					zero = zeroContinue(columnIndex, size, zeroColumnIndexs);
					zeroInNum = zeroInNum(columnIndex, size, zeroColumnIndexs);
				}

				// Aggregate status comes from isAggregateCell, so a member below a type 1 ancestor
				// is also rendered in the aggregate style.
				if (!aggregate) {
					int childrenSize = node.getBottomChildrenSize();
					if (!zero) {
						// 普通参展模式
						if (colspan > 1) {
							colspanStr = new StringBuilder("colspan=\"")
									.append(colspan - zeroInNum).append("\"")
									.toString();
						}
						int insertAreaColspan = 2;
						String insertBeforeArea = "";

						String style = member.getCrossNodeWrapper().getStyle();
						String ds = member.getDisplayValue() == null ? ""
								: escapeHtml(member.getDisplayValue().toString().trim());
						String title = ds;
						String ng = member.getCrossNodeWrapper().getGotoUrl();
						// A node with a goto URL template turns the caption into a link:
						// CodeParser.parserCrossTable resolves the template for this member, an
						// "n-" prefix is stripped and makes the link open with target blank, and
						// any exception is printed and leaves the caption as plain text.
						if (!CommonUtil.isNullorEmpty(ng)) {
							try {
								String url = new StringBuilder().append(CodeParser.parserCrossTable(ng,
										this, member)).toString();
								if (url.startsWith("n-")) {
									url = url.substring(2);
									ds = new StringBuilder("<a href=\"").append(
											url).append("\" target=\"blank\">")
											.append(ds).append("</a>")
											.toString();
								} else {
									ds = new StringBuilder("<a href=\"").append(
											url).append("\">").append(ds)
											.append("</a>").toString();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						returnHtml.append(new StringBuilder(
								"<td class=\"ebc-crossTable-columnHead\" title=\"").append(title).append("\"").append(
								"  style=\"").append(style).append("\" ")
								.append(" position=\"").append(position).append(
										"\"   ").append(rowspanStr).append(" ")
								.append(colspanStr).append(" >").append(ds)
								.append("</td>").toString());
					}

				} else {
					if (!aggregate) {
					} else if (!zero) {
						if (colspan > 1) {
							colspanStr = new StringBuilder("colspan=\"")
									.append(colspan - zeroInNum).append("\"")
									.toString();
						}
						int insertBeforeColspan = 3;
						String insertBeforeArea = "";
						// isToHead resets position to 0, and since position keeps counting
						// afterwards, the members after this one are numbered from it.
						if (member.isToHead()) {
							position = 0;
							insertBeforeColspan = 3;
							insertBeforeArea = new StringBuilder(
									"<td dimensionId=\"").append(dimensionId).append(
									"\" class=\"insertArea insertBeforeArea\" type=\"insertBeforeArea\">&nbsp;&nbsp;</td>").toString();
						}

						int insertAfterColspan = 3;
						String insertAfterArea = "";
						String style = member.getCrossNodeWrapper().getStyle();
						if (member.isToTail()) {
							insertAfterArea = new StringBuilder(
									"<td style=\"").append(style).append(
									"\" dimensionId=\"").append(dimensionId).append(
									"\" class=\"insertArea insertAfterArea\" type=\"insertAfterArea\">&nbsp;&nbsp;&nbsp;</td>").toString();
						}
						String ds = escapeHtml(member.getDisplayValue().toString().trim());
						returnHtml.append(new StringBuilder(
								"<td  style=\"").append(style).append(
								"\" class=\"ebc-crossTable-columnHead-aggregate\"").append(
								" position=\"").append(position).append(
								"\"  ").append(rowspanStr).append(" ").append(
								colspanStr).append(" dimensionId=\"").append(
								dimensionId).append("\" dimensionCode=\"")
								.append("\"  title=\"").append(ds).append(
										"\" >").append(ds).append("</td>")
								.toString());
					}
				}
				lastDimensionId = dimensionId;
				// columnIndex advances by the full colspan even for omitted cells, keeping it
				// aligned with zeroColumnIndexs.
				columnIndex += colspan;
				position++;
			}
			returnHtml.append("</tr>");
		}
		int trIndex = 0;
		if (this.getYCrossNodes().size() != 0) {
			returnHtml.append("<tr>");
		}
		// Y轴排版
		if (this.getYCrossNodes().size() == 0) {
			// Row colours alternate on the 1-based row number: even numbers take the odd-row
			// colours and odd numbers the even-row colours, so i = 0 is row 1 and gets
			// evenRowBackgroundColor.
			for (int i = 0; i < datas.size(); i++) {
				returnHtml.append("<tr");
				// 计算样式
				Map styleMap = new HashMap();
				if ((i + 1) % 2 == 0) {
					styleMap.put("background-color", this.oddRowBackgroundColor);
					styleMap.put("color", this.oddRowColor);
				} else {
					styleMap.put("background-color", this.evenRowBackgroundColor);
					styleMap.put("color", this.evenRowColor);
				}
				String style = AbstractView.toCssString(styleMap, null);
				returnHtml.append(new StringBuilder(
						" style=\"").append(style).append("\"").toString());
				returnHtml.append(">");
				List rowData = datas.get(trIndex);
				for (int k = 0; k < rowData.size(); k++) {
					Object data = rowData.get(k);
					String dataStr = data.toString();
					if (data instanceof CrossTableValueWrapper) {
						if (((CrossTableValueWrapper) data).getValue() != null) {
							dataStr = ((CrossTableValueWrapper) data).getValue()
									.toString();
						} else {
							// A null cell value shows 0 while every queried value parsed as a
							// number, and an empty string once dataIsNumber has been cleared.
							dataStr = this.dataIsNumber ? "0" : "";
						}

					}

					// The value text is escaped before any link is wrapped round it, so only the
					// text is escaped and the anchor markup added below stays intact.
					dataStr = escapeHtml(dataStr);

					if (!CommonUtil.isNullorEmpty(this.measurementGotoUrl)) {
						try {
							String url = null;
							Object v = CodeParser.parserCrossTable(
									this.measurementGotoUrl, this,
									(CrossTableValueWrapper) data,
									this.dataIsNumber);
							if (v != null) {
								url = new StringBuilder().append(v).toString();
							}
							if (url != null) {
								if (url.startsWith("n-")) {
									url = url.substring(2);
									dataStr = new StringBuilder("<a href=\"")
											.append(url).append(
													"\" target=\"blank\">")
											.append(dataStr).append("</a>")
											.toString();
								} else {
									dataStr = new StringBuilder("<a href=\"")
											.append(url).append("\">").append(
													dataStr).append("</a>")
											.toString();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The title template is resolved for every cell; a null result or an exception
					// leaves the title attribute empty.
					String title = "";
					try {
						Object o1 = CodeParser.parserCrossTable(
								this.measurementMouseOverTitle, this,
								(CrossTableValueWrapper) data,
								this.dataIsNumber);
						title = o1 == null ? null : new StringBuilder().append(o1).toString();
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					returnHtml.append(
							new StringBuilder(
									"<td class=\"ebc-crossTable-data \" style=\"border:")
									.append(spaceBorderColor).append(
											" 1px solid;").append(
											measurementStyle).append("\" ")
									.append("title=\"").append(
											title == null ? "" : title).append(
											"\"><span title=\"").append(title == null ? "" : title)
									.append("\">").append(dataStr).append(
											"</span></td>").toString());
				}
				returnHtml.append("</tr>");
			}
		}
		Object[] os = new Object[1];
		os[0] = 0;
		for (int i = 0; i < this.getYCrossNodes().size(); i++) {
			CrossNodeWrapper d = this.getYCrossNodes()
					.get(i);
			returnHtml.append(getChildrenHtml(d, datas, os, contextPath, false));
		}
		int yCrossNodesSize = this.getYCrossNodes().size();
		if (yCrossNodesSize != 0) {
			returnHtml.append("</tr>");
		}

		// getChildrenHtml ends each data row with "</tr><tr>", and the closing "</tr>" appended
		// above then leaves a trailing empty "<tr></tr>" that is cut off here, e.g.
		// "...</td></tr><tr></tr>" becomes "...</td></tr>".
		String html = returnHtml.toString();
		if (html.endsWith("<tr></tr>")) {
			html = html.substring(0, html.length() - "<tr></tr>".length());
		}
		return html;

	}

	/**
	 * Marks bottom X members whose whole matrix column is zero and bottom Y members whose whole
	 * row is zero, and records their positions in zeroColumnIndexs and zeroRowIndexs. It depends
	 * on formatDatas having one row per bottom Y member and one column per bottom X member,
	 * including the placeholder added for an empty axis.
	 */
	@SuppressWarnings("rawtypes")
  public void dataClear() {
		List<List> datas = this.formatDatas;
		List<CrossNodeMemberWrapper> bottoXMembers = this.bottomXLevelMembers;
		for (int i = 0; i < bottoXMembers.size(); i++) {
			CrossNodeMemberWrapper member = bottoXMembers.get(i);
			// 判断数值是否为零
			boolean zero = true;
			for (int j = 0; j < datas.size(); j++) {
				List<CrossTableValueWrapper> tvs = datas.get(j);
				// Column i is scanned across all rows, and the first non-null value that is not
				// numerically zero ends the scan; a column of only nulls and zeros, e.g. [null,
				// "0.00", 0], is marked zero.
				CrossTableValueWrapper value = tvs.get(i);

				if (value.getValue() != null) {
					Object v = value.getValue();
					if (isNonZeroValue(v)) {
						zero = false;
						break;
					}
				}
			}
			if (zero) {
				member.setDataZero(true);
				zeroColumnIndexs.add(i);
			}
			Object o = null;
		}

		List<CrossNodeMemberWrapper> bottoYMembers = this.bottomYLevelMembers;
		for (int i = 0; i < bottoYMembers.size(); i++) {
			CrossNodeMemberWrapper member = bottoYMembers.get(i);
			// 判断数值是否为零
			boolean zero = true;
			// Row i is read directly, since matrix rows follow bottomYLevelMembers position for
			// position.
			List<CrossTableValueWrapper> tvs = datas.get(i);
			for (int j = 0; j < tvs.size(); j++) {
				CrossTableValueWrapper value = tvs.get(j);
				if (value.getValue() != null) {
					Object v = value.getValue();
					if (isNonZeroValue(v)) {
						zero = false;
						break;
					}
				}
			}
			if (zero) {
				member.setDataZero(true);
				zeroRowIndexs.add(i);
			}
			Object o = null;
		}
	}

	/**
	 * Positions of all-zero bottom columns and rows, stored as boxed Integers; the renderers call
	 * contains with int indices, which autobox to Integer and so compare by value. Both stay empty
	 * unless dataClear ran.
	 */
	private List zeroColumnIndexs = new ArrayList();

	private List zeroRowIndexs = new ArrayList();

	/**
	 * Constructor flag; the value 1 makes the constructor call dataClear after init.
	 */
	private int dataClear;

	/**
	 * URL template resolved per data cell through CodeParser.parserCrossTable; a null or empty
	 * template leaves data cells unlinked.
	 */
	private String measurementGotoUrl;

	private String measurementGotoUrlFilter = null;

	/**
	 * Title template resolved per data cell through CodeParser.parserCrossTable by the HTML
	 * renderers.
	 */
	private String measurementMouseOverTitle;

	/**
	 * Number of decimal digits passed to NumberUtil.format for numeric cell totals; it must be set
	 * before init runs, as the constructor does.
	 */
	private int dotNumber;

	/**
	 * Same row layout as toHtml, but the head cell shows measurementCaption, and every visible
	 * non-aggregate column header is a nested table with an insert-up row, the caption beside a
	 * chart icon whose onclick calls doCTChart with the member's use value and node id, and an
	 * insert-down row.
	 */
	public String toAnalysisHtml(String contextPath) {
		List<List> datas = this.formatDatas;
		StringBuffer returnHtml = new StringBuffer();
		List<CrossNodeWrapper> xCrossNodes = this.getXCrossNodes();
		List<CrossNodeWrapper> yCrossNodes = this.getYCrossNodes();
		returnHtml.append("<tr>");
		int measurementRowspan = this.getLevelX();
		int measurementColspan = this.getLevelY();
		if (this.getYCrossNodes().size() == 0) {
			measurementRowspan += datas.size();
		}
		if (this.getXCrossNodes().size() == 0) {
			measurementColspan++;
		}
		if (measurementRowspan == 0) {
			measurementRowspan = 1;
		}
		if (measurementColspan == 0) {
			measurementColspan = 1;
		}
		String measurementStr = "";
		if (this.getMeasurementName() != null) {
			measurementStr = this.getMeasurementName();

		}

		int width = 0;
		for (int i = 0; i < layersY.size(); i++) {
			List<CrossNodeMemberWrapper> members = layersY.get(i);
			if (members.size() != 0) {
				CrossNodeMemberWrapper member = members.get(0);
				String style = member.getCrossNodeWrapper().getStyle();
				Map map = AbstractView.getStyleMap(style);
				String w = (String) map.get("width");

				if (!CommonUtil.isNullorEmpty(w)) {
					width += CommonUtil.parsePxInt(w);
				}
			}
		}

		for (int i = 0; i < xCrossNodes.size(); i++) {
			if (i == 0) {
				xCrossNodesCaption = xCrossNodes.get(i).getCaption();
			}
		}

		for (int i = 0; i < yCrossNodes.size(); i++) {
			if (i == 0) {
				yCrossNodesCaption = yCrossNodes.get(i).getCaption();
			}
		}

		Map headStyle = new HashMap();
		if (width != 0) {
			headStyle.put("width", new StringBuilder(String.valueOf(width)).toString());
		}
		headStyle.put("color", headColor);
		headStyle.put("font-size", headFontSize);
		String styleh = new StringBuilder(" style=\"").append(
				AbstractView.toCssString(headStyle, null)).append("\"").toString();

		// Head text is measurementCaption as it stands, not the axis captions assigned just above.
		String headCaption = this.measurementCaption;
		returnHtml.append(new StringBuilder(
				"<td  class=\"ebc-analysisTable-measurement\" ").append(
				styleh).append(
				"  id=\"ebc-analysisTable-measurement\" title=\"").append(
				headCaption).append("\"").append(" colspan=\"").append(
				measurementColspan).append("\" rowspan=\"").append(
				measurementRowspan).append("\">").append(headCaption).append(
				"</td>").toString());

		// 如果X轴为空，移动TR
		if (this.getLayersX().size() == 0) {
			returnHtml.append("</tr>");
		}
		boolean paretnIsAggregate = false;
		List<List> layersX = this.getLayersX();
		for (int i = 0; i < layersX.size(); i++) {
			if (i != 0) {
				returnHtml.append("<tr>");
			}
			List<CrossNodeMemberWrapper> members = layersX.get(i);
			String lastDimensionId = null;
			int position = 0;
			int columnIndex = 0;
			for (int j = 0; j < members.size(); j++) {
				CrossNodeMemberWrapper member = members.get(j);
				int rowspan = member.getRowspan();
				int colspan = member.getColspan();
				String rowspanStr = "";
				String colspanStr = "";
				if (rowspan > 1) {
					rowspanStr = new StringBuilder("rowspan=\"").append(rowspan).append("\"").toString();
				}
				if (colspan > 1) {
					colspanStr = new StringBuilder("colspan=\"").append(colspan).append("\"").toString();
				}

				String dimensionId = member.getCrossNodeWrapper().getId();
				boolean aggregate = isAggregateCell(member);
				boolean zero = false;
				int zeroInNum = 0;
				CrossNodeWrapper node = member.getCrossNodeWrapper();
				List children = node.getChildren();
				// A leaf column header is hidden when its index is in zeroColumnIndexs; a branch
				// header is hidden only when all of its bottom columns are.
				if (children == null || children.size() == 0) {
					if (children != null && children.size() != 0
							|| zeroColumnIndexs.contains(columnIndex)) {
						zero = true;
					}
				} else {
					int size = node.getBottomChildrenSize();
					zero = zeroContinue(columnIndex, size, zeroColumnIndexs);
					zeroInNum = zeroInNum(columnIndex, size, zeroColumnIndexs);
				}

				if (!aggregate) {
					if (!zero) {
						// 普通参展模式
						if (colspan > 1) {
							colspanStr = new StringBuilder("colspan=\"").append(colspan - zeroInNum).append("\"").toString();
						}
						int insertAreaColspan = 2;
						String insertBeforeArea = "";

						String style = member.getCrossNodeWrapper().getStyle();
						String ds = member.getDisplayValue() == null ? "" : escapeHtml(member.getDisplayValue().toString().trim());
						String title = ds;
						String ng = member.getCrossNodeWrapper().getGotoUrl();
						if (!CommonUtil.isNullorEmpty(ng)) {
							try {
								String url = new StringBuilder().append(CodeParser.parserCrossTable(ng, this, member)).toString();
								if (url.startsWith("n-")) {
									url = url.substring(2);
									ds = new StringBuilder("<a href=\"").append(url).append("\" target=\"blank\">")
											.append(ds).append("</a>").toString();
								} else {
									ds = new StringBuilder("<a href=\"").append(url).append("\">").append(ds)
											.append("</a>").toString();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// escapeJsString rewrites quotes and every other non-alphanumeric
						// character of the use value as escape sequences, so the value stays
						// inside the single-quoted first argument of doCTChart; dimensionId is
						// appended as it is.
						String content = new StringBuilder("<table style=\"width:100%;height:100%\" dimensionId=\"").append(
										dimensionId).append("\"  class=\"memberTable\" >").append("<tr><td colspan=\"")
								.append(insertAreaColspan).append("\" dimensionId=\"").append(dimensionId)
								.append("\" class=\"insertArea insertUpArea\" type=\"insertUpArea\"></td>")
								.append("</tr>")
								.append("<tr  dimensionId=\"").append(dimensionId).append("\">").append(
										insertBeforeArea).append("<td  style=\"float:left\" dimensionId=\"").append(
										dimensionId).append("\" class=\"ebc-analysisTable-cell-title memberRow\">")
										.append(ds).append("</td>")
										
										.append("<td dimensionId=\"").append(dimensionId).append("\" style=\"float:right\" class=\"td-chart memberRow\"><span title=\"图表\" class=\"td-right-span\"><a href=\"#\" onclick=\"doCTChart(event,this,'").append(escapeJsString(member.getUseValue())).append("','").append(dimensionId).append("')\"><img width=\"20px\" height=\"20px\" style=\"border:0px\" src=\"").append(contextPath).append("/images/report/chart/columnsp.png\"></a></span></td>")
									.append("</tr>")
								.append("<tr><td dimensionId=\"").append(dimensionId).append(
										"\" class=\"insertArea insertDownArea\" type=\"insertDownArea\" colspan=\"")
										.append(insertAreaColspan).append("\"></td></tr>").append("</table>")
								.toString();
						returnHtml.append(new StringBuilder("<td class=\"ebc-analysisTable-columnHead\" dimensionId=\"")
										.append(dimensionId).append("\"  title=\"").append(title).append("\"").append(
												"  style=\"").append(style).append("\" ").append(" position=\"").append(
												position).append("\"   ").append(rowspanStr).append(" ").append(
												colspanStr).append(" >").append(content).append("</td>").toString());
					}
				} else if (!zero) {
					// Aggregate headers use a flat cell with the aggregate class and no nested
					// table, with the same colspan reduction by hidden columns.
					if (colspan > 1) {
						colspanStr = new StringBuilder("colspan=\"").append(colspan - zeroInNum).append("\"").toString();
					}
					int insertBeforeColspan = 3;
					String insertBeforeArea = "";
					if (member.isToHead()) {
						position = 0;
						insertBeforeColspan = 3;
						insertBeforeArea = new StringBuilder("<td dimensionId=\"").append(dimensionId).append("\" class=\"insertArea insertBeforeArea\" type=\"insertBeforeArea\">&nbsp;&nbsp;</td>").toString();
					}

					int insertAfterColspan = 3;
					String insertAfterArea = "";
					String style = member.getCrossNodeWrapper().getStyle();
					if (member.isToTail()) {
						insertAfterArea = new StringBuilder("<td style=\"").append(style).append("\" dimensionId=\"").append(
												dimensionId).append("\" class=\"insertArea insertAfterArea\" type=\"insertAfterArea\">&nbsp;&nbsp;&nbsp;</td>").toString();
					}
					String ds = escapeHtml(member.getDisplayValue().toString().trim());
					returnHtml.append(
						new StringBuilder("<td  style=\"").append(style).append("\"  class=\"ebc-analysisTable-columnHead-aggregate\"")
							.append(" position=\"").append(position).append("\"  ").append(rowspanStr).append(" ")
							.append(colspanStr).append(" dimensionId=\"").append(dimensionId).append("\" dimensionCode=\"")
							.append("\"  title=\"").append(ds).append("\" >").append(ds).append("</td>").toString());	
				}
				lastDimensionId = dimensionId;
				columnIndex += colspan;
				position++;
			}
			returnHtml.append("</tr>");
		}
		int trIndex = 0;
		if (this.getYCrossNodes().size() != 0) {
			returnHtml.append("<tr>");
		}
		// Y轴排版
		if (this.getYCrossNodes().size() == 0) {
			for (int i = 0; i < datas.size(); i++) {
				returnHtml.append("<tr");
				// 计算样式
				Map styleMap = new HashMap();
				if ((i + 1) % 2 == 0) {
					styleMap.put("background-color", this.oddRowBackgroundColor);
					styleMap.put("color", this.oddRowColor);
				} else {
					styleMap.put("background-color", this.evenRowBackgroundColor);
					styleMap.put("color", this.evenRowColor);
				}
				String style = AbstractView.toCssString(styleMap, null);
				returnHtml.append(new StringBuilder(
						" style=\"").append(style).append("\"").toString());
				returnHtml.append(">");
				List rowData = datas.get(trIndex);
				for (int k = 0; k < rowData.size(); k++) {
					Object data = rowData.get(k);
					String dataStr = data.toString();
					if (data instanceof CrossTableValueWrapper) {
						if (((CrossTableValueWrapper) data).getValue() != null) {
							dataStr = ((CrossTableValueWrapper) data).getValue()
									.toString();
						} else {
							dataStr = this.dataIsNumber ? "0" : "";
						}

					}

					dataStr = escapeHtml(dataStr);

					if (!CommonUtil.isNullorEmpty(this.measurementGotoUrl)) {
						try {
							Object v = CodeParser.parserCrossTable(
									this.measurementGotoUrl, this,(CrossTableValueWrapper) data,
									this.dataIsNumber);
							String url = new StringBuilder().append(v).toString();
							// A null template result leaves the text unlinked; url is built before
							// the null check, so it holds the text null at that point but is not
							// used.
							if (v == null) {
							} else if (url.startsWith("n-")) {
								url = url.substring(2);
								dataStr = new StringBuilder("<a href=\"")
										.append(url).append("\" target=\"blank\">").append(
												dataStr).append("</a>")
										.toString();
							} else {
								dataStr = new StringBuilder("<a href=\"")
										.append(url).append("\">").append(
												dataStr).append("</a>").toString();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The data-cell title repeats the displayed text, including any link markup
					// added above.
					String title = dataStr;
					returnHtml.append(
							new StringBuilder(
									"<td class=\"ebc-analysisTable-data \" style=\"border:")
									.append(spaceBorderColor).append(
											" 1px solid;").append(
											measurementStyle).append("\" ")
									.append("title=\"").append(title).append(
											"\"><span title=\"").append(dataStr)
									.append("\">").append(dataStr).append(
											"</span></td>").toString());
				}
				returnHtml.append("</tr>");
			}
		}
		Object[] os = new Object[1];
		os[0] = 0;
		for (int i = 0; i < this.getYCrossNodes().size(); i++) {
			CrossNodeWrapper d = this.getYCrossNodes()
					.get(i);
			returnHtml.append(getAnalysisChildrenHtml(d, datas, os,
					contextPath, false));
		}
		int yCrossNodesSize = this.getYCrossNodes().size();
		if (yCrossNodesSize != 0) {
			returnHtml.append("</tr>");
		}
		String html = returnHtml.toString();
		if (html.endsWith("<tr></tr>")) {
			html = html.substring(0, html.length() - "<tr></tr>".length());
		}
		return html;

	}

	/**
	 * True when every index from i to i + length - 1 is in zeros; e.g. i = 4, length 2 with zeros
	 * {4, 5} gives true, with zeros {4} gives false. A length of 0 skips the loop and returns
	 * true.
	 */
	private boolean zeroContinue(int i, int length, List zeros) {
		for (int j = 0; j < length; j++) {
			if (!zeros.contains(i + j)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Parses the string form of v; anything that does not parse as a number counts as non-zero, so
	 * its row or column stays visible, while "0.00" or "-0" count as zero because 0 equals -0.0.
	 */
	private static boolean isNonZeroValue(Object v) {
		try {
			return 0 != Double.parseDouble(new StringBuilder().append(v).toString());
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * Keeps characters that Character.isLetterOrDigit accepts and writes every other character as
	 * a backslash, the letter u and four lowercase hex digits of its code, e.g. an apostrophe
	 * becomes backslash-u-0027; a null value becomes the text null through String.valueOf.
	 */
	private static String escapeJsString(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Null passes through as null; each of the five characters ampersand, less-than, greater-than,
	 * double quote and apostrophe becomes an entity, e.g. a<b becomes a&lt;b, and existing
	 * entities are escaped again, so &amp; becomes &amp;amp;.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Counts the indices from i to i + length - 1 that are in zeros; e.g. i = 2, length 3 with
	 * zeros {3, 7} gives 1. The renderers subtract this from a span to skip hidden bottom rows or
	 * columns.
	 */
	private int zeroInNum(int i, int length, List zeros) {
		int num = 0;
		for (int j = 0; j < length; j++) {
			if (zeros.contains(i + j)) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Recursively renders one Y node: for each member a row-head cell spanning its rows less
	 * hidden ones, then either that leaf row's data cells closed with "</tr><tr>" or the output of
	 * the child nodes. The shared trIndex counter is the current formatDatas row index.
	 */
	private StringBuffer getChildrenHtml(CrossNodeWrapper d, List datas,
			Object[] trIndex, String contextPath, boolean paretnIsAggregate) {
		StringBuffer sb = new StringBuffer();

		int rowspan = d.getRowspan();
		int colspan = d.getColspan();
		List<CrossNodeMemberWrapper> members = d.getMembers();
		for (int j = 0; j < members.size(); j++) {
			CrossNodeMemberWrapper member = members.get(j);
			boolean aggregate = paretnIsAggregate;
			if (!aggregate) {
				if (member.getType() == 1) {
					aggregate = true;
				}
			}
			// The counter is read before this member's children run, so for a branch member it is
			// the index of its first bottom row, which starts the zero window below.
			Integer index = (Integer) trIndex[0];
			List<CrossNodeWrapper> children = d.getChildren();
			boolean zero = false;
			int zeroInNum = 0;
			// A leaf member is hidden when its own row is in zeroRowIndexs; a branch member is
			// hidden only when every row of its bottom-children window is, and otherwise its
			// rowspan shrinks by the hidden count.
			if (children == null || children.size() == 0) {
				if (children != null && children.size() != 0
						|| zeroRowIndexs.contains(index)) {
					zero = true;
				}
			} else {
				int size = d.getBottomChildrenSize();
				zero = zeroContinue(index, size, zeroRowIndexs);
				zeroInNum = zeroInNum(index, size, zeroRowIndexs);
			}

			if (!aggregate) {
				if (!zero) {
					int insertAreaColspan = 4;
					String insertUpArea = "";

					String style = member.getCrossNodeWrapper().getStyle();
					if (j == 0) {
						insertAreaColspan = 4;
						insertUpArea = new StringBuilder(
								"<tr><td  style=\"").append(style).append("\" ").append(
								" colspan=\"").append(insertAreaColspan).append(
								"\" dimensionId=\"").append(d.getId()).append(
								"\" class=\"insertArea insertUpArea\" type=\"insertUpArea\">&nbsp;&nbsp;</td></tr>").toString();
					}

					String ds = member.getDisplayValue() == null ? ""
							: escapeHtml(member.getDisplayValue().toString().trim());
					String title = ds;
					String ng = member.getCrossNodeWrapper().getGotoUrl();
					if (!CommonUtil.isNullorEmpty(ng)) {
						try {
							String url = new StringBuilder().append(CodeParser.parserCrossTable(ng,
									this, member)).toString();
							if (url.startsWith("n-")) {
								url = url.substring(2);
								ds = new StringBuilder("<a href=\"").append(
										url).append("\" target=\"blank\">")
										.append(ds).append("</a>").toString();
							} else {
								ds = new StringBuilder("<a href=\"").append(
										url).append("\">").append(ds).append(
										"</a>").toString();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					sb.append(new StringBuilder("<td style=\"").append(style).append("\" ").append(
							" class=\"ebc-crossTable-rowHead\" ").append(" position=\"").append(
							j).append(
							"\" dimensionId=\"").append(d.getId()).append(
							"\"  dimensionCode=\"").append("\" rowspan=\"").append(
							rowspan - zeroInNum).append("\" colspan=\"").append(
							colspan).append(
							" height=\"30px\" title=\"").append(title).append("\">").append(
							ds).append("</td>").toString());
				}
			} else if (aggregate) {
				// Aggregate row heads, whether type 1 themselves or below a type 1 member on this
				// path, get the aggregate class with the same rowspan reduction and an escaped
				// caption but no link.
				if (!zero) {
					int insertAreaColspan = 4;
					String insertUpArea = "";
					String style = member.getCrossNodeWrapper().getStyle();
					if (member.isToHead()) {
						insertAreaColspan = 4;
						insertUpArea = new StringBuilder(
								"<tr><td style=\"").append(style).append("\" ").append(
								" colspan=\"").append(insertAreaColspan).append(
								"\" dimensionId=\"").append(d.getId()).append(
								"\" class=\"insertArea insertUpArea\" type=\"insertUpArea\">&nbsp;&nbsp;</td></tr>").toString();
					}

					String insertDownArea = "";
					if (member.isToTail()) {
						insertDownArea = new StringBuilder(
								"<tr><td style=\"").append(style).append("\" ").append(
								" dimensionId=\"").append(d.getId()).append(
								"\" class=\"insertArea insertDownArea\" type=\"insertDownArea\" colspan=\"").append(
								4).append("\"></td></tr>").toString();
					}

					String ds = escapeHtml(member.getDisplayValue().toString().trim());
					sb.append(new StringBuilder("<td style=\"").append(style).append("\" ").append(
							" class=\"ebc-crossTable-rowHead-aggregate\" ").append(" position=\"").append(
							j).append(
							"\" dimensionId=\"").append(d.getId()).append(
							"\"  dimensionCode=\"").append("\" rowspan=\"").append(
							rowspan - zeroInNum).append("\" colspan=\"").append(
							colspan).append(
							" height=\"30px\" title=\"").append(ds).append("\">").append(
							ds).append("</td>").toString());
				}
			}
			// Only leaf nodes write data; a visible row gets one cell per visible matrix column,
			// with a null value shown as 0 or as an empty string depending on dataIsNumber.
			if (children == null || children.size() == 0) {
				if (!zeroRowIndexs.contains(index)) {
					Map styleMap = new HashMap();
					styleMap.put("border", new StringBuilder(String.valueOf(this.spaceBorderColor)).append(" 1px solid").toString());
					// Colours alternate on the formatDatas row index, which counts hidden rows, so
					// hiding a row can leave two rows of the same colour next to each other.
					if ((index + 1) % 2 == 0) {
						styleMap.put("background-color", this.oddRowBackgroundColor);
						styleMap.put("color", this.oddRowColor);
					} else {
						styleMap.put("background-color", this.evenRowBackgroundColor);
						styleMap.put("color", this.evenRowColor);
					}
					String style = AbstractView.toCssString(styleMap, null);
					List rowData = (List) datas.get(index);
					for (int k = 0; k < rowData.size(); k++) {
						if (!this.zeroColumnIndexs.contains(k)) {
							CrossTableValueWrapper data = (CrossTableValueWrapper) rowData
									.get(k);

							String dataStr = this.dataIsNumber ? "0" : "";
							if (data.getValue() != null) {
								dataStr = data.getValue().toString();
							}
							
							// A CrossTableValue cell shows its inner value rather than its own
							// string form.
							if (data.getValue() instanceof CrossTableValue) {
								dataStr = ((CrossTableValue) data.getValue()).getValue().toString();
							}
							dataStr = escapeHtml(dataStr);
							String title = "";
							try {
								Object o1 = CodeParser.parserCrossTable(this.measurementMouseOverTitle, this,data,this.dataIsNumber);
								title = o1 == null ? null: new StringBuilder().append(o1).toString();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							
							if (!CommonUtil.isNullorEmpty(this.measurementGotoUrl)) {
								try {
									String url = null;
									Object v =CodeParser.parserCrossTable(this.measurementGotoUrl, this,data,this.dataIsNumber);
									
									if (v != null) {
										url = new StringBuilder().append(v).toString();
									}
									if (url != null) {
										if (url.startsWith("n-")) {
											url = url.substring(2);
											dataStr = new StringBuilder("<a href=\"").append(url)
													.append("\" target=\"blank\">").append(dataStr).append("</a>").toString();
										} else {
											dataStr = new StringBuilder("<a href=\"")
													.append(url).append("\">").append(dataStr).append("</a>")
													.toString();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							sb.append(new StringBuilder("<td class=\"ebc-crossTable-data \" style=\"")
											.append(style).append(" \" ")
											.append("title=\"").append(title == null ? "" : title).append("\">")
											.append("<span >").append(dataStr).append("</span></td>").toString());
						}
					}
					// "</tr><tr>" closes this data row and opens the next one, so the following
					// header cells or data continue in a fresh row; toHtml and toAnalysisHtml
					// strip the empty pair left at the very end.
					sb.append("</tr><tr>");
				}
				// The index advances even for hidden rows, keeping it aligned with matrix rows.
				trIndex[0] = index + 1;
			}

			// Child nodes are rendered once per member, mirroring the cross product built by
			// setChildren2, so rows are visited in the same order as the matrix rows.
			if (children != null) {
				for (int k = 0; k < children.size(); k++) {
					CrossNodeWrapper dsd = children.get(k);
					sb.append(getChildrenHtml(dsd, datas, trIndex, contextPath,aggregate));
				}
			}
		}
		return sb;
	}

	/**
	 * Analysis counterpart of getChildrenHtml with the same row walking, zero handling and row
	 * colours; each row header is a nested table with insert-before and insert-after areas and a
	 * chart icon calling doCTChart, and data cells use their displayed text as title.
	 */
	private StringBuffer getAnalysisChildrenHtml(CrossNodeWrapper d, List datas,
			Object[] trIndex, String contextPath, boolean paretnIsAggregate) {
		StringBuffer sb = new StringBuffer();

		int rowspan = d.getRowspan();
		int colspan = d.getColspan();
		List<CrossNodeMemberWrapper> members = d.getMembers();
		for (int j = 0; j < members.size(); j++) {
			CrossNodeMemberWrapper member = members.get(j);
			boolean aggregate = paretnIsAggregate;
			if (!aggregate) {
				if (member.getType() == 1) {
					aggregate = true;
				}
			}
			Integer index = (Integer) trIndex[0];
			List<CrossNodeWrapper> children = d.getChildren();
			boolean zero = false;
			int zeroInNum = 0;
			if (children == null || children.size() == 0) {
				if (children != null && children.size() != 0
						|| zeroRowIndexs.contains(index)) {
					zero = true;
				}
			} else {
				int size = d.getBottomChildrenSize();
				zero = zeroContinue(index, size, zeroRowIndexs);
				zeroInNum = zeroInNum(index, size, zeroRowIndexs);
			}

			if (!aggregate) {
				if (!zero) {
					int insertAreaColspan = 4;
					String insertUpArea = "";

					String style = member.getCrossNodeWrapper().getStyle();
					// The insert-up row is added only above the first member of a node, so a drop
					// target appears once per node rather than once per member.
					if (j == 0) {
						insertAreaColspan = 4;
						insertUpArea = new StringBuilder(
								"<tr><td  style=\"").append(style).append("\" ").append(
								" colspan=\"").append(insertAreaColspan).append(
								"\" dimensionId=\"").append(d.getId()).append(
								"\" class=\"insertArea insertUpArea\" type=\"insertUpArea\">&nbsp;&nbsp;</td></tr>").toString();
					}

					String ds = member.getDisplayValue() == null ? ""
							: escapeHtml(member.getDisplayValue().toString().trim());
					String title = ds;
					String ng = member.getCrossNodeWrapper().getGotoUrl();
					if (!CommonUtil.isNullorEmpty(ng)) {
						try {
							String url = new StringBuilder().append(CodeParser.parserCrossTable(ng,this, member)).toString();
							if (url.startsWith("n-")) {
								url = url.substring(2);
								ds = new StringBuilder("<a href=\"").append(url)
										.append("\" target=\"blank\">").append(ds)
										.append("</a>").toString();
							} else {
								ds = new StringBuilder("<a href=\"").append(url)
										.append("\">").append(ds).append("</a>")
										.toString();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Nested header table: optional insert-up row, then one row with an
					// insert-before area, the caption, the chart icon and an insert-after area;
					// the use value goes through escapeJsString before it enters the doCTChart
					// call.
					String content = new StringBuilder(
							"<table style=\"width:100%;height:100%\" dimensionId=\"").append(
							d.getId()).append("\"  class=\"memberTable\" >")
							.append(insertUpArea).append("<tr  dimensionId=\"")
							.append(d.getId()).append(
									"\"><td  dimensionId=\"").append(d.getId()).append(
									"\" class=\"insertArea insertBeforeArea\" type=\"insertBeforeArea\">&nbsp;&nbsp;&nbsp;</td>").append(
									"<td  style=\"float:left\" dimensionId=\"").append(
									d.getId()).append(
									"\" class=\"ebc-analysisTable-cell-title memberRow\">").append(
									ds).append("</td>").append(
									"<td dimensionId=\"")
							.append(d.getId())
							.append(
									"\" style=\"float:right\" class=\"td-chart memberRow\"><span title=\"图表\" class=\"td-right-span\"><a href=\"#\" onclick=\"doCTChart(event,this,'")
							.append(escapeJsString(member.getUseValue()))
							.append("','")
							.append(d.getId())
							.append(
									"')\"><img width=\"20px\" height=\"20px\" style=\"border:0px\" src=\"")
							.append(contextPath)
							.append(
									"/images/report/chart/columnsp.png\"></a></span></td>")
							.append(
									"<td dimensionId=\"")
							.append(d.getId())
							.append(
									"\" class=\"insertArea insertAfterArea\" type=\"insertAfterArea\">&nbsp;&nbsp;&nbsp;</td>")
							.append("</tr>").append("</table>").toString();
					sb.append(new StringBuilder("<td style=\"").append(style)
							.append("\" ").append(
									"class=\"ebc-analysisTable-rowHead\" ")
							.append("dimensionId=\"").append(d.getId()).append(
									"\"  position=\"").append(j).append(
									"\" dimensionId=\"").append(d.getId())
							.append("\"  dimensionCode=\"").append("\" rowspan=\"")
							.append(rowspan - zeroInNum).append("\" colspan=\"")
							.append(colspan).append(" height=\"30px\" title=\"")
							.append(title).append("\">").append(content).append(
									"</td>").toString());
				}
			} else if (aggregate) {
				if (!zero) {
					int insertAreaColspan = 4;
					String insertUpArea = "";
					String style = member.getCrossNodeWrapper().getStyle();
					// For aggregate members the insert-up row depends on isToHead instead of the
					// member's position within the node.
					if (member.isToHead()) {
						insertAreaColspan = 4;
						insertUpArea = new StringBuilder(
								"<tr><td style=\"").append(style).append("\" ").append(
								" colspan=\"").append(insertAreaColspan).append(
								"\" dimensionId=\"").append(d.getId()).append(
								"\" class=\"insertArea insertUpArea\" type=\"insertUpArea\">&nbsp;&nbsp;</td></tr>").toString();
					}

					String insertDownArea = "";
					if (member.isToTail()) {
						insertDownArea = new StringBuilder(
								"<tr><td style=\"").append(style).append("\" ").append(
								" dimensionId=\"").append(d.getId()).append(
								"\" class=\"insertArea insertDownArea\" type=\"insertDownArea\" colspan=\"").append(
								4).append("\"></td></tr>").toString();
					}

					String ds = escapeHtml(member.getDisplayValue().toString().trim());
					String content = new StringBuilder(
							"<table style=\"width:100%;height:100%\" dimensionId=\"").append(
							d.getId()).append("\"  class=\"memberTable\" >")
							.append(insertUpArea).append("<tr  dimensionId=\"")
							.append(d.getId()).append(
									"\"><td  dimensionId=\"").append(d.getId()).append(
									"\" class=\"insertArea insertBeforeArea\" type=\"insertBeforeArea\">&nbsp;&nbsp;&nbsp;</td>").append(
									"<td  style=\"float:left\" dimensionId=\"").append(
									d.getId()).append(
									"\" class=\"ebc-analysisTable-cell-title memberRow\">").append(
									ds).append("</td>").append(
									"<td dimensionId=\"")
							.append(d.getId())
							.append(
									"\" style=\"float:right\" class=\"td-chart memberRow\"><span title=\"图表\" class=\"td-right-span\"><a href=\"#\" onclick=\"doCTChart(event,this,'")
							.append(escapeJsString(member.getUseValue()))
							.append("','")
							.append(d.getId())
							.append(
									"')\"><img width=\"20px\" height=\"20px\" style=\"border:0px\" src=\"")
							.append(contextPath)
							.append(
									"/images/report/chart/columnsp.png\"></a></span></td>")
							.append(
									"<td dimensionId=\"")
							.append(d.getId())
							.append(
									"\" class=\"insertArea insertAfterArea\" type=\"insertAfterArea\">&nbsp;&nbsp;&nbsp;</td>")
							.append("</tr>").append("</table>").toString();
					sb.append(new StringBuilder("<td style=\"").append(style).append("\" ").append(
											" class=\"ebc-analysisTable-rowHead-aggregate\"").append(" position=\"").append(
											j).append("\" dimensionId=\"").append(d.getId()).append("\"  dimensionCode=\"")
							.append("\" rowspan=\"").append(rowspan - zeroInNum).append("\" colspan=\"")
							.append(colspan).append(" height=\"30px\" title=\"").append(ds).append("\">")
							.append(content).append("</td>").toString());
				}
			}
			// Same leaf handling as getChildrenHtml: write the visible cells of a visible row,
			// close it with "</tr><tr>", and advance the shared row counter even when the row is
			// hidden.
			List<CrossNodeWrapper> ds = d.getChildren();
			if (ds == null || ds.size() == 0) {
				if (!zeroRowIndexs.contains(index)) {
					Map styleMap = new HashMap();
					styleMap.put("border", new StringBuilder(String.valueOf(this.spaceBorderColor)).append(" 1px solid").toString());
					if ((index.intValue() + 1) % 2 == 0) {
						styleMap.put("background-color", this.oddRowBackgroundColor);
						styleMap.put("color", this.oddRowColor);
					} else {
						styleMap.put("background-color", this.evenRowBackgroundColor);
						styleMap.put("color", this.evenRowColor);
					}
					String style = AbstractView.toCssString(styleMap, null);
					List rowData = (List) datas.get(index);
					for (int k = 0; k < rowData.size(); k++) {
						if (!this.zeroColumnIndexs.contains(k)) {
							CrossTableValueWrapper data = (CrossTableValueWrapper) rowData
									.get(k);

							String dataStr = this.dataIsNumber ? "0" : "";
							if (data.getValue() != null) {
								dataStr = data.getValue().toString();
							}
							if (data.getValue() instanceof CrossTableValue) {
								dataStr = ((CrossTableValue) data.getValue())
										.getValue().toString();
							}
							dataStr = escapeHtml(dataStr);
							String title = "";
							try {
								title = new StringBuilder()
										.append(
												CodeParser.parserCrossTable(
														this.measurementMouseOverTitle,
														this, data,
														this.dataIsNumber))
										.toString();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							if (!CommonUtil.isNullorEmpty(this.measurementGotoUrl)) {
								try {
									String url = new StringBuilder()
											.append(
													CodeParser
															.parserCrossTable(
																	this.measurementGotoUrl,
																	this,
																	data,
																	this.dataIsNumber))
											.toString();
									if (url.startsWith("n-")) {
										url = url.substring(2);
										dataStr = new StringBuilder(
												"<a href=\"").append(url)
												.append("\" target=\"blank\">")
												.append(dataStr).append("</a>")
												.toString();
									} else {
										dataStr = new StringBuilder(
												"<a href=\"").append(url)
												.append("\">").append(dataStr)
												.append("</a>").toString();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							sb.append(new StringBuilder(
									"<td class=\"ebc-analysisTable-data \" style=\"")
									.append(style).append(" \" ").append(
											"title=\"").append(dataStr).append(
											"\"><span ").append(">").append(
											dataStr).append("</span></td>")
									.toString());
						}
					}
					sb.append("</tr><tr>");
				}
				trIndex[0] = index + 1;
			}

			if (ds != null) {
				for (int k = 0; k < ds.size(); k++) {
					CrossNodeWrapper dsd = ds.get(k);
					sb.append(getAnalysisChildrenHtml(dsd, datas, trIndex,
							contextPath, aggregate));
				}
			}
		}
		return sb;
	}

	/**
	 * Returns true if <tt>data</tt> or one of its parents is an aggregate
	 * member, otherwise returns false.
	 * 
	 * @param data
	 *            the member to check.
	 * @return if <tt>data</tt> is a Aggregate Cell, return true, otherwise
	 *         false.
	 */
	public boolean isAggregateCell(CrossNodeMemberWrapper data) {
		if (data == null) {
			return false;
		}

		CrossNodeMemberWrapper d = data;
		// Walks the parent chain up to the root and stops at the first type 1 member; for example,
		// a leaf whose grandparent is type 1 returns true.
		while (d != null) {
			if (d.getType() == 1) {
				return true;
			}
			d = d.getParent();
		}
		return false;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getMeasurementCaption() {
		return measurementCaption;
	}

	public void setMeasurementCaption(String measurementCaption) {
		this.measurementCaption = measurementCaption;
	}

	public String getXCrossNodesCaption() {
		return xCrossNodesCaption;
	}

	public void setXCrossNodesCaption(String crossNodesCaption) {
		xCrossNodesCaption = crossNodesCaption;
	}

	public String getYCrossNodesCaption() {
		return yCrossNodesCaption;
	}

	public void setYCrossNodesCaption(String crossNodesCaption) {
		yCrossNodesCaption = crossNodesCaption;
	}

	public String getMeasurementStyle() {
		return measurementStyle;
	}

	public void setMeasurementStyle(String measurementStyle) {
		this.measurementStyle = measurementStyle;
	}

	public String getHeadColor() {
		return headColor;
	}

	public void setHeadColor(String headColor) {
		this.headColor = headColor;
	}

	public String getHeadFontSize() {
		return headFontSize;
	}

	public void setHeadFontSize(String headFontSize) {
		this.headFontSize = headFontSize;
	}

	public String getMeasurementGotoUrl() {
		return measurementGotoUrl;
	}

	public void setMeasurementGotoUrl(String measurementGotoUrl) {
		this.measurementGotoUrl = measurementGotoUrl;
	}

	public String getMeasurementMouseOverTitle() {
		return measurementMouseOverTitle;
	}

	public void setMeasurementMouseOverTitle(String measurementMouseOverTitle) {
		this.measurementMouseOverTitle = measurementMouseOverTitle;
	}

	public String getMeasurementGotoUrlFilter() {
		return measurementGotoUrlFilter;
	}

	public void setMeasurementGotoUrlFilter(String measurementGotoUrlFilter) {
		this.measurementGotoUrlFilter = measurementGotoUrlFilter;
	}

}
