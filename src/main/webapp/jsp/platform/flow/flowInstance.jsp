<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.flow.action.FlowAction" method="doInitFlowInstance"/>
<script type="text/javascript">var flowDefinitionId = "${id}"; var flow = ${controlsJSONString};</script>
</html>
