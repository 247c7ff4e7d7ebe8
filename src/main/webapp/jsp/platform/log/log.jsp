<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.log.action.LogAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="auditlogky" caption="主键" visible="false"/>
    <ui:column field="bizType" caption="业务模块"/>
    <ui:column field="logType" caption="日志类型"/>
    <ui:column field="opName" caption="操作人"/>
    <ui:column field="ipAddr" caption="IP地址"/>
    <ui:column field="clientType" caption="客户端"/>
    <ui:column field="logInfo" caption="日志内容"/>
    <ui:column field="logLevel" caption="日志级别"/>
    <ui:column field="logTime" caption="时间"/>
  </ui:dataTable>
</ui:page>
</html>
