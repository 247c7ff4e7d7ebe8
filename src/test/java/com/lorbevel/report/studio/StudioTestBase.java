package com.lorbevel.report.studio;

import static org.junit.Assert.assertEquals;

import com.lorbevel.report.ReportTestBase;
import com.lorbevel.util.Code;
import com.lorbevel.util.FileUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

import org.junit.Before;

/**
 * Report studio tests: a sample database made once with plain JDBC on the server of the test
 * database, a data source, data package and query model on it made through the model screens'
 * actions, and reports saved by the studio from the definitions kept beside the tests.
 */
public abstract class StudioTestBase extends ReportTestBase {

	protected static final String SAMPLE = System.getProperty("test.db", "lorbevel_test") + "_studio";

	protected static final String MODEL = "com.lorbevel.report.model.action.ModelAction";

	/** The data package (by name) holding the query model sales_by_region and the table note; the data source. */
	protected static String pkg, pkgId, dataSourceId, folderId;

	@Before
	public void sample() throws Exception {
		login();
		if (pkg != null) {
			return;
		}
		Matcher m = Pattern.compile("//([^:/]+):(\\d+)/").matcher(System.getProperty("jdbc.url"));
		m.find();
		Connection con = DriverManager.getConnection("jdbc:mysql://" + m.group(1) + ":" + m.group(2) + "/?useSSL=false", "root", "");
		Statement st = con.createStatement();
		st.execute("drop database if exists " + SAMPLE);
		st.execute("create database " + SAMPLE + " character set utf8");
		st.execute("create table " + SAMPLE + ".sales (id int primary key, region varchar(16), amount int)");
		st.execute("insert into " + SAMPLE + ".sales values (1, 'north', 5), (2, 'south', 20), (3, 'north', 40)");
		st.execute("create table " + SAMPLE + ".note (id varchar(32) primary key, text varchar(64))");
		con.close();

		JSONObject source = data("name", "studio_ds", "dsType", "MySQL", "serverHost", m.group(1), "serverPort", m.group(2),
				"dbName", SAMPLE, "username", "root", "password", "");
		JSONObject table = table("DataTable_list", "name");
		table.getJSONArray("rows").add(data().element("data", source).element("status", 1));
		deal("com.lorbevel.report.model.action.DataSourceAction", "saveData", "controlsJSONString", controls(table));
		JSONObject list = JSONObject.fromObject(post("/dataSource.do?method=commonQuery", "pageSize", "500",
				"controlsJSONString", controls(table("ipmapTable", "id", "name"))));
		for (JSONObject row : data(list, "ipmapTable")) {
			if ("studio_ds".equals(row.getString("name"))) {
				dataSourceId = row.getString("id");
			}
		}
		String name = "studio" + System.nanoTime();
		pkgId = deal(MODEL, "newDataPackage", "dataPackageName", name, "selectModels", "[]").getJSONObject("parameters").getString("id");
		String values = "[{\"name\":\"" + Code.encode("$region$") + "\",\"value\":\"north\"}]";
		assertEquals("success", result(deal(MODEL, "saveQueryModel", "operateType", "1", "queryModelName", "sales_by_region",
				"dataSourceId", dataSourceId, "dataPackageId", pkgId, "sqlDefinition",
				Code.encode("select id, region, amount from sales where region = '$region$' order by id"),
				"queryExpressionTestValues", Code.encode(values))));
		folderId = folder("报表工作室" + System.nanoTime(), "");
		pkg = name;
	}

	/** A definition kept beside the tests, on the sample data package. */
	protected static String kept(String file) {
		return FileUtil.getContent(StudioTestBase.class.getResourceAsStream(file + ".xml")).replace("PKG", pkg).replace("PKID", pkgId);
	}

	/** The sample report saved by the studio's save: its id. */
	protected String sampleReport(String name) throws Exception {
		return report(folderId, name, kept("sales"));
	}
}
