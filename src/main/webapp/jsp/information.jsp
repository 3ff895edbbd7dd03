<%@ include file="taglibs.jspf" %>
<html:html>
<head><title><bean:message name="r_uTitle"/></title></head>
<body>
<h2><bean:message name="r_uTitle"/></h2>
<p><bean:message name="r_uMessage"/></p>
</body>
</html:html>
