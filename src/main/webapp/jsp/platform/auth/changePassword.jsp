<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.auth.action.AuthAction" method="doInitChangePassword">
  <ui:text id="Text_zh" title="用户名"/>
  <ui:text id="Text_len" title="密码最小长度"/>
  <ui:text id="isChange" visible="false"/>
</ui:page>
</html>
