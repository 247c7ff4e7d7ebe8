/*
 * Turns a DataTable or CrossTable into an Excel workbook with jxl, or a DataTable into an A4 PDF
 * table with iText, and pulls plain text out of PDF files with iText, PDFBox or an external
 * pdftotext process. The HttpServletResponse and BasicContext overloads set the download headers
 * through ActionContextUtil, then hand the response output stream to the OutputStream overloads,
 * which do the writing. The BasicContext variants print and drop failures, while the others pass
 * WriteSheetExceptin or IOException to the caller. The PDF reading methods share no state with the
 * writers.
 */
package com.lorbevel.util;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfTextArray;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.lorbevel.basic.to.action.BasicContext;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.view.Column;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.Row;
import com.lorbevel.xls.vo.XLSCoord;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.pdfbox.pdfparser.PDFParser;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.util.PDFTextStripper;

/**
 * 导出通用方法
 */

public class ExportUtil {
	/**
	 * Picks the writer by the exact, case-sensitive format string "xls" or "pdf". Any other value,
	 * null included, sets no header and writes nothing. Failures are printed and swallowed, so the
	 * caller cannot tell whether the download finished.
	 */
	public static void dataTableToOut(DataTable dataTable, BasicContext context,
			String fileName, String format) {
		if ("xls".equals(format)) {
			ActionContextUtil.setResponseHeaderXLS(context.getResponse(), fileName);
			try {
				dataTableToXLS(dataTable, context.getResponse().getOutputStream(), fileName);
			} catch (WriteSheetExceptin e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if ("pdf".equals(format)) {
			ActionContextUtil.setResponseHeaderPDF(context.getResponse(), fileName);
			try {
				dataTableToPDF(dataTable, context.getResponse().getOutputStream(), fileName);
			} catch (WriteSheetExceptin e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 将DataTable转成excel
	 * 
	 * @param dataTable
	 * @param response
	 * @param fileName
	 * @throws WriteSheetExceptin
	 * @throws IOException
	 */
	public static void dataTableToXLS(DataTable dataTable, HttpServletResponse response,
			String fileName) throws WriteSheetExceptin, IOException {
		// Headers are set before the stream is fetched and written to, because once body bytes
		// reach the response it can be committed and later header changes are lost.
		ActionContextUtil.setResponseHeaderXLS(response, fileName);
		dataTableToXLS(dataTable, response.getOutputStream(), fileName);
	}

	public static void crossTableToXLS(CrossTable crossTable, HttpServletResponse response,
			String fileName) throws WriteSheetExceptin, IOException {
		ActionContextUtil.setResponseHeaderXLS(response, fileName);
		crossTableToXLS(crossTable, response.getOutputStream(), fileName);
	}

	public static void dataTableToPDF(DataTable dataTable, HttpServletResponse response,
			String fileName) throws WriteSheetExceptin, IOException {
		ActionContextUtil.setResponseHeaderPDF(response, fileName);
		dataTableToPDF(dataTable, response.getOutputStream(), fileName);
	}

	/**
	 * Same as the response overload, but the response comes from the context and any failure is
	 * printed rather than thrown.
	 */
	public static void dataTableToXLS(DataTable dataTable, BasicContext context,
			String fileName) {
		ActionContextUtil.setResponseHeaderXLS(context.getResponse(), fileName);
		try {
			dataTableToXLS(dataTable, context.getResponse().getOutputStream(),
					fileName);
		} catch (WriteSheetExceptin e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void crossTableToXLS(CrossTable crossTable, BasicContext context,
			String fileName) {
		ActionContextUtil.setResponseHeaderXLS(context.getResponse(), fileName);
		try {
			crossTableToXLS(crossTable, context.getResponse().getOutputStream(),
					fileName);
		} catch (WriteSheetExceptin e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void dataTableToXLS(DataTable dataTable, OutputStream ous,
			String fileName) throws WriteSheetExceptin {
		// ExcelUtil builds the workbook over ous and writes it out at the end. The single sheet is
		// named after fileName and placed at index 0.
		WritableWorkbook workbook = ExcelUtil.createWorkbook(ous);
		WritableSheet sheet = workbook.createSheet(fileName, 0);
		writeToSheet(dataTable, sheet);
		ExcelUtil.writeWorkbook(workbook);
	}

	public static void crossTableToXLS(CrossTable crossTable, OutputStream ous,
			String fileName) throws WriteSheetExceptin {
		WritableWorkbook workbook = ExcelUtil.createWorkbook(ous);
		WritableSheet sheet = workbook.createSheet(fileName, 0);
		writeToSheet(crossTable, sheet);
		ExcelUtil.writeWorkbook(workbook);
	}

	public static void dataTableToPDF(DataTable dataTable, OutputStream ous,
			String fileName) throws WriteSheetExceptin {
		Document document = new Document();
		try {
			PdfWriter.getInstance(document, ous);
			document.setPageSize(PageSize.A4);
			document.open();
			// The table width comes from getVisibleColumnSize, and PdfPTable starts a new row
			// after that many cells. The count must equal the number of columns whose getVisible
			// is true, or header and data cells drift across rows.
			PdfPTable pdfTable = new PdfPTable(dataTable.getVisibleColumnSize());
			// The font is read from a fixed Windows font file, collection entry 1, with Identity-H
			// encoding so that Chinese text renders. The false flag leaves it unembedded. If the
			// file is missing, createFont throws, which ends in WriteSheetExceptin.
			BaseFont cf = BaseFont.createFont("c:/windows/fonts/simsun.ttc,1","Identity-H", false);
			Font f = new Font(cf, 10, Font.NORMAL);
			for (int i = 0; i < dataTable.getColumns().size(); i++) {
				Column column = dataTable.getColumns().get(i);
				if (!column.getVisible())
					continue;
				String caption = column.getCaption();
				PdfPCell cell = new PdfPCell(new Paragraph(caption, f));
				cell.setBackgroundColor(new BaseColor(0xFFD7EA));
				pdfTable.addCell(cell);
			}
			for (int i = 0; i < dataTable.getRows().size(); i++) {
				Row row = dataTable.getRows().get(i);
				Map data = row.getData();
				for (int j = 0; j < dataTable.getColumns().size(); j++) {
					Column column = dataTable.getColumns().get(j);
					if (!column.getVisible())
						continue;
					String field = column.getField();
					Object value = data.get(field);
					// A field that is missing from the row map or holds null prints as an empty
					// cell, so every row keeps the same width.
					String valueString = "";
					if (value != null) {
						valueString = value.toString();
					}
					PdfPCell cell = new PdfPCell(new Paragraph(valueString, f));
					pdfTable.addCell(cell);
				}
			}
			document.add(pdfTable);
			// close() is what flushes the finished PDF to ous. When an earlier step throws, it is
			// skipped and the failure is printed and rethrown as WriteSheetExceptin.
			document.close();
		} catch (Exception e) {
			// Any failure, font loading included, is reduced to its message inside
			// WriteSheetExceptin; the cause and stack trace are only printed.
			e.printStackTrace();
			throw new WriteSheetExceptin(e.getMessage());
		}
	}
	/**
	 * Writes text as one paragraph on an A4 page into a new file at path file, using the same font
	 * as the PDF export. Failures are printed and not reported.
	 */
	private static void writeTextToPDF(String text, String file) {
		Document document = new Document();
		try {
			FileOutputStream os = new FileOutputStream(file);
			PdfWriter.getInstance(document, os);
			document.setPageSize(PageSize.A4);
			document.open();
			BaseFont cf = BaseFont.createFont("c:/windows/fonts/simsun.ttc,1","Identity-H", false);
			Font f = new Font(cf, 10, Font.NORMAL);
			new PdfTextArray();
			Paragraph p = new Paragraph(text, f);
			document.add(p);
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays the table out from cell (0,0): a header row, one sheet row per data row, then an
	 * optional two-row footer. With showIndex on, column 0 holds a 1-based sequence and every data
	 * column moves right by one. Example: 3 rows with showIndex on put the header at row 0, the
	 * data at rows 1 to 3, the footer title at row 4 column 0 and the footer values at row 5 from
	 * column 1.
	 */
	private static void writeToSheet(DataTable dataTable, WritableSheet sheet)
			throws WriteSheetExceptin {
		try {
			// Header cells use an 11 point font on a green, centred background. Data cells use 10
			// point, centred, with thin borders on all sides.
			WritableFont columnHeadFont = new WritableFont(
					WritableFont.createFont("宋体"), 11, WritableFont.NO_BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			WritableCellFormat columnHeadFormat = new WritableCellFormat(columnHeadFont);
			columnHeadFormat.setBackground(Colour.GREEN);
			columnHeadFormat.setAlignment(Alignment.CENTRE);
			WritableFont dataFont = new WritableFont(WritableFont.createFont("宋体"), 10,
					WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
					Colour.BLACK);
			WritableCellFormat dataFormat = new WritableCellFormat(dataFont);
			dataFormat.setAlignment(Alignment.CENTRE);
			dataFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			int startRow = 0;
			int startColumn = 0;
			int index = 0;
			if (dataTable.getShowIndex()) {
				String caption = "序号";
				// The jxl Label constructor takes the column first, then the row.
				Label label = new Label(index + startColumn, 0, caption);
				label.setCellFormat(columnHeadFormat);
				sheet.addCell(label);
				++index;
			}
			for (int i = 0; i < dataTable.getColumns().size(); i++) {
				Column column = dataTable.getColumns().get(i);
				if (!column.getVisible())
					continue;
				String caption = column.getCaption();
				Label label = new Label(index + startColumn, 0, caption);
				label.setCellFormat(columnHeadFormat);
				sheet.addCell(label);
				++index;
			}
			for (int i = 0; i < dataTable.getRows().size(); i++) {
				Row row = dataTable.getRows().get(i);
				Map data = row.getData();
				int columnIndex = 0;
				if (dataTable.getShowIndex()) {
					// Data row i lands on sheet row startRow + i + 1, one below the header. The
					// index cell shows i + 1, so numbering starts at 1.
					Label label = new Label(startColumn + columnIndex, startRow + i + 1,
							String.valueOf(i + 1));
					label.setCellFormat(dataFormat);
					sheet.addCell(label);
					++columnIndex;
				}
				for (int j = 0; j < dataTable.getColumns().size(); j++) {
					Column column = dataTable.getColumns().get(j);
					if (!column.getVisible())
						continue;
					String field = column.getField();
					Object value = data.get(field);
					String valueString = "";
					if (value != null) {
						valueString = value.toString();
					}
					Label label = new Label(startColumn + columnIndex, startRow + i + 1,
							valueString);
					label.setCellFormat(dataFormat);
					sheet.addCell(label);
					++columnIndex;
				}
			}
			Map addedData = dataTable.getAddedData();
			// startRow now points at the first row below the data.
			startRow = startRow + dataTable.getRows().size() + 1;
			// The bold footer title is written only when addedData has entries.
			if ((addedData != null) && (addedData.size() > 0)) {
				WritableFont adataFont = new WritableFont(WritableFont.createFont("宋体"),
						11, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
						Colour.BLACK);
				WritableCellFormat adataFormat = new WritableCellFormat(adataFont);
				adataFormat.setAlignment(Alignment.CENTRE);
				adataFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
				Label label = new Label(startColumn, startRow, dataTable.getFooterTitle());
				label.setCellFormat(adataFormat);
				sheet.addCell(label);
			}
			if ((addedData == null) || (addedData.size() == 0)) {
				return;
			}
			// Footer values start one column further right when the index column is shown, so they
			// sit under their data columns. They are looked up by the same field names as the row
			// data.
			int footerColumn = dataTable.getShowIndex() ? 1 : 0;
			for (int j = 0; j < dataTable.getColumns().size(); j++) {
				Column column = dataTable.getColumns().get(j);
				if (!column.getVisible())
					continue;
				String field = column.getField();
				Object value = addedData.get(field);
				String valueString = "";
				if (value != null) {
					valueString = value.toString();
				}
				Label label = new Label(startColumn + footerColumn, startRow + 1, valueString);
				label.setCellFormat(dataFormat);
				sheet.addCell(label);
				++footerColumn;
			}
		} catch (WriteException e) {
			e.printStackTrace();
			throw new WriteSheetExceptin(e.getMessage());
		}
	}

	private static void writeToSheet(CrossTable crossTable, WritableSheet sheet)
			throws WriteSheetExceptin {
		XLSCoord coord = new XLSCoord(0, 0);
		try {
			// The cross table writes itself through its wrapper from cell (0,0). A WriteException
			// here is printed and not rethrown, so the caller still writes the workbook out
			// afterwards.
			crossTable.getCrossTableWrapper().writeToXLS(sheet, coord);
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从 PDF 文件中获取文本
	 * 
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static String getPdfFileText(String fileName) throws IOException {
		PdfReader reader = new PdfReader(fileName);
		// 文件的页数
		int num = reader.getNumberOfPages();
		String content = "";
		try {
			// iText numbers pages from 1, hence i + 1. Page texts are joined with no separator,
			// and the reader is closed even if extraction fails.
			for (int i = 0; i < num; i++) {
				// 读第 i 页的文档
				content += PdfTextExtractor.getTextFromPage(reader, i + 1);
			}
		} finally {
			reader.close();
		}
		return content;
	}
	/**
	 * Parses the file with the PDFBox parser and strips the text of all pages. Any I/O failure is
	 * printed and leaves the result null. The stream and the document are each closed in their own
	 * guarded block, so a failure to close one does not skip the other.
	 */
	public static String getTextFromPDF(String pdfFilePath) {
		PDDocument document = null;
		String result = null;
		FileInputStream is = null;
		try {
			is = new FileInputStream(pdfFilePath);
			PDFParser parser = new PDFParser(is);
			parser.parse();
			document = parser.getPDDocument();
			PDFTextStripper stripper = new PDFTextStripper();
			result = stripper.getText(document);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (document != null) {
				try {
					document.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	/**
	 * Extracts text with PDFBox into a UTF-8 byte buffer and decodes it back. Any failure is
	 * printed and yields an empty string despite the throws clause.
	 */
	public static String getTxt(File f) throws Exception {
		String ts = "";
		try {
			String temp = "";
			PDDocument pdfdocument = PDDocument.load(f);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
			try {
				PDFTextStripper stripper = new PDFTextStripper();
				stripper.writeText(pdfdocument.getDocument(), writer);
			} finally {
				pdfdocument.close();
			}
			// Closing out first does no harm, because ByteArrayOutputStream.close does nothing.
			// writer.close is what flushes the writer's pending bytes into out, so it must run
			// before toByteArray.
			out.close();
			writer.close();
			byte[] contents = out.toByteArray();
			ts = new String(contents, "UTF-8");
			System.out.println(f.getName() + "length is:" + contents.length + "\n");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ts;
	}
	/**
	 * Runs an external pdftotext executable at a fixed local path with GBK output, a fixed config
	 * file, HTML meta output and quiet mode, sending the text to standard output ("-"). That
	 * output is read back as GBK. Returns an empty string if the process cannot start.
	 */
	public static String getPdfContent(String filePath) {
		String excute = "D:\\TDDOWNLOAD\\xpdf-3.02pl4-win32\\xpdf\\pdftotext.exe";
		String[] cmd = { excute, "-enc", "GBK", "-cfg", "D:\\11\\xpdfrc", "-htmlmeta",
				"-q", filePath, "-" };
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(bis, "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		String line;
		BufferedReader br = new BufferedReader(reader);
		try {
			// Each line read is followed by one space, so a non-empty result ends with a space;
			// only standard output is consumed.
			line = br.readLine();
			sb = new StringBuffer();
			int i = 0;
			// 最多读取 21 行
			while (line != null) {
				sb.append(line);
				sb.append(" ");
				line = br.readLine();
				i++;
				if (i > 20) {
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The streams are closed and the process is destroyed without waiting for it to exit,
			// which also stops a conversion still running after enough lines were read.
			try {
				br.close();
				p.getErrorStream().close();
				p.getOutputStream().close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			p.destroy();
		}
		return sb.toString();
	}
	/**
	 * Runs getPdfContent on a fixed sample file and prints the text.
	 */
	public static void main(String[] args) {
		Document document = new Document();
		try {
			String s = getPdfContent("D:\\TDDOWNLOAD\\2010sfjd2.pdf");
			System.out.println(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
