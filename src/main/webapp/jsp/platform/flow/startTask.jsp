<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.flow.action.FlowAction" method="doInitStartTask">
  <ui:dataTree id="DataTree_biz" labelField="name" valueField="id" rootLabel="业务" lazyLoading="false"/>
</ui:page>
</html>
