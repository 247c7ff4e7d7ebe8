<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.myselffolder.action.ReportiaAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="名称"/>
    <ui:column field="type" caption="类型"/>
    <ui:column field="userid" caption="用户"/>
    <ui:column field="folderid" caption="文件夹"/>
  </ui:dataTable>
</ui:page>
</html>
