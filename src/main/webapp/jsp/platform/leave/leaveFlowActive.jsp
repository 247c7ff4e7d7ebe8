<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.leave.action.LeaveAction" method="doInitFlowActive">
  <ui:text id="leavetype" field="leavetype.name" title="请假类型"/>
  <ui:text id="days" field="days" title="天数"/>
  <ui:text id="description" field="description" title="说明"/>
  <ui:text id="createdId" field="createdId" title="申请人"/>
</ui:page>
</html>
