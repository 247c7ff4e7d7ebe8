<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>许可</title></head>
<body>
<div id="result">许可检测未通过：${param.result}</div>
</body>
</html>
