<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.myselffolder.action.ReportiaAction" method="doInitMaintain">
  <ui:text id="name" field="name" title="名称"/>
  <ui:text id="type" field="type" title="类型"/>
  <ui:text id="userid" field="userid" title="用户"/>
  <ui:text id="folderid" field="folderid" title="文件夹"/>
</ui:page>
</html>
