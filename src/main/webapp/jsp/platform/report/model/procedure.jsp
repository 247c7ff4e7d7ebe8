<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.lorbevel.report.model.form.ProcedureForm,com.lorbevel.report.model.to.procedure.*,org.apache.commons.lang.StringEscapeUtils" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page>
<%
	// ProcedureAction.init puts the procedure on the form
	ProcedureTO procedure = ((ProcedureForm) request.getAttribute("procedureForm")).getProcedure();
%>
  <h3><%= StringEscapeUtils.escapeHtml(procedure.getName()) %></h3>
  <table id="inputParameters">
<%
	for (ProcedureInputParameterTO p : procedure.getInputParameters()) {
%>
    <tr><td><%= StringEscapeUtils.escapeHtml(p.getName()) %></td><td><%= StringEscapeUtils.escapeHtml(p.getDataType()) %></td><td><input name="value" value="<%= StringEscapeUtils.escapeHtml(p.getValue() == null ? "" : p.getValue().toString()) %>"/></td><td><input name="testValue" value="<%= StringEscapeUtils.escapeHtml(p.getTestValue() == null ? "" : p.getTestValue().toString()) %>"/></td></tr>
<%
	}
%>
  </table>
  <table id="columns">
<%
	for (ProcedureCursorColumnTO column : procedure.getColumns()) {
%>
    <tr><td><%= StringEscapeUtils.escapeHtml(column.getName()) %></td><td><%= StringEscapeUtils.escapeHtml(column.getDataType()) %></td></tr>
<%
	}
%>
  </table>
</ui:page>
</html>
