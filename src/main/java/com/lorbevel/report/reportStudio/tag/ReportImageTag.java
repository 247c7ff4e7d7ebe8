/*
 * Tag handler that builds an Image view for a report page and fills in its source and link when
 * the tag ends. doInit copies the tag's attributes, defaults included, into a new Image, and
 * decodes gotoUrl only when it is non-empty. doEnd reads that same view back and replaces src and
 * gotoUrl with what CodeParser.parser returns for them, so doInit must have run first. The
 * spreadsheet export writes no cell for images.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Image;
import com.lorbevel.xls.vo.XLSCoord;

import java.util.List;

import jxl.write.WritableSheet;

public class ReportImageTag extends ReportElementTag {
	private String src;
	private boolean multForPlay;  
    /**
     * Separator used in doEnd to join a List result of parsing src into one string; it is also
     * copied to the Image.
     */
    private String addressSplitCharacter;
    private String field;
    private String dataTable;
    /**
     * These defaults (3 and "rl2d") reach the Image in doInit unless the tag's attributes override
     * them.
     */
    private float speed = 3;
    private String slideStyle = "rl2d";
    private String gotoUrl;
    private String contentPanel;
	/**
	 * @return the gotoUrl
	 */
	public String getGotoUrl() {
		return gotoUrl;
	}

	/**
	 * @param gotoUrl the gotoUrl to set
	 */
	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	
	/**
	 * @return the field
	 */
	public String getField() {
		return field;
	}

	/**
	 * @param field the field to set
	 */
	public void setField(String field) {
		this.field = field;
	}

	/**
	 * @return the dataTable
	 */
	public String getDataTable() {
		return dataTable;
	}

	/**
	 * @param dataTable the dataTable to set
	 */
	public void setDataTable(String dataTable) {
		this.dataTable = dataTable;
	}

	public boolean getMultForPlay(){
		return multForPlay;
	}
	
	public void setMultForPlay(boolean multForPlay){
		this.multForPlay=multForPlay;
	}
	
	public String getAddressSplitCharacter() {
		return addressSplitCharacter;
	}

	public void setAddressSplitCharacter(String addressSplitCharacter) {
		this.addressSplitCharacter = addressSplitCharacter;
	}

	/**
	 * @return the src
	 */
	public String getSrc() {
		return src;
	}

	/**
	 * @param src the src to set
	 */
	public void setSrc(String src) {
		this.src = src;
	}
	
	@Override
	protected AbstractView doInit() {
		Image image = new Image();
		image.setId(getId());
		image.setStyle(getStyle());
		image.setSrc(src);
		image.setField(field);
		image.setDataTable(dataTable);
		image.setMultForPlay(multForPlay);
		image.setAddressSplitCharacter(addressSplitCharacter);
		image.setSpeed(speed);
		image.setSlideStyle(slideStyle);
		image.setContentPanel(contentPanel);
		// A null or empty gotoUrl is skipped, leaving the Image's own gotoUrl untouched.
		if(!CommonUtil.isNullorEmpty(gotoUrl)){
			image.setGotoUrl(Code.decode(gotoUrl));
		}
		return image;
	}

	
	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}
	
	@Override
	protected void doWriteToSheetStart(WritableSheet sheet, XLSCoord coord) throws WriteSheetExceptin{
	}
	
	@Override
	public int doEnd() throws Exception{
	   // The cast relies on the view being the Image created in doInit.
	   Image image = (Image)getView();
	   // src is parsed from the tag's raw attribute, not from the value copied in doInit; a List
	   // result is flattened with addressSplitCharacter, and any other result becomes its string
	   // form.
	   if(src!=null){
		   Object res = CodeParser.parser(src);
		   if(res instanceof List){
			   image.setSrc(CommonUtil.castArrayTOString((List)res, addressSplitCharacter)+"");
		   }else{
		       image.setSrc(CodeParser.parser(src)+"");
		   }
	   }
	   String goUrl = image.getGotoUrl();
	   try{
		   Object v = CodeParser.parser(goUrl);
		   // A null parse result keeps the decoded gotoUrl set in doInit rather than clearing it.
		   if(v!=null){
			  image.setGotoUrl(v+"");
		   }
	   }catch(Exception e){
		   throw e;
	   }
	   return BODY_INCLUDE;

	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public String getSlideStyle() {
		return slideStyle;
	}

	public void setSlideStyle(String slideStyle) {
		this.slideStyle = slideStyle;
	}
	
	public String getContentPanel() {
		return contentPanel;
	}

	public void setContentPanel(String contentPanel) {
		this.contentPanel = contentPanel;
	}
}
