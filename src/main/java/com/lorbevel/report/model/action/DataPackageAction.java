/*
 * Handles the data-package screens: deleting package members, exporting a package as a zipped XML
 * file, and importing such files into an existing package. Export walks the package's queries,
 * adds each query's stored definition and the distinct data sources they use to one XML tree, and
 * streams it as a zip. Import saves the uploaded zip to a temporary folder under the web path,
 * checks every entry path before extracting, then reads each extracted .xml file into new query
 * rows and missing data-source rows. Results are reported to the browser as small script snippets
 * that call the parent page's message box.
 */
package com.lorbevel.report.model.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.document.Element;
import com.lorbevel.report.model.form.DataPackageForm;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.FileUtil;
import com.lorbevel.util.GzipUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.util.UnicodeByteUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;

public class DataPackageAction extends BasicAction {

	/**
	 * Looked up once per action instance and shared by every method here.
	 */
	private IDataPackageService dataPackageService = (IDataPackageService) this
			.getBean("dataPackageService");

	/**
	 * The form's type picks which pojo class gets deleted by id; a type other than "table",
	 * "procedure", "query" or "dataPackage" deletes nothing.
	 */
	public void delete(StrutsActionContext actionContext) throws Exception {
		DataPackageForm dataPackageForm = (DataPackageForm) actionContext
				.getForm();
		String id = dataPackageForm.getId();
		String type = dataPackageForm.getType();
		if ("table".equals(type)) {
			DataPackageTablePojo dataPackageTablePojo = new DataPackageTablePojo();
			dataPackageTablePojo.setId(id);
			dataPackageService.delete(dataPackageTablePojo);
		} else if ("procedure".equals(type)) {
			DataPackageProcedurePojo dataPackageProcedurePojo = new DataPackageProcedurePojo();
			dataPackageProcedurePojo.setId(id);
			dataPackageService.delete(dataPackageProcedurePojo);
		} else if ("query".equals(type)) {
			DataPackageQueryPojo dataPackageQueryPojo = new DataPackageQueryPojo();
			dataPackageQueryPojo.setId(id);
			dataPackageService.delete(dataPackageQueryPojo);
		} else if ("dataPackage".equals(type)) {
			DataPackagePojo dataPackagePojo = new DataPackagePojo();
			dataPackagePojo.setId(id);
			dataPackageService.delete(dataPackagePojo);
		}
	}

