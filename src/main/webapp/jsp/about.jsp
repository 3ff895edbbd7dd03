<%@ include file="taglibs.jspf" %>
<html:html>
<head><title><bean:message key="about.title"/></title></head>
<body>
<h2><bean:message name="application" property="key"/></h2>
<p><bean:message key="about.version"/> <bean:write name="application" property="version"/></p>
</body>
</html:html>
