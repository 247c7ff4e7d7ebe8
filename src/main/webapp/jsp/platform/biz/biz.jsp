<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.biz.action.BizAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="名称"/>
    <ui:column field="code" caption="编码"/>
    <ui:column field="flowcode" caption="流程编码"/>
    <ui:column field="bizurl" caption="业务地址"/>
  </ui:dataTable>
</ui:page>
</html>
