<%@ include file="taglibs.jspf" %>
<%@ page import="jp.co.zennolor.pcc.jbwa.web.TreeButton" %>
<html:html>
<head><title><bean:message key="menu.title"/></title></head>
<body>
<ul>
<logic:iterate id="button" name="treemenu" property="sub" scope="session" type="jp.co.zennolor.pcc.jbwa.web.TreeButton">
<li><% if (button.isOpen()) { %><b><% } %><html:link page="/mainFrame.do" paramId="menu" paramName="button" paramProperty="name" target="_top"><bean:message name="button" property="textKey"/></html:link><% if (button.isOpen()) { %></b><% } %></li>
</logic:iterate>
</ul>
<ul>
<li><html:link page="/mainFrame.do?view=application" target="_top"><bean:message key="mainbutton.application"/></html:link></li>
<li><html:link page="/help.do" paramId="topic" paramName="view" paramScope="session" target="_blank"><bean:message key="mainbutton.help"/></html:link></li>
<li><html:link page="/about.do" target="_blank"><bean:message key="mainbutton.about"/></html:link></li>
<li><html:link page="/logout.do" target="_top"><bean:message key="mainbutton.logout"/></html:link></li>
</ul>
</body>
</html:html>
