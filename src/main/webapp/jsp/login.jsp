<%@ include file="taglibs.jspf" %>
<%@ page import="java.util.Locale,org.apache.struts.Globals" %>
<% Locale locale = (Locale) session.getAttribute(Globals.LOCALE_KEY); %>
<html:html>
<head>
<title><bean:message key="login.title"/></title>
<script type="text/javascript">if (top != self) top.location = location.href;</script>
</head>
<body>
<h1><bean:message key="login.title"/></h1>
<p><logic:iterate id="app" name="application" property="applications" type="jp.co.zennolor.pcc.usermanager.web.Application"><%= app.getName(locale) %> </logic:iterate></p>
<html:errors/>
<html:form action="/loginDo" focus="username">
<table>
<tr><td><bean:message key="login.username"/></td><td><html:text property="username"/></td></tr>
<tr><td><bean:message key="login.password"/></td><td><html:password property="password" redisplay="false"/></td></tr>
<logic:equal name="isdomain" value="true">
<tr><td><bean:message key="login.domain"/></td><td>
<html:select property="domain">
<html:option value="OLOCAL"><bean:message key="login.localuser"/></html:option>
<html:options name="domains"/>
</html:select></td></tr>
</logic:equal>
</table>
<html:submit><bean:message key="login.submit"/></html:submit>
</html:form>
<html:link page="/about.do" target="_blank"><bean:message key="mainbutton.about"/></html:link>
</body>
</html:html>
