<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="java.util.List,org.apache.struts.util.ResponseUtils" %>${doctype}
<%-- ReportAction.openContent and runTest when a parameter of the report has no value: one field per missing parameter --%>
<html>
<head><title><%= ResponseUtils.filter((String) request.getAttribute("title")) %></title></head>
<body>
<form method="post" action="<%= request.getContextPath() %>/report.do?method=openContent&amp;id=<%= ResponseUtils.filter(request.getParameter("id")) %>">
<%
	List parameterNulls = (List) request.getAttribute("parameterNulls");
	for (int i = 0; i < parameterNulls.size(); i++) {
		String name = ResponseUtils.filter(String.valueOf(parameterNulls.get(i)));
%>
  <label><%= name %> <input name="<%= name %>"/></label>
<%
	}
%>
</form>
</body>
</html>
