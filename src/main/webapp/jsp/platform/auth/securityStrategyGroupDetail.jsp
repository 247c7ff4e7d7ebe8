<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.auth.action.SecurityStrategyGroupDetailAction">
  <ui:dataTable id="DataTable_detail">
    <ui:pageTool loadDataCommand="refleshDetailPage"/>
    <ui:column field="id" visible="false"/>
    <ui:column field="groupName" visible="false"/>
    <ui:column field="strategyName" caption="策略"/>
    <ui:column field="strategyDesc" caption="说明"/>
    <ui:column field="strategyValue" caption="组的值"/>
    <ui:column field="sysStrategyValue" caption="系统的值"/>
    <ui:column field="modifyflag" visible="false"/>
    <ui:column field="isdefault" visible="false"/>
    <ui:column field="indexNo" visible="false"/>
    <ui:column field="createdTime" visible="false"/>
    <ui:column field="lastModifiedId" visible="false"/>
    <ui:column field="lastModifiedTime" visible="false"/>
    <ui:column field="delflag" visible="false"/>
  </ui:dataTable>
  <ui:button id="Button_submit2" caption="保存" command="synchronizeDetailData"/>
</ui:page>
</html>
