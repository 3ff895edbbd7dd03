<%@ include file="taglibs.jspf" %>
<%@ page import="java.util.Locale,org.apache.struts.Globals,jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement,jp.co.zennolor.pcc.usermanager.web.Application,jp.co.zennolor.pcc.usermanager.web.ApplicationBean" %>
<%
	Locale locale = (Locale) session.getAttribute(Globals.LOCALE_KEY);
	pageContext.setAttribute("apps", new ApplicationBean((UserManagement) session.getAttribute("usersession")).getApplications());
%>
<html:html>
<head><title><bean:message key="application.title"/></title></head>
<body>
<h2><bean:message key="application.title"/></h2>
<ul>
<logic:iterate id="app" name="apps" type="jp.co.zennolor.pcc.usermanager.web.Application">
<li><html:link page="/appSelectDo.do" paramId="appUri" paramName="app" paramProperty="url"><img src="<bean:write name="app" property="image"/>" alt=""> <%= app.getName(locale) %></html:link></li>
</logic:iterate>
</ul>
<html:link page="/logout.do"><bean:message key="mainbutton.logout"/></html:link>
</body>
</html:html>
