<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.List, com.lorbevel.report.common.pojo.ReportModelPojo, com.lorbevel.report.reportStudio.form.BuildReportForm, org.apache.struts.util.ResponseUtils" %>
<%-- IntelligenceAnalyseAction.modelsPage: the saved report models; getModel gives one of them (modelId) --%>
<html>
<body>
  <select id="modelId" name="modelId">
<%
	List models = ((BuildReportForm) request.getAttribute("myForm")).getModelList();
	for (int i = 0; i < models.size(); i++) {
		ReportModelPojo model = (ReportModelPojo) models.get(i);
%>
    <option value="<%= model.getId() %>"><%= ResponseUtils.filter(model.getName()) %></option>
<%
	}
%>
  </select>
</body>
</html>
