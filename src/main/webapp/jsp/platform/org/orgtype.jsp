<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.OrgtypeAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="code" caption="代码"/>
    <ui:column field="name" caption="名称"/>
    <ui:column field="icon" caption="图标"/>
  </ui:dataTable>
</ui:page>
</html>
