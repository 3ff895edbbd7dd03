<%@ include file="taglibs.jspf" %>
<%@ page import="java.util.Arrays,jp.co.zennolor.pcc.usermanager.web.Application,jp.co.zennolor.pcc.usermanager.web.DisplayUserData" %>
<% DisplayUserData user = (DisplayUserData) request.getAttribute("user"); %>
<html:html>
<head><title><bean:message key="userEdit.title"/></title></head>
<body>
<h2><bean:message key="userEdit.title"/></h2>
<html:errors/>
<html:form action="/userEditDo" enctype="multipart/form-data" target="_top">
<input type="hidden" name="action" value="regist">
<input type="hidden" name="userid" value="<bean:write name="user" property="accessID"/>">
<table>
<tr><td><bean:message key="userAdd.name"/></td><td><input type="text" name="name" value="<bean:write name="user" property="name"/>"></td></tr>
<tr><td><bean:message key="userAdd.password"/></td><td><input type="password" name="password" value="<bean:write name="user" property="password"/>"></td></tr>
<tr><td><bean:message key="userAdd.passwordagain"/></td><td><input type="password" name="passwordagain" value="<bean:write name="user" property="passwordagain"/>"></td></tr>
<tr><td><bean:message key="userAdd.fullname"/></td><td><input type="text" name="fullname" value="<bean:write name="user" property="fullname"/>"></td></tr>
<tr><td><bean:message key="userAdd.description"/></td><td><input type="text" name="description" value="<bean:write name="user" property="description"/>"></td></tr>
<tr><td><bean:message key="userAdd.email"/></td><td><input type="text" name="email" value="<bean:write name="user" property="email"/>"></td></tr>
<tr><td><bean:message key="userAdd.fcode"/></td><td><input type="text" name="fcode" value="<bean:write name="user" property="fcode"/>"></td></tr>
<tr><td><bean:message key="userAdd.groupid"/></td><td>
<%-- the group select popup writes the group it chose into the field of its button --%>
<script type="text/javascript">var groupField; function setGroup(id) { groupField.value = id; }</script>
<logic:iterate id="organization" name="user" property="organization" type="jp.co.zennolor.pcc.usermanager.web.DisplayOrganizationData">
<input type="text" name="groupid" value="<%= organization.getAccessID() == null ? "" : organization.getAccessID() %>"> <button type="button" onclick="groupField = this.previousElementSibling; open('groupSelect.do?top=&amp;js=setGroup', 'groupSelect', 'width=400,height=400');"><bean:message key="button.select"/></button> <bean:write name="organization" property="groupname"/><br>
</logic:iterate></td></tr>
<tr><td><bean:message key="userAdd.admin"/></td><td>
<logic:iterate id="app" name="application" property="applications" type="jp.co.zennolor.pcc.usermanager.web.Application">
<% if (app.getAdminset()) { %><input type="checkbox" name="admin" value="<%= app.getId() %>"<%= Arrays.asList(user.getAdmin()).contains(app.getId()) ? " checked" : "" %>> <bean:write name="app" property="id"/><br><% } %>
</logic:iterate></td></tr>
<% String certPage = "/userEdit.do"; %><%@ include file="userPlugins.jspf" %>
</table>
<html:submit><bean:message key="button.regist"/></html:submit>
<% String routingPage = "/userEdit.do", routingBack = "ACTION_USER_EDIT"; %><%@ include file="dds/routing.jspf" %>
</html:form>
</body>
</html:html>
