<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="org.apache.struts.util.ResponseUtils" %>${doctype}
<%-- ReportAction.open: the report's frame; its content comes from openContent --%>
<html>
<head><title><%= ResponseUtils.filter((String) request.getAttribute("title")) %></title></head>
<body>
<iframe id="reportContent" src="<%= request.getContextPath() %>/report.do?method=openContent&amp;id=<%= ResponseUtils.filter(request.getParameter("id")) %>&amp;brshowtype=<%= request.getParameter("brshowtype") == null ? "" : ResponseUtils.filter(request.getParameter("brshowtype")) %>"></iframe>
</body>
</html>
