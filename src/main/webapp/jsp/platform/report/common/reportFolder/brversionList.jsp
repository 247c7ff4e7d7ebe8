<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.common.action.BrversionAction">
  <ui:text id="Text_brid" field="brid" visible="false"/>
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="名称"/>
    <ui:column field="createdId" caption="保存人"/>
    <ui:column field="createdTime" caption="保存时间"/>
  </ui:dataTable>
</ui:page>
</html>
