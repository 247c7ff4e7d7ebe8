<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.RoleAction" method="doInitRoleReports">
  <ui:dataTree id="DataTree_brs" labelField="name" valueField="id" parentField="parentId" useCheckBox="true" commitNodeData="true" rootLabel="报表"/>
</ui:page>
</html>
