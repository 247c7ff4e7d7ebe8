<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.lorbevel.basic.form.BasicForm,com.lorbevel.file.pojo.FilePojo" %>
<html>
<body>
<ul id="folders">
<% for (Object o : ((BasicForm) request.getAttribute("myForm")).getResultList()) { FilePojo file = (FilePojo) o; %>
  <li parentPath="<%= file.getParentPath() %>" type="<%= file.getType() %>"><%= file.getName() %></li>
<% } %>
</ul>
</body>
</html>
