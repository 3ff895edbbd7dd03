<%@ include file="taglibs.jspf" %>
<html:html>
<head><title><bean:message key="userList.title"/></title></head>
<body>
<h2><bean:message key="userList.title"/></h2>
</body>
</html:html>
