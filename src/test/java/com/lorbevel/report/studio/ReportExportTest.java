package com.lorbevel.report.studio;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * A running report exported (ReportExportAction): its page as an Excel sheet and as a PDF holding
 * the grid's rows.
 */
public class ReportExportTest extends StudioTestBase {

	/**
	 * The PDF export reads the font "c:/windows/fonts/simsun.ttc,1", off Windows a path under the
	 * working directory: the test links a CJK TrueType collection of the machine there.
	 */
	private static final File FONT = new File("c:/windows/fonts/simsun.ttc");

	@AfterClass
	public static void removeFont() {
		FONT.delete();
		FONT.getParentFile().delete();
		FONT.getParentFile().getParentFile().delete();
		FONT.getParentFile().getParentFile().getParentFile().delete();
	}

	private String[] page(String name) throws Exception {
		return new String[] { "reportStorageId", run(sampleReport(name)), "pageId", "Page_sales" };
	}

	@Test
	public void theReportPageIsExportedAsAnExcelSheetWithTheGridRows() throws Exception {
		String sheet = sheet(postBytes("/reportExport.do?method=exportExcel", page("导出表")));
		assertTrue(sheet, sheet.startsWith("id|amount|1|5|3|40|"));
	}

	@Test
	public void theReportPageIsExportedAsAPdfWithTheGridRows() throws Exception {
		File collection = new File("/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc");
		assumeTrue(collection.exists());
		FONT.getParentFile().mkdirs();
		FONT.delete();
		Files.createSymbolicLink(FONT.toPath(), collection.toPath());
		byte[] pdf = postBytes("/reportExport.do?method=exportPDF", page("导出文档"));
		String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
		assertTrue(text, text.replaceAll("\\s+", " ").contains("id amount 1 5 3 40"));
	}
}
