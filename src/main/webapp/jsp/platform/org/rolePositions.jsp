<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.RoleAction" method="doInitRolePositions">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool/>
    <ui:column field="positionid" caption="主键" visible="false"/>
    <ui:column field="positionCode" caption="岗位代码"/>
    <ui:column field="positionName" caption="岗位名称"/>
  </ui:dataTable>
</ui:page>
</html>
