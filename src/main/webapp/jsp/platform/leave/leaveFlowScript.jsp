<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.leave.action.LeaveAction" method="doInitFlowScript">
  <ui:select id="Select_leavetype" title="请假类型"/>
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="leavetype.name" caption="请假类型"/>
    <ui:column field="description" caption="说明"/>
    <ui:column field="days" caption="天数"/>
    <ui:column field="formStatus" caption="状态"/>
    <ui:column field="createdId" caption="申请人"/>
  </ui:dataTable>
</ui:page>
</html>
