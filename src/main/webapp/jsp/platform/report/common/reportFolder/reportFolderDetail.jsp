<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page>
  <ui:text id="name" field="name" title="名称"/>
  <ui:text id="parentId" field="parentId" title="上级文件夹"/>
</ui:page>
</html>