	public void export(ActionContext actionContext) throws Exception {
		String dataPackageId = actionContext.getParameter("id");
		DataPackagePojo dataPackagePojo = (DataPackagePojo) this.dataPackageService
				.get(DataPackagePojo.class, dataPackageId);
		List<DataPackageQueryPojo> querys = this.dataPackageService
				.getAllQuerys(dataPackageId);
		Element root = new Element("dataPackage");
		root.addAttribute("id", dataPackageId);
		root.addAttribute("name", dataPackagePojo.getName());
		// One row of { content stream, entry name } that is handed to GzipUtil.zip below as the
		// single zip entry.
		Object[][] os = new Object[1][2];

		List<DataSourcePojo> dataSources = new ArrayList<DataSourcePojo>();
		for (DataPackageQueryPojo query : querys) {
			// Each stored definition is a blob holding an XML document; it is parsed so only its
			// root element is written out, without the stored prolog.
			String content = CBlobUtil.readBlob(query.getQueryDefinition());
			SAXReader xmlReader = new SAXReader();
			Reader reader = new InputStreamReader(
					new ByteArrayInputStream(content.getBytes("UTF-8")),
					"UTF-8");
			Document document = xmlReader.read(reader);
			org.dom4j.Element rootC = document.getRootElement();
			Element queryElement = new Element("query");
			queryElement.addAttribute("id", query.getId());
			queryElement.addAttribute("name", query.getName());
			queryElement.addAttribute("dataSource", query.getDataSource()
					.getId());

			// Several queries can share one data source; List.contains (the pojo's equals) keeps
			// each data source to one dataSource element.
			if (!dataSources.contains(query.getDataSource())) {
				dataSources.add(query.getDataSource());
			}

			Element definitionElement = new Element("definition");
			// The definition is stored as text of the element, so its markup is escaped inside the
			// exported XML, not nested as child elements.
			definitionElement.setText(rootC.asXML());
			queryElement.addElement(definitionElement);

			root.addElement(queryElement);
		}

		// Data-source elements come after all query elements and carry every connection field,
		// including username and password, so the import can recreate them.
		for (DataSourcePojo dataSource : dataSources) {
			Element dataSourceElement = new Element("dataSource");
			dataSourceElement.addAttribute("id", dataSource.getId());
			dataSourceElement.addAttribute("name", dataSource.getName());
			dataSourceElement.addAttribute("dsType", dataSource.getDsType());
			dataSourceElement.addAttribute("serverHost",
					dataSource.getServerHost());
			dataSourceElement.addAttribute("serverPort",
					dataSource.getServerPort());
			dataSourceElement.addAttribute("username", dataSource.getUsername());
			dataSourceElement.addAttribute("password", dataSource.getPassword());
			dataSourceElement.addAttribute("dbName", dataSource.getDbName());
			dataSourceElement.addAttribute("schema", dataSource.getSchema());
			dataSourceElement.addAttribute("refPath", dataSource.getRefPath());
			root.addElement(dataSourceElement);
		}

		String xml = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(
				root.asXML()).toString();
		os[0][0] = new ByteArrayInputStream(xml.getBytes("utf-8"));
		os[0][1] = new StringBuilder(String.valueOf(dataPackagePojo.getName()))
				.append(".xml").toString();
		HttpServletResponse response = actionContext.getResponse();
		response.setContentType("application/OCTET-STREAM");
		// The download name is the URL-encoded package name with a suffix, followed by a
		// yyyyMMddHHmmss timestamp and ".zip", so repeated exports get distinct names.
		String fileName = new StringBuilder(
				String.valueOf(URLEncoder.encode(new StringBuilder(String
						.valueOf(dataPackagePojo.getName())).append("-数据包")
						.toString(), "UTF-8")))
				.append(CommonUtil.castDateTOString(new Date(), "yyyyMMddHHmmss"))
				.toString();
		response.setHeader("Content-disposition", new StringBuilder(
				"attachment; filename=").append(fileName).append(".zip")
				.toString());
		GzipUtil.zip(os, response.getOutputStream());
	}

