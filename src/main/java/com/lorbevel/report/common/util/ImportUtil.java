/*
 * Reads a jxl workbook sheet into a DataTable and hands it to a database dialect chosen from the
 * target table's data source. It also renders a DataTable as an A4 PDF table, either to a stream
 * or to an HTTP response, and pulls text out of PDF files with iText, PDFBox or an external
 * pdftotext process. xlsToDSTable chains xlsToDataTable, which delegates to readSheetToDataTable,
 * with dataTableToDSTable. Most methods print exceptions and return null, empty or partial results
 * rather than throwing.
 */
package com.lorbevel.report.common.util;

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
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.util.ActionContextUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.Row;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.pdfbox.pdfparser.PDFParser;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.util.PDFTextStripper;

/**
 * <p>
 * Title: 导入工具(Excel,Text)
 * </p>
 */
public class ImportUtil {

	/**
	 * xls直接转成数据表保存
	 * 
	 * @param context
	 * @param table
	 * @param in
	 * @param sheetIndex
	 * @param startColumnIndex
	 * @param startRowIndex
	 * @throws WriteSheetExceptin
	 */
	public static void xlsToDSTable(BasicContext context, DataPackageTablePojo table, InputStream in, int sheetIndex, int startColumnIndex, int startRowIndex, int columnType)
			throws WriteSheetExceptin {

		// When the workbook cannot be parsed, xlsToDataTable returns null, and that value is
		// passed on to the dialect as it is.
		DataTable dataTable = xlsToDataTable(in, sheetIndex, startColumnIndex, startRowIndex);
		// 把数据表数据写入数据源
		dataTableToDSTable(dataTable, table, context, columnType);

	}

