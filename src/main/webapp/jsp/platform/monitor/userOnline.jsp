<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.monitor.action.UserOnlineAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="staffId" caption="员工" visible="false"/>
    <ui:column field="userName" caption="用户名"/>
    <ui:column field="staffName" caption="姓名"/>
    <ui:column field="unitName" caption="部门"/>
    <ui:column field="loginIp" caption="IP地址"/>
    <ui:column field="loginTime" caption="登录时间"/>
  </ui:dataTable>
</ui:page>
</html>
