<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.gis.action.WifaGisAction">
</ui:page>
<div id="gd"><%= request.getAttribute("gd") == null ? "" : request.getAttribute("gd") %></div>
</html>
