<%@ include file="taglibs.jspf" %>
<logic:redirect href='<%= (String) session.getAttribute("appUri") %>' paramId="sessionid" paramName="sessionid" paramScope="session"/>
