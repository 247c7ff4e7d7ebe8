<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.common.action.BrversionAction" method="doInitMaintain">
  <ui:text id="Text_name" field="name" title="名称"/>
  <ui:text id="Text_brid" field="brid" title="报表"/>
  <ui:text id="Text_createdTime" field="createdTime" title="保存时间"/>
  <ui:text id="Text_definition" title="定义"/>
</ui:page>
</html>
