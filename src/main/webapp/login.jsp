<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>登录</title></head>
<body>
<form id="loginForm" method="post" action="${pageContext.request.contextPath}/login.do?method=authLogin">
  <div id="result">${result}</div>
  <input type="text" name="username" id="username"/>
  <input type="password" name="password" id="password"/>
  <input type="submit" value="登录"/>
</form>
</body>
</html>
