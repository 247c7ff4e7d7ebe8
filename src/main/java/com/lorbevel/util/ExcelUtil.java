/*
 * Wraps JExcelAPI (jxl) for spreadsheet work: opening a writable workbook over a stream, writing
 * and closing it, and reading a sheet into rows of cell text. main writes a small sample sheet
 * that shows the required order: create the workbook, add sheets and cells, write, and then close.
 */
package com.lorbevel.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * excel 工具类
 */
public class ExcelUtil {
	
	/**
	 * 
	 * 获得一个新的EXCEL工作表
	 * @param output 输出流
	 * @return 工作簿，创建失败时为null
	 */
	public static WritableWorkbook createWorkbook(OutputStream output){
		try{
			return Workbook.createWorkbook(output);	
		}catch(IOException ex){
			ex.printStackTrace();
		}
		// Returned only when jxl throws IOException, so callers must check for null before use.
		return null;
	}
	public static void main(String[] args){
		FileOutputStream output = null;
		try{		
			 output = new FileOutputStream(new File("d:\\test.xls"));
			WritableWorkbook workbook = createWorkbook(output);
			WritableSheet sheet = workbook.createSheet("测试",0);
			WritableFont font = new WritableFont(WritableFont.createFont("宋体"), 12, WritableFont.BOLD,
					false, UnderlineStyle.NO_UNDERLINE,Colour.BLACK);
			WritableCellFormat wcfx = new WritableCellFormat(font);
			wcfx.setAlignment(Alignment.CENTRE); 
			wcfx.setBackground(Colour.RED);
			// mergeCells takes (column1, row1, column2, row2), so this merges columns 1 to 9 of
			// row 0; the label is then placed at the merged block's top-left cell (1, 0).
			sheet.mergeCells(1, 0, 9, 0);
			Label l = new Label(1, 0, "你好");
			l.setCellFormat(wcfx);
			sheet.addCell(l);
			sheet.mergeCells(10, 0, 19, 0);
			l = new Label(10, 0, "你好");
			l.setCellFormat(wcfx);
			sheet.addCell(l);
			workbook.write();
			workbook.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(output != null){
				try{
					output.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
	 * 写入workbookc 
	 * @param workbook
	 */
	public static void writeWorkbook(WritableWorkbook workbook){
		try{
			// write must come before close, because close finishes the workbook and releases it.
			workbook.write();
			workbook.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * 读取sheet内容返回对象的集合
	 * @param s
	 * @return
	 */
	public static List<List> readLines(Sheet s){
		List<List> returnResult = new ArrayList<List>();
		int row = s.getRows();
		int col = s.getColumns();
		// Rows come out in sheet order, each holding getColumns() entries. jxl's getCell takes the
		// column first, so (j, i) is column j of row i; empty cells give an empty string.
		for(int i=0;i<row;i++){
			List<String> l = new ArrayList<String>();
			for(int j=0;j<col;j++){
				Cell c = s.getCell(j, i);
				l.add(c.getContents());
			}
			for(String s1:l){
				
			}
			returnResult.add(l);
		}
		return returnResult;
	}
	/**
	 * 读取excel内容
	 * @param is    excel输入流
	 * @param index sheet序号
	 */
	public static List<List> readLines(InputStream is,int index)throws Exception{

		Workbook wb=null;
		try{
			wb = Workbook.getWorkbook(is);
		}catch(Exception e){
			e.printStackTrace();
			throw new Exception("读入EXCEL文件出错");
		}

		// The sheet index is zero-based, so 0 reads the first sheet.
		Sheet sheet = wb.getSheet(index);
		return readLines(sheet);
	}
	

}
