<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.model.action.DataSourceAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="名称"/>
    <ui:column field="dsType" caption="类型"/>
    <ui:column field="serverHost" caption="服务器"/>
    <ui:column field="serverPort" caption="端口"/>
    <ui:column field="dbName" caption="数据库"/>
    <ui:column field="schema" caption="schema"/>
    <ui:column field="username" caption="用户名"/>
    <ui:column field="password" caption="密码" visible="false"/>
    <ui:column field="refPath" caption="引用路径"/>
  </ui:dataTable>
</ui:page>
</html>
