<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.selfDefine.action.SelfDefineAction" beforeInitMethod="doBeforeInitCommonSelfPage">
  <div id="selfContent">${content}</div>
  <script type="text/javascript">${script}</script>
</ui:page>
</html>
