/*
 * Tag handler that builds a Label view whose caption and link are resolved when the tag ends, and
 * that writes the caption into a spreadsheet cell on export. doInit copies attributes into a new
 * Label, decoding gotoUrl when it is non-empty and caption when it is non-null. doEnd decodes the
 * tag's caption again, runs it through CodeParser.parser and sets the result, then does the same
 * for the Label's gotoUrl. doEnd casts getView() to Label, so it depends on the view created by
 * doInit.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Label;
import com.lorbevel.xls.vo.XLSCoord;

import java.util.List;

import jxl.format.Alignment;
import jxl.format.UnderlineStyle;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

public class ReportLabelTag extends ReportElementTag {
	
	private String field;
	
	private String dataTable;
	private String gotoUrl;
	/**
	 * 多维数据如果拼接成字符串 凭借的符号
	 */
	private String concatSymbol = "";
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

	@Override
	protected AbstractView doInit() {
		Label label = new Label();
		label.setId(getId());
		label.setStyle(getStyle());
		label.setDataTable(dataTable);
		label.setField(field);
        label.setConcatSymbol(concatSymbol);
		if(!CommonUtil.isNullorEmpty(gotoUrl)){
			label.setGotoUrl(Code.decode(gotoUrl));
		}
		// The caption is decoded here for the view, but the tag's own caption field stays raw,
		// which is why doEnd decodes it again.
		if(getCaption()!=null){
			String caption = getCaption();
			caption = Code.decode(caption);
			label.setCaption(caption);
		}
		return label;
	}

	
	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}
	@Override
	protected void doWriteToSheetStart(WritableSheet sheet, XLSCoord coord) throws WriteSheetExceptin{
		try{
			WritableFont wf = new WritableFont(WritableFont.createFont("宋体"),11,WritableFont.NO_BOLD,false, 
				 	   UnderlineStyle.NO_UNDERLINE,jxl.format.Colour.BLACK); 
	 	   	 WritableCellFormat wcf = new WritableCellFormat(wf); 
	 	   wcf.setBackground(jxl.format.Colour.GREEN);//背景为绿色 
	 	   wcf.setAlignment(Alignment.CENTRE);
			
		 	  WritableFont wf1 = new WritableFont(WritableFont.createFont("宋体"),10,WritableFont.NO_BOLD,false, 
			   UnderlineStyle.NO_UNDERLINE,jxl.format.Colour.BLACK); 
 	   		  WritableCellFormat wcf1 = new WritableCellFormat(wf1); 
 	   	     wcf1.setAlignment(Alignment.CENTRE); 
					
					
			// The raw, undecoded caption is written at the coordinate's column and row; a
			// WriteException is only printed, so the export carries on without the cell.
			jxl.write.Label label = new jxl.write.Label(coord.getColumn(),coord.getRow(), this.getCaption());
			sheet.addCell(label);
		}catch(WriteException e){
			e.printStackTrace();
		}
	
	}
	
	@Override
	public int doEnd() throws Exception{
	   Label label = (Label)getView();
	   // This starts from the tag's raw caption rather than the Label's already-decoded one.
	   String caption = this.getCaption();
	   if(caption!=null){
		   caption = Code.decode(caption);  
	   }
	   try{
		   Object v = CodeParser.parser(caption);
		   // A null parse result sets the caption to an empty string, so a caption that resolves
		   // to nothing shows blank; a List is joined with concatSymbol, and any other value
		   // becomes its string form.
		   if(v!=null){
			   if(v instanceof List){
				   label.setCaption(CommonUtil.castArrayTOString((List) v, concatSymbol));
			   }else{
			       label.setCaption(v+"");
			   }
		   }else{
			   label.setCaption("");
		   }
	   }catch(Exception e){
		   throw e;
	   }
	   String goUrl = label.getGotoUrl();
	   try{
		   Object v = CodeParser.parser(goUrl);
		   // Unlike the caption, a null result here leaves the gotoUrl as it was set in doInit.
		   if(v!=null){
			  label.setGotoUrl(v+"");
		   }
	   }catch(Exception e){
		   throw e;
	   }
	   
	   return BODY_INCLUDE;
	}
  /**
   * This caption is read through getCaption by doInit, doEnd and the sheet export.
   */
  protected String caption;
  public String getTagType(){
      return "Label";
  }
  public String getCaption()
  {
      return caption;
  }

    public void setCaption(String s)
    {
        caption = s;
    }
    
    protected String dataset;

	public String getDataset() {
		return dataset;
	}

	public void setDataset(String s) {
		dataset = s;
	}
	
	protected String auxValue;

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
protected String onRefresh;
  public String getOnRefresh()
  {
      return onRefresh;
  }

    public void setOnRefresh(String s)
    {
        onRefresh = s;
    }

	public String getConcatSymbol() {
		return concatSymbol;
	}

	public void setConcatSymbol(String concatSymbol) {
		this.concatSymbol = concatSymbol;
	}  
    
}
