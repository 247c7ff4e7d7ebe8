<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" isErrorPage="true" %>
<html>
<head><title>错误</title></head>
<body>
<div id="errorInfo">${errorInfo}</div>
</body>
</html>
