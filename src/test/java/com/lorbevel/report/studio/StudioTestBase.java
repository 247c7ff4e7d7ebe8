package com.lorbevel.report.studio;

import static org.junit.Assert.assertEquals;

import com.lorbevel.report.ReportTestBase;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.util.Code;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.FileUtil;
import com.lorbevel.util.UUID;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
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

	/** The data package (name, id) with the query models sales_by_region and all_sales and the table note. */
	protected static String pkg, pkgId, dataSourceId, folderId;

	@Before
	public void makeSample() throws Exception {
		login();
		if (pkg != null) {
			return;
		}
		sampleDatabase(SAMPLE, "create table sales (id int primary key, region varchar(16), amount int)",
				"insert into sales values (1, 'north', 5), (2, 'south', 20), (3, 'north', 40)",
				"create table note (id int auto_increment primary key, text varchar(64))");

		JSONObject source = data("name", "studio_ds", "dsType", "MySQL", "serverHost", DB_HOST, "serverPort", DB_PORT,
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
		queryModel("sales_by_region", "select id, region, amount from sales where region = '$region$' order by id", values);
		queryModel("all_sales", "select id, region, amount from sales order by id", "[]");
		// no screen makes table models (tables are imported as query models): the insert's table through the package service
		IDataPackageService service = (IDataPackageService) ContextUtil.getBean("dataPackageService");
		DataPackageTablePojo note = new DataPackageTablePojo();
		note.setId(UUID.generate());
		note.setName("note");
		note.setInheritDbName("note");
		note.setSchema(SAMPLE);
		note.setDataSource((DataSourcePojo) service.get(DataSourcePojo.class, dataSourceId));
		note.setDataPackage((DataPackagePojo) service.get(DataPackagePojo.class, pkgId));
		service.add(note);
		DataPackageColumnPojo text = new DataPackageColumnPojo();
		text.setId(UUID.generate());
		text.setName("text");
		text.setInheritDbName("text");
		text.setDataType("VARCHAR");
		text.setTable(note);
		service.add(text);
		folderId = folder("报表工作室" + System.nanoTime(), "");
		pkg = name;
	}

	private void queryModel(String name, String sql, String testValues) throws Exception {
		assertEquals("success", result(deal(MODEL, "saveQueryModel", "operateType", "1", "queryModelName", name, "dataSourceId",
				dataSourceId, "dataPackageId", pkgId, "sqlDefinition", Code.encode(sql), "queryExpressionTestValues", Code.encode(testValues))));
	}

	/** A definition kept beside the tests, on the sample data package. */
	protected static String kept(String file) {
		return FileUtil.getContent(StudioTestBase.class.getResourceAsStream(file + ".xml")).replace("PKG", pkg).replace("PKID", pkgId);
	}

	/** The sample report saved by the studio's save: its id. */
	protected String sampleReport(String name) throws Exception {
		return report(folderId, name, kept("sales"));
	}

	/** Runs a report's content (with the given request parameters): the id its running definition is kept under. */
	protected String run(String reportId, String... params) throws Exception {
		String[] all = new String[params.length + 2];
		all[0] = "id";
		all[1] = reportId;
		System.arraycopy(params, 0, all, 2, params.length);
		Matcher m = Pattern.compile("var reportStorageId = \"(\\w+)\"").matcher(post("/report.do?method=openContent", all));
		m.find();
		return m.group(1);
	}

	/** The first value of a query on the sample database. */
	protected static String sample(String sql) throws Exception {
		Connection con = DriverManager.getConnection("jdbc:mysql://" + DB_HOST + ":" + DB_PORT + "/" + SAMPLE
				+ "?useSSL=false&characterEncoding=UTF-8", "root", "");
		try {
			ResultSet rs = con.createStatement().executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		} finally {
			con.close();
		}
	}
}
