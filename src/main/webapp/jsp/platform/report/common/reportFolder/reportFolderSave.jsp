<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%@ page import="java.util.List, com.lorbevel.basic.pojo.WFolderPojo, com.lorbevel.report.common.form.ReportFolderForm, org.apache.struts.util.ResponseUtils" %>
<html>
<ui:page>
  <ui:text id="name" field="name" title="名称"/>
  <select id="parentId" name="parentId">
    <option value=""></option>
<%
	// savePage放入表单的顶层文件夹，新文件夹的上级从中选
	List folders = ((ReportFolderForm) request.getAttribute("myForm")).getResultList();
	for (int i = 0; i < folders.size(); i++) {
		WFolderPojo folder = (WFolderPojo) folders.get(i);
%>
    <option value="<%= folder.getId() %>"><%= ResponseUtils.filter(folder.getName()) %></option>
<%
	}
%>
  </select>
</ui:page>
</html>
