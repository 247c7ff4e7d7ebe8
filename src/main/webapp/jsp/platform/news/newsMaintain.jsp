<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.news.action.NewsAction" method="doInitMaintain">
  <ui:text id="title" field="title" title="标题"/>
  <ui:text id="content" field="content" title="内容"/>
  <ui:text id="images" field="images" title="图片"/>
  <ui:text id="type" field="type" title="类型"/>
</ui:page>
</html>