	/**
	 * type is read but not used below; dataPackageId names the existing package that imported
	 * queries are attached to.
	 */
	public void importModels(ActionContext actionContext) throws Exception {
		String type = actionContext.getParameter("type");

		String dataPackageId = actionContext.getParameter("dataPackageId");

		Map parameters = new HashMap();
		DiskFileUpload fu = new DiskFileUpload();
		// Commons FileUpload limits the whole request to 209715200 bytes (200 MiB); items above
		// the 1048576-byte (1 MiB) threshold are buffered on disk.
		fu.setSizeMax(209715200L);

		int i = 1048576;
		fu.setSizeThreshold(i);
		fu.setHeaderEncoding("utf-8");

		HttpServletRequest request = actionContext.getRequest();
		List fileItems = null;
		try {
			fileItems = fu.parseRequest(actionContext.getRequest());
		} catch (FileUploadException e1) {
			e1.printStackTrace();
			actionContext.getResponse().setCharacterEncoding("UTF-8");
			actionContext.getResponse()
					.getWriter()
					.println(
							new StringBuilder(
									"<script>window.parent.MsgBox.showInfoMsg(\"")
									.append(UnicodeByteUtil
											.toUnicode("导入失败"))
									.append("\");</script>").toString());
			actionContext.getResponse().getWriter().flush();
			return;
		}
		Iterator fileIterator = fileItems.iterator();

		actionContext.getResponse().setCharacterEncoding("UTF-8");
		while (fileIterator.hasNext()) {
			FileItem fi = (FileItem) fileIterator.next();

			// Plain form fields are decoded as GBK and exposed as request attributes under their
			// field names.
			if (fi.isFormField()) {
				String content = fi.getString("GBK");
				String fieldName = fi.getFieldName();
				request.setAttribute(fieldName, content);
			} else {
				try {
					String pathSrc = fi.getName();
					// A file input left empty arrives with a blank name and is skipped.
					if (pathSrc.trim().equals(""))
						continue;
					InputStream is = fi.getInputStream();

					// A fresh UUID-named folder under the web path keeps concurrent imports from
					// sharing files.
					File tempDir = new File(new StringBuilder(String.valueOf(actionContext.getWebPath())).append("/").append(com.lorbevel.util.UUID.generate()).toString());

					tempDir.mkdir();

					File tempZipFile = new File(tempDir.getAbsoluteFile()
							+ "/"
							+ com.lorbevel.util.UUID.generate() + ".zip");

					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(tempZipFile);

						byte[] bs = new byte[8192];
						int n;
						while ((n = is.read(bs)) != -1) {
							fos.write(bs, 0, n);
						}
						fos.flush();
					} finally {
						is.close();
						if (fos != null)
							fos.close();
					}
					// Must run before extraction: any entry that would land outside tempDir throws
					// and nothing is unpacked.
					checkZipEntries(tempZipFile, tempDir);
					GzipUtil.readByApacheZipFile(tempZipFile.getAbsolutePath(),
							tempDir.getAbsolutePath());
					List<File> al = new ArrayList<File>();
					boolean packageMissing = false;
					File[] fs = tempDir.listFiles();
					for (File file : fs) {
						if (file.getName().endsWith(".xml")) {
							// Only top-level .xml files are read; other extracted files are
							// deleted without being read.
							String definition = FileUtil.getContent(file, "utf-8");
							SAXReader xmlReader = new SAXReader();
							// uploaded content: refuse DOCTYPE declarations
							xmlReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
							Reader reader = new InputStreamReader(
									new ByteArrayInputStream(
											definition.getBytes("UTF-8")), "UTF-8");

							Document document = xmlReader.read(reader);
							org.dom4j.Element root = document.getRootElement();

							List<org.dom4j.Element> elements = root
									.elements("query");
							List<org.dom4j.Element> elementDataSources = root
									.elements("dataSource");

							List<DataSourcePojo> dataSourcePojos = new ArrayList();
							// The target package is looked up once per XML file; if it is missing
							// the loop stops, no success message is sent and all extracted files
							// are removed.
							DataPackagePojo dataPackage = (DataPackagePojo) this.dataPackageService
									.get(DataPackagePojo.class, dataPackageId);

							if (dataPackage == null) {
								actionContext.getResponse()
										.getWriter()
										.println(
												new StringBuilder(
														"<script>window.parent.MsgBox.showInfoMsg(\"")
														.append(UnicodeByteUtil.toUnicode(
																"不存在数据包，导入失败。"))
														.append("\");</script>")
														.toString());

								actionContext.getResponse().getWriter().flush();
								packageMissing = true;
								break;
							}

							for (org.dom4j.Element e : elements) {
								DataPackageQueryPojo query = new DataPackageQueryPojo();
								// Imported queries always get a new id; their data source is
								// linked by the exported id only, without loading it.
								query.setId(UUID.generate());

								query.setName(e.attributeValue("name"));
								DataSourcePojo dataSource = new DataSourcePojo();
								dataSource.setId(e.attributeValue("dataSource"));
								query.setDataSource(dataSource);
								// Expects a query element nested under definition and stores it
								// with a UTF-8 prolog as the new definition blob.
								query.setQueryDefinition(CBlobUtil
										.createBlob(new StringBuilder(
												"<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
												.append(e.element("definition")
														.element("query").asXML())
												.toString()));
								query.setDataPackage(dataPackage);
								// A query whose name already exists in this package is logged and
								// skipped, so re-importing the same file adds no duplicates.
								if (this.dataPackageService.exist(
										dataPackage.getName(), query.getName())) {
									log.warn(new StringBuilder("已经存在查询:name=")
											.append(query.getName()).toString());
									continue;
								}
								this.dataPackageService.add(query);
							}

							for (org.dom4j.Element e : elementDataSources) {
								DataSourcePojo dataSource = new DataSourcePojo();
								// Unlike queries, data sources keep their exported id, which lets
								// the imported queries' dataSource references resolve.
								dataSource.setId(e.attributeValue("id"));
								dataSource.setName(e.attributeValue("name"));
								dataSource.setDsType(e.attributeValue("dsType"));
								dataSource.setServerHost(e
										.attributeValue("serverHost"));
								dataSource.setServerPort(e
										.attributeValue("serverPort"));
								dataSource.setUsername(e.attributeValue("username"));
								dataSource.setPassword(e.attributeValue("password"));
								dataSource.setDbName(e.attributeValue("dbName"));
								dataSource.setSchema(e.attributeValue("schema"));
								dataSource.setRefPath(e.attributeValue("refPath"));

								// An existing data source with the same id is left unchanged; only
								// absent ones are inserted.
								if ((DataSourcePojo) this.dataPackageService.get(
										DataSourcePojo.class, dataSource.getId()) != null) {
									log.warn(new StringBuilder("已经存在数据源:id=")
											.append(dataSource.getId())
											.append(",name=")
											.append(dataSource.getName())
											.toString());
									continue;
								}
								this.dataPackageService.add(dataSource);
							}
						}
						file.delete();
					}
					// After a break, files not yet reached in the loop still exist, so every
					// listed file is deleted again here.
					if (packageMissing) {
						for (File file : fs) {
							file.delete();
						}
					}

					tempZipFile.delete();
					tempDir.delete();

					if (!packageMissing)
					actionContext.getResponse()
							.getWriter()
							.println(
									new StringBuilder(
											"<script>window.parent.MsgBox.showInfoMsg(\"")
											.append(UnicodeByteUtil
													.toUnicode("导入成功"))
											.append("\");</script>").toString());
				} catch (Exception e) {
					e.printStackTrace();
					actionContext.getResponse()
							.getWriter()
							.println(
									new StringBuilder(
											"<script>window.parent.MsgBox.showInfoMsg(\"")
											.append(UnicodeByteUtil
													.toUnicode("导入失败"))
											.append("\");</script>").toString());
				}
			}
		}
		// All messages written for the request are flushed together at the end.
		actionContext.getResponse().getWriter().flush();
	}

	/**
	 * Resolves every entry name against baseDir canonically, so "../" parts and symlinks are
	 * followed; e.g. "../x.xml" resolves to tempDir's parent, which neither equals basePath nor
	 * starts with basePrefix, and throws. ISO-8859-1 maps every byte to a character, so reading
	 * names never fails on undecodable bytes.
	 */
	private static void checkZipEntries(File zipFile, File baseDir)
			throws IOException {
		String basePath = baseDir.getCanonicalPath();
		// The trailing separator stops a sibling such as "/web/abc2" from passing as inside
		// "/web/abc".
		String basePrefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		ZipFile zip = new ZipFile(zipFile, Charset.forName("ISO-8859-1"));
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				String path = new File(baseDir, name).getCanonicalPath();
				if (!path.equals(basePath) && !path.startsWith(basePrefix)) {
					throw new IOException("Zip entry outside target directory: "
							+ name);
				}
			}
		} finally {
			zip.close();
		}
	}
}
