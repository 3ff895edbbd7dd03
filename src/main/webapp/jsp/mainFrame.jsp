<%@ include file="taglibs.jspf" %>
<html:html>
<head><title><bean:message name="title"/></title></head>
<frameset cols="200,*">
  <frame name="menu" src="<html:rewrite page="/jsp/menu.jsp"/>">
  <frameset rows="100,*">
    <frame name="information" src="<html:rewrite page="/information.do"/>">
    <frame name="view" src="<html:rewrite page="/mainView.do"/>">
  </frameset>
</frameset>
</html:html>
