/*
 * Streams one page of a report definition held in the session to the client as a downloadable
 * file, either an Excel workbook or an A4 PDF. Both handlers resolve the page the same way. The
 * form supplies a storage id and a page id, the session attribute "session-report" yields the
 * storage, the storage yields the definition, and the definition yields the page tag. Each file
 * gets a random name from UUID.generate(). Both methods return null, so no Struts forward follows
 * the body they write.
 */
package com.lorbevel.report.reportStudio.action;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.action.ReportBasicAction;
import com.lorbevel.report.reportStudio.form.ReportExportForm;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.report.reportStudio.tag.ReportPageTag;
import com.lorbevel.report.reportStudio.to.SessionReportDefinitionStorage;
import com.lorbevel.util.ExcelUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.xls.vo.XLSCoord;

import java.io.ByteArrayOutputStream;

import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForward;

public class ReportExportAction extends ReportBasicAction {
	/** 
	 * 导出EXCEL
	 */
	public ActionForward exportExcel(StrutsActionContext actionContext)throws Exception{
		ReportExportForm myForm = (ReportExportForm)actionContext.getForm();
		String pageId = myForm.getPageId();
		String reportStorageId = myForm.getReportStorageId();
		//从缓存中读取报表实例
		SessionReportDefinitionStorage reportDefinitionStorage = 
			(SessionReportDefinitionStorage)super.getSessionValue(actionContext,"session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		ReportPageTag page = (ReportPageTag)reportDefinition.getTagById(pageId);
		HttpServletResponse response = actionContext.getResponse();
		response.setContentType("application/x-msdownload");
		String fileName = UUID.generate();
		// Content type and disposition are set before the output stream is obtained, because
		// headers can no longer change once the response is committed by writing.
		response.setHeader("Content-disposition", "attachment; filename="+ fileName+".xls");
		WritableWorkbook workbook = ExcelUtil.createWorkbook(response.getOutputStream());
		WritableSheet sheet = workbook.createSheet(fileName, 0);
		XLSCoord coord = new XLSCoord(0, 0);
		page.writeToSheet(sheet, coord);
		ExcelUtil.writeWorkbook(workbook);
		return null;
	}
	
	/**
	 * 导出PDF
	 */
	public ActionForward exportPDF(StrutsActionContext actionContext)throws Exception{
		ReportExportForm myForm = (ReportExportForm)actionContext.getForm();
		String pageId = myForm.getPageId();
		String reportStorageId = myForm.getReportStorageId();
		//从缓存中读取报表实例
		SessionReportDefinitionStorage reportDefinitionStorage = 
			(SessionReportDefinitionStorage)super.getSessionValue(actionContext,"session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		ReportPageTag page = (ReportPageTag)reportDefinition.getTagById(pageId);
		HttpServletResponse response = actionContext.getResponse();
		response.setContentType("application/pdf");
		String fileName = UUID.generate();
		response.setHeader("Content-disposition","attachment; filename="+fileName+".pdf");
		Document document = new Document();		
		XLSCoord coord = new XLSCoord(0, 0);
		// The whole PDF is built in memory and copied to the response only after document.close()
		// succeeds, so a failure while rendering writes no body bytes.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try{
		    PdfWriter.getInstance(document, buffer);
		    // The page size is set before open(), because iText applies it to the first page when
		    // the document opens.
		    document.setPageSize(PageSize.A4);
		    document.open(); 
		    page.writeToPdf(document, coord);
		    document.close();
		    response.getOutputStream().write(buffer.toByteArray());
		}catch (Exception e){
		    e.printStackTrace();
		    throw e;
		}finally{
		    if (document.isOpen()) {
		        document.close();
		    }
		}
		return null;
	}
	
}
