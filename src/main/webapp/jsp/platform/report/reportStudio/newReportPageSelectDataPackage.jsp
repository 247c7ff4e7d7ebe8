<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.List, com.lorbevel.report.model.pojo.DataPackagePojo, com.lorbevel.report.reportStudio.form.BuildReportForm, org.apache.struts.util.ResponseUtils" %>
<%-- BuildReportAction.newReportPageSelectDataPackage: the data packages a new report can be built on --%>
<html>
<body>
  <select id="dataPackageId" name="dataPackageId">
<%
	List packages = ((BuildReportForm) request.getAttribute("myForm")).getDataPackageList();
	for (int i = 0; i < packages.size(); i++) {
		DataPackagePojo dataPackage = (DataPackagePojo) packages.get(i);
%>
    <option value="<%= dataPackage.getId() %>"><%= ResponseUtils.filter(dataPackage.getName()) %></option>
<%
	}
%>
  </select>
</body>
</html>
