<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="java.util.List,org.apache.commons.lang.StringEscapeUtils" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page>
  <table>
<%
	// 查询模型的表达式由createVolidateQueryModel存在会话中，每个表达式填一个测试值
	List expressions = (List) session.getAttribute("queryExpressions");
	for (int i = 0; expressions != null && i < expressions.size(); i++) {
		String expression = StringEscapeUtils.escapeHtml((String) expressions.get(i));
%>
    <tr><td><%= expression %></td><td><input name="<%= expression %>"/></td></tr>
<%
	}
%>
  </table>
</ui:page>
</html>
