<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.UnitAction" method="doInitChildrenUnits">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="queryChildrenUnits"/>
    <ui:column field="unitid" caption="主键" visible="false"/>
    <ui:column field="unitCode" caption="机构代码"/>
    <ui:column field="unitName" caption="机构名称"/>
    <ui:column field="kind" caption="组织类型"/>
  </ui:dataTable>
</ui:page>
</html>
