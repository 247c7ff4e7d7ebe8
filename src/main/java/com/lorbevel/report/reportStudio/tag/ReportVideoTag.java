/*
 * Wraps a video element. doInit builds a Video view with the tag's id and style, plus the decoded
 * path when one is set. doEnd then runs that path through CodeParser.parserUnique and keeps the
 * earlier path if parsing throws. Spreadsheet export writes nothing for this tag.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Video;
import com.lorbevel.xls.vo.XLSCoord;

import jxl.write.WritableSheet;

public class ReportVideoTag extends ReportElementTag{

	
	private String path;
     public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}


	protected AbstractView doInit(){
		
		Video video = new Video();
		video.setId(this.getId());
		video.setStyle(this.getStyle());
		// The path is decoded only when it is non-empty; otherwise the view's path is left as the
		// Video constructor set it.
		if(!CommonUtil.isNullorEmpty(this.getPath())){
			video.setPath(Code.decode(getPath()));
		}
		return video;
	}
	
	public int doStart() {
		return BODY_INCLUDE;
	}
	
	protected void doWriteToSheetStart(WritableSheet sheet, XLSCoord coord)throws WriteSheetExceptin {
		
	}
	
	public int doEnd() throws Exception {
		Video video = (Video)this.getView();
		
		try {
			String path = CodeParser.parserUnique(video.getPath());
			video.setPath(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return BODY_INCLUDE;
	}
	
	
	public String getTagType() {
		return "Video";
	}

}