	/**
	 * sheetIndex is the zero-based jxl sheet index, and startColumnIndex and startRowIndex locate
	 * the first header cell. A BiffException or IOException is only printed, so the result is
	 * null.
	 */
	public static DataTable xlsToDataTable(InputStream in, int sheetIndex, int startColumnIndex, int startRowIndex)
			throws WriteSheetExceptin {

		// 读入数据表
		DataTable dataTable = null;
		try {
			// 源文件
			Workbook workbook = Workbook.getWorkbook(in);
			// 需要保存到数据源的页面
			Sheet sheet = workbook.getSheet(sheetIndex);
			// 读入数据表
			dataTable = readSheetToDataTable(startColumnIndex, startRowIndex, sheet);

		} catch (BiffException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return dataTable;
	}

	/**
	 * 数据表sql导入到数据表
	 * 
	 * @param dataTable
	 * @param table
	 */
	public static void dataTableToDSTable(DataTable dataTable, DataPackageTablePojo table, BasicContext context, int columnNameType) {

		// 获得数据源
		DataSourcePojo dataSource = table.getDataSource();
		// 数据库适配器
		DBDialect dbDialect = DBDialectFactory.getDialect(dataSource);

		// 保存数据表到存储
		dbDialect.insertDataTable(dataTable, table, columnNameType);
	}

	/**
	 * Headers are set before getOutputStream is written to, because headers must be in place
	 * before any body bytes reach the client.
	 */
	public static void dataTableToPDF(DataTable dataTable, HttpServletResponse response, String fileName) throws WriteSheetExceptin, IOException {
		ActionContextUtil.setResponseHeaderPDF(response, fileName);
		dataTableToPDF(dataTable, response.getOutputStream(), fileName);
	}

	/**
	 * The table width equals the visible column count, and both the header loop and the data loop
	 * add cells only for visible columns, so PdfPTable wraps into complete rows; for example, 5
	 * columns with 3 visible give 3 header cells and then 3 cells per data row. Any exception,
	 * including a font load failure, is printed and swallowed.
	 */
	public static void dataTableToPDF(DataTable dataTable, OutputStream out, String fileName) throws WriteSheetExceptin {
		Document document = new Document();
		try {
			PdfWriter.getInstance(document, out);

			document.setPageSize(PageSize.A4);
			document.open();

			// Table
			PdfPTable pdfTable = new PdfPTable(dataTable.getVisibleColumnSize());

			// font
			BaseFont cf = BaseFont.createFont("c:/windows/fonts/simsun.ttc,1", "Identity-H", false);
			Font font = new Font(cf, 10, Font.NORMAL);
			// 表头
			for (int i = 0; i < dataTable.getColumns().size(); i++) {
				Column column = dataTable.getColumns().get(i);

				if (column.getVisible()) {
					String caption = column.getCaption();

					// The caption becomes the header text, and a fixed background color marks the
					// header row.
					PdfPCell cell = new PdfPCell(new Paragraph(caption, font));
					// 背景色
					cell.setBackgroundColor(new BaseColor(0xffd7ea));
					pdfTable.addCell(cell);
				}
			}

			// 数据
			for (int i = 0; i < dataTable.getRows().size(); i++) {
				Row row = dataTable.getRows().get(i);

				Map<String, Object> data = row.getData();

				// 读入列, 注意是按照列显示顺序
				for (int j = 0; j < dataTable.getColumns().size(); j++) {
					Column column = dataTable.getColumns().get(j);
					if (column.getVisible()) {
						String field = column.getField();
						// Values are looked up by the column's field name. A missing or null value
						// becomes an empty cell rather than being skipped, so later cells never
						// shift into the wrong column.
						Object value = data.get(field);

						String valueString = "";
						if (value != null) {
							valueString = value.toString();
						}

						PdfPCell cell = new PdfPCell(new Paragraph(valueString, font));
						pdfTable.addCell(cell);
					}
				}

			}

			// The table is added only after every cell is in place, and close() finishes writing
			// the PDF to out.
			document.add(pdfTable);

			document.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	@SuppressWarnings("unused")
	private static void writeTextToPDF(String text,String file){
				// Writes the given text as one paragraph into a new A4 PDF at the given file path,
				// using the same 10pt font as dataTableToPDF.
				Document document = new Document();
				try {
					FileOutputStream os = new FileOutputStream(file);
					PdfWriter.getInstance(document, os);

					document.setPageSize(PageSize.A4);
					document.open();
					// font
					BaseFont cf = BaseFont.createFont("c:/windows/fonts/simsun.ttc,1", "Identity-H", false);
					Font font = new Font(cf, 10, Font.NORMAL);
					
					PdfTextArray array=new PdfTextArray();
					
					Paragraph p=new Paragraph(text, font);
				
					document.add(p);

					document.close();

				} catch (Exception e) {

					e.printStackTrace();
				}

	}

	/**
	 * 写入数据表
	 * 
	 * @param startColumnIndex
	 * @param startRowIndex
	 * @param sheet
	 * @return
	 * @throws WriteSheetExceptin
	 */
	private static DataTable readSheetToDataTable(int startColumnIndex, int startRowIndex, Sheet sheet) throws WriteSheetExceptin {

		// Header cells are read rightwards from (startColumnIndex, startRowIndex) until an empty
		// cell, and each header text becomes both the field and the caption. For example, with
		// start column 1 and start row 2, headers at columns 1 to 3 and column 4 empty give
		// endColumnIndex 4 (exclusive) and three columns. Data rows are then read from row 3
		// downward over columns 1 to 3.
		DataTable dataTable = new DataTable();

		/*
		 * 读起始行终止标志
		 */
		// 起始行
		int startRow = 0;
		// 起始列
		int startColumn = 0;
		// 数据行起始
		int index = startRowIndex;
		// 终止列
		int endColumnIndex = startColumnIndex;

		/*
		 * 读列(标题)
		 */
		int i = startColumnIndex;
		try {
			while (true) {
				Cell cell = sheet.getCell(i, startRowIndex);

				String content = cell.getContents();
				// 读入有效标题
				if (CommonUtil.isNullorEmpty(content)) {
					// endColumnIndex is exclusive: it is the first column whose header is empty.
					endColumnIndex = i;
					break;
				}

				// 集合
				Column column = new Column();
				column.setField(content);
				column.setCaption(content);
				dataTable.addColumn(column);

				i++;
			}

		} catch (RuntimeException e) {
			e.printStackTrace();
			// Any RuntimeException from getCell, such as reading past the sheet's last column,
			// ends the header at column i, just as a blank header does.
			endColumnIndex = i;
		}

		/*
		 * 开始读内容,循环读行
		 */
		int rowIndex = startRowIndex + 1;

		// Each pass reads one sheet row over the header's column range. The first row whose cells
		// are all empty stops the read, so any rows below a blank row are never loaded.
		while (true) {
			Row row = new Row();
			boolean isEnd = true;

			// 整行为空或读取出错时结束
			for (int j = startColumnIndex; j < endColumnIndex; j++) {
				try {
					Cell cell = sheet.getCell(j, rowIndex);
					String content = cell.getContents();

					if (!CommonUtil.isNullorEmpty(content)) {
						isEnd = false;
					}

					// j - startColumnIndex maps the sheet column to the header column at the same
					// offset, so each value is stored under its header's field.
					row.setValue(dataTable.getColumns().get(j - startColumnIndex).getField(), content);
				} catch (Exception e) {

					e.printStackTrace();
					// A read error, such as passing the sheet's last row, ends the whole read, and
					// the partly filled row is discarded.
					isEnd = true;
					break;
				}

			}

			if (isEnd) {
				break;
			}

			dataTable.addRow(row);

			rowIndex++;
		}

		return dataTable;
	}

	/**
	 * pdf获得文本内容
	 * 
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static String getPdfFileText(String fileName) throws IOException {
		PdfReader reader = new PdfReader(fileName);
		// 分析PDF文档每一页的内容
		int num = reader.getNumberOfPages();
		String content = "";
		for (int i = 0; i < num; i++) {
			// iText page numbers start at 1, hence i + 1. Page texts are joined with no separator.
			content += PdfTextExtractor.getTextFromPage(reader, i + 1); // 从第i个页面获取文本内容
		}
		return content;
	}

	/**
	 * 读取pdf获得text, 基于pdfbox, 安装PDF文档的字体顺序读取的
	 * 
	 * @param pdfFilePath
	 * @return
	 */
	public static String getTextFromPDF(String pdfFilePath) {
		// Parses the file with PDFBox and strips the text of every page. Returns null if the file
		// is missing or cannot be parsed. The finally block closes both the stream and the
		// document whichever path is taken.
		String result = null;
		FileInputStream inputStream = null;
		PDDocument document = null;
		try {
			inputStream = new FileInputStream(pdfFilePath);
			PDFParser parser = new PDFParser(inputStream);
			parser.parse();
			document = parser.getPDDocument();
			PDFTextStripper stripper = new PDFTextStripper();
			result = stripper.getText(document);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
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
	 * pdf转换txt文本
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static String getTxt(File file) throws Exception {
		// Returns an empty string when loading or stripping fails, since the exception is only
		// printed.
		String ts = "";
		try {
			String temp = "";
			PDDocument pdfdocument = PDDocument.load(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			OutputStreamWriter writer = new OutputStreamWriter(out);
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.writeText(pdfdocument.getDocument(), writer);
			pdfdocument.close();
			out.close();
			writer.close();
			// toByteArray is called only after writer.close(), which flushes the writer's buffered
			// characters into out. Closing a ByteArrayOutputStream has no effect, so its bytes can
			// still be read.
			byte[] contents = out.toByteArray();
			ts = new String(contents, "UTF-8");
			System.out.println(file.getName() + "length is:" + contents.length + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ts;
	}

	/**
	 * 获得pdf内容,pdftoText工具
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getPdfContent(String filePath) {
		// pdftotext.exe的本地绝对路径
		String excute = "D:\\TDDOWNLOAD\\xpdf-3.02pl4-win32\\xpdf\\pdftotext.exe";
		// 执行exe命令的参数列表
		String[] cmd = { excute, "-enc", "GBK", "-cfg", "D:\\11\\xpdfrc", "-htmlmeta", "-q", filePath, "-" };

		// Runs pdftotext with GBK output, a config file and -htmlmeta, and the trailing "-" sends
		// its output to stdout, which is read here as UTF-8.
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 输入流

		BufferedInputStream bis = new BufferedInputStream(process.getInputStream());


		InputStreamReader reader=null;
		try {
			reader = new InputStreamReader(bis, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		
		// 将流转换成字符
		StringBuffer sb = new StringBuffer();
		BufferedReader br =	new BufferedReader(reader);
		
				
		try {
			String line = br.readLine();
			sb = new StringBuffer();
			// i counts the lines already appended, and the loop breaks once i exceeds 20, so at
			// most 21 lines are returned, each followed by a space.
			int i=0;
			while (line != null) {

				sb.append(line);
				sb.append(" ");
				line = br.readLine();
				i++;
				if(i>20){
					break;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 返回的html内容

		return sb.toString();
	}
	/**
	 * 测试
	 * @param args
	 */
	public static void main(String[] args) {

		// Opens a workbook from a local file and takes its first sheet without further use. Every
		// exception is printed.
		try {

			// 源文件
			Workbook workbook = Workbook.getWorkbook(new FileInputStream("D:\\temp\\出境明细数据.xls"));

			// 需要保存到数据源的页面
			Sheet sheet = workbook.getSheet(0);

		} catch (BiffException e) {

			e.printStackTrace();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}
}
