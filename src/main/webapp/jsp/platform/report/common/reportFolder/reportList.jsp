<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%@ page import="java.util.List, com.lorbevel.basic.pojo.WFolderPojo, com.lorbevel.report.common.form.ReportFolderForm, org.apache.struts.util.ResponseUtils" %>
<html>
<ui:page>
  <ui:dataTable id="ipmapTable">
    <ui:pageTool loadDataCommand="doPage"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="名称"/>
  </ui:dataTable>
  <ul>
<%
	// reportList放入表单的文件夹（第一页）和总数
	ReportFolderForm reportFolderForm = (ReportFolderForm) request.getAttribute("myForm");
	List folders = reportFolderForm.getResultList();
	for (int i = 0; i < folders.size(); i++) {
		WFolderPojo folder = (WFolderPojo) folders.get(i);
%>
    <li id="<%= folder.getId() %>"><%= ResponseUtils.filter(folder.getName()) %></li>
<%
	}
%>
  </ul>
  <span id="totalNum">${myForm.totalNum}</span>
</ui:page>
</html>
