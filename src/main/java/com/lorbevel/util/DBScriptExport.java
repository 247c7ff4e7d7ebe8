/*
 * Turns a SQL script of CREATE TABLE statements into a table-by-table description that is saved as
 * a document file. main reads the script, cuts it into statements at each ';', and for each
 * statement builds a DataPackageTablePojo holding the table's database name, its comment and one
 * DataPackageColumnPojo per column line. write then renders every table as a four-column HTML
 * table (number, field name, type, meaning) and stores that HTML as the "WordDocument" stream of a
 * new OLE2 file at the given path.
 */
package com.lorbevel.util;

import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

public class DBScriptExport {

    public static void main(String[] args) {
	String f = FileUtil.getContent(new File("F:\\workspace\\ebcplugin\\src\\config\\db\\oracle\\createReport.sql"), "utf-8");
	// A ';' inside a comment or a string literal also splits here, so such a statement would be
	// cut in two.
	String[] cs = f.split(";");
	
	List<DataPackageTablePojo> tables = new ArrayList<DataPackageTablePojo>();
	for(int i=0;i<cs.length;i++){
	    String str = cs[i];
	    DataPackageTablePojo table = new DataPackageTablePojo();
	    // The lowercase keyword is tried first and then the uppercase one; any other casing such
	    // as "Table" is not found, and the statement is skipped.
	    int indexID = str.indexOf("table");
	    int indexSm = str.indexOf("(");
	    if(indexID==-1){
		indexID = str.indexOf("TABLE");
	    }
	    if(indexID==-1||indexSm==-1)
		continue;
	    // indexID+5 skips the five letters of the keyword, so the name keeps any whitespace up to
	    // "(": "create table t_a (" gives " t_a ".
	    table.setInheritDbName(str.substring(indexID+5,indexSm));
	    // The first comment anywhere in the statement becomes the table name. If the table has no
	    // comment of its own, the first column's comment is used instead, and with no comment at
	    // all the name is left unset.
	    int indexDes = str.indexOf("/*");
	    int indexEnd = str.indexOf("*/");
	    if(indexDes!=-1&&indexEnd!=-1){
		table.setName(str.substring(indexDes+2,indexEnd));
	    }
	    String con = ExpressionUtil.stringOfSmall(str).getStr();
	    String[] columns = con.split("\n");
	    List<DataPackageColumnPojo> columnList = new ArrayList<DataPackageColumnPojo>();
	    for(int j=0;j<columns.length;j++){
		String c=columns[j];
		DataPackageColumnPojo column = new DataPackageColumnPojo();
		c=c.trim();
		// Splits on runs of whitespace; lines with fewer than two tokens, such as blank lines or a
		// lone ")", are skipped.
		String[] css = c.split("\\s{1,}");
		if(css.length<2){
		    continue;
		}
		String idb = css[0];
		String itype = css[1];
		int index1 = c.indexOf("/*");
		int index2 = c.indexOf("*/");
		if(index1!=-1&&index2!=-1){
		    String name = c.substring(index1+2,index2);
		    column.setName(name);
		}else{
		    column.setName("");
		}
		if(itype.indexOf("/*")!=-1){
        	    itype = itype.substring(0,itype.indexOf("/*"));
        	}
        	// The comma search starts at the last ")", so the comma inside a precision survives:
        	// "number(10,2)," has ")" at 11 and a comma at 12, giving "number(10,2)". With no ")"
        	// the search starts at 0, so "int," becomes "int".
        	if(itype.indexOf(",",Math.max(0,itype.lastIndexOf(")")))!=-1){
        	    itype = itype.substring(0,itype.indexOf(",",Math.max(0,itype.lastIndexOf(")"))));
        	}
        	column.setInheritDbName(idb);
        	column.setDataType(itype);
        	columnList.add(column);
	    }
	    table.setColumns(columnList);
	    tables.add(table);
	}
	write(tables,"D:\\test2.doc");
    }
    
    public static void write(List<DataPackageTablePojo> tables,String file){
	    String outputFile = file;
	    XWPFDocument document = new XWPFDocument();
	    String fileName = "a.doc";
	    StringBuffer content = new StringBuffer("<html>");
	    for(int i=0;i<tables.size();i++){
		DataPackageTablePojo table = tables.get(i);
		//将table名称写入标题
		XWPFTable tableOne = document.createTable();
		tableOne.setWidth(1000);
		XWPFTableRow tableOneRowOne = tableOne.getRow(0);
		tableOneRowOne.getCell(0).setText(table.getInheritDbName()+":"+table.getName());
		tableOneRowOne.addNewTableCell().setText("");
		tableOneRowOne.addNewTableCell().setText("");
		tableOneRowOne.addNewTableCell().setText("");
		// The header cell spans all four columns; ":" and the comment are added only when the
		// table name is non-null.
		content.append("<br><br>" +
			"<div>" +
				"<table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\">" +
					"<tr>" +
						"<td style=\"border:1px solid #cc9900;text-align:center;background-color:#cc9900 \" colspan=\"4\">"+table.getInheritDbName()+(table.getName()==null?"":(":"+table.getName()))+"</td>" +
				"</tr>" +
					"<tr>" +
						"<td style=\"border-left:1px solid #cc9900 ;border-right:1px solid #cc9900;border-bottom:1px solid #cc9900;font-weight:bold;color:#666 \">"+
						"编号</td>" +
						"<td style=\"border-right:1px solid #cc9900;border-bottom:1px solid #cc9900 ;font-weight:bold;color:#666  \">字段名称</td>" +
						"<td style=\"border-right:1px solid #cc9900;border-bottom:1px solid #cc9900 ;font-weight:bold;color:#666  \">字段类型</td>" +
						"<td style=\"border-right:1px solid #cc9900;border-bottom:1px solid #cc9900;font-weight:bold;color:#666  \">含义</td>" +
					"</tr>"
			);
		//遍历表的字段
		for(int j=0;j<table.getColumns().size();j++){
		    DataPackageColumnPojo column = table.getColumns().get(j);
		    content.append("<tr>");
		    //添加第一列
		    content.append("<td style=\"border-left:1px solid #cc9900 ;border-right:1px solid #cc9900;border-bottom:1px solid #cc9900\">"+(j+1)+"</td>");
		    //添加第二列
		    content.append("<td style=\"border-right:1px solid #cc9900;border-bottom:1px solid #cc9900 \">"+column.getInheritDbName()+"</td>");
		    //添加第三列
		    content.append("<td style=\"border-right:1px solid #cc9900;border-bottom:1px solid #cc9900 \">"+column.getDataType()+"</td>");
		    //添加第四列
		    content.append("<td style=\"border-right:1px solid #cc9900;border-bottom:1px solid #cc9900\">"+column.getName()+"</td>");
		    
		    content.append("</tr>");
		}
		content.append("</table></div><br><br>");
	    }
	    //写入word中
	    try {
		//正文可以为html代码
		byte b[] = content.toString().getBytes("utf-8");
		ByteArrayInputStream  bais  =  new  ByteArrayInputStream(b);
		POIFSFileSystem  poifs  =  new  POIFSFileSystem();
		DirectoryEntry  directory  =  poifs.getRoot();
		try {
		    // The HTML bytes become a stream named "WordDocument" in the root of an empty OLE2
		    // filesystem, which is then written to the target path.
		    directory.createDocument("WordDocument",bais);
		    FileOutputStream  ostream  =  new  FileOutputStream(file);
		    poifs.writeFilesystem(ostream);
		    bais.close();
		    ostream.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	    } catch (UnsupportedEncodingException e1) {
		e1.printStackTrace();
	    }
    }

}
