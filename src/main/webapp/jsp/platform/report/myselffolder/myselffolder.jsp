<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.myselffolder.action.MyselffolderAction">
  <ui:dataTree id="DataTree_tree" labelField="name" valueField="id" parentField="parentid" rootLabel="我的文件夹"/>
</ui:page>
</html>
