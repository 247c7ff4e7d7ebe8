<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="org.apache.struts.util.ResponseUtils" %>${doctype}
<%-- ReportAction.openContent and runTest, ReportTagAction.execute: the report's HTML and the script of its controls --%>
<html>
<head><title><%= ResponseUtils.filter(String.valueOf(request.getAttribute("title"))) %></title></head>
<body>
<script type="text/javascript">var reportStorageId = "${reportStorageId}";</script>
${reportContent}
<script type="text/javascript">${scripts}</script>
</body>
</html>
