<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.UnitAction" method="doInitChildrenStaffs">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="queryChildrenStaffs"/>
    <ui:column field="staffid" caption="主键" visible="false"/>
    <ui:column field="userName" caption="登录名"/>
    <ui:column field="staffName" caption="姓名"/>
    <ui:column field="status" caption="状态"/>
  </ui:dataTable>
</ui:page>
</html>
