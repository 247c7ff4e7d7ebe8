<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.news.action.NewsAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="title" caption="标题"/>
    <ui:column field="content" caption="内容"/>
    <ui:column field="type" caption="类型"/>
    <ui:column field="createdTime" caption="发布时间"/>
  </ui:dataTable>
</ui:page>
</html>
