<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="org.apache.struts.util.ResponseUtils" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%-- AnalysisAction: an analysis report (id) run over its cube: its name, the cross view and its definition; the data package's models in tree1 --%>
<html>
<ui:page action="com.lorbevel.report.analysisStudio.action.AnalysisAction" beforeInitMethod="beforeInit" method="doInit">
  <div id="name"><%= request.getAttribute("name") == null ? "" : ResponseUtils.filter((String) request.getAttribute("name")) %></div>
  <div id="analysisTable">${analysisTableHtml}</div>
  <textarea id="analysisJsonData"><%= request.getAttribute("analysisJsonData") == null ? "" : ResponseUtils.filter((String) request.getAttribute("analysisJsonData")) %></textarea>
  <ui:dataTree id="tree1"/>
</ui:page>
</html>
