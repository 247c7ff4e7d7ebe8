<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.basic.action.MainAction">
  <ui:menuBar id="MenuBar1" parentField="parentCode" labelField="menuName" pathField="menuUrl" valueField="menuCode"/>
  <div id="selfContent">${myForm.selfContent}</div>
  <script type="text/javascript">${myForm.scriptContent}</script>
  <script type="text/javascript">var desktopIcons = ${myForm.desktopIcons};</script>
  <script type="text/javascript">var selfDefineId = "${myForm.obj.id}";</script>
</ui:page>
</html>
