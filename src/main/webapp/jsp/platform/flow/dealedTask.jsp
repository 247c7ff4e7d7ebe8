<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.flow.action.FlowAction" method="doInitDealedTask">
  <ui:dataTable id="DataTable_list">
    <ui:column field="flowName" caption="流程"/>
    <ui:column field="flowInstanceName" caption="流程实例"/>
    <ui:column field="flowInstanceStatus" caption="实例状态"/>
    <ui:column field="flowProcessDate" caption="处理时间"/>
    <ui:column field="flowInstanceStartDate" caption="发起时间"/>
    <ui:column field="dataId" caption="业务数据" visible="false"/>
    <ui:column field="flowProcessId" caption="流程处理" visible="false"/>
    <ui:column field="flowInstanceId" caption="流程实例主键" visible="false"/>
    <ui:column field="op" caption="操作"/>
  </ui:dataTable>
</ui:page>
</html>
