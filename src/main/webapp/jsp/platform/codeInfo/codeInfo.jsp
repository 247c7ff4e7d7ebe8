<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.basic.action.CodeInfoAction">
  <ui:panel id="Panel_CodeType" caption="代码类型" captionIcon="/images/report/column.gif" captionStyle="font-weight:bold" contentStyle="padding:4px">
  <ui:dataTable id="DataTable_CodeType">
    <ui:pageTool loadDataCommand="queryDataCodeType"/>
    <ui:column field="codetypeky" caption="主键" visible="false"/>
    <ui:column field="codetypeCode" caption="类型代码"/>
    <ui:column field="codetypeName" caption="类型名称"/>
    <ui:column field="codetypeDesc" caption="说明"/>
  </ui:dataTable>
  </ui:panel>
  <ui:dataTable id="DataTable_CodeInfo">
    <ui:pageTool loadDataCommand="loadDataCodeInfo"/>
    <ui:column field="codeinfoky" caption="主键" visible="false"/>
    <ui:column field="codeinfoCode" caption="代码"/>
    <ui:column field="codeinfoValue" caption="值"/>
    <ui:column field="codeinfoDesc" caption="说明"/>
    <ui:column field="parentCode" caption="上级代码"/>
    <ui:column field="indexNo" caption="序号"/>
    <ui:column field="codetypeCode" visible="false"/>
    <ui:column field="codelevel" visible="false"/>
    <ui:column field="fullpath" visible="false"/>
    <ui:column field="rootCode" visible="false"/>
  </ui:dataTable>
</ui:page>
</html>
