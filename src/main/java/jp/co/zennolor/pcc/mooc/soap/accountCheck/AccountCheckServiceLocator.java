/*
 * Builds client-side AccountCheck proxies on Axis's Service class. Each accessor creates a new
 * AccountCheckSoapBindingStub tied to this service, either at the fixed default endpoint or at a
 * URL the caller gives. A stub takes its port name from the WSDD service name field, so the setter
 * affects only stubs created afterwards. getPort resolves a requested interface or port QName to
 * the same stub type, and getPorts lists the single port name.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

public class AccountCheckServiceLocator extends org.apache.axis.client.Service implements jp.co.zennolor.pcc.mooc.soap.accountCheck.AccountCheckService {

  // Use to get a proxy class for AccountCheck
  private final java.lang.String AccountCheck_address = "http://service.example/pcc/mooc/soap/accountCheck/AccountCheck";

  public java.lang.String getAccountCheckAddress() {
    return AccountCheck_address;
  }

  // The WSDD service name defaults to the port name.
  private java.lang.String AccountCheckWSDDServiceName = "AccountCheck";

  public java.lang.String getAccountCheckWSDDServiceName() {
    return AccountCheckWSDDServiceName;
  }

  public void setAccountCheckWSDDServiceName(java.lang.String name) {
    AccountCheckWSDDServiceName = name;
  }

  public jp.co.zennolor.pcc.mooc.soap.accountCheck.AccountCheck getAccountCheck() throws javax.xml.rpc.ServiceException {
     java.net.URL endpoint;
      try {
          endpoint = new java.net.URL(AccountCheck_address);
      }
      catch (java.net.MalformedURLException e) {
      // A malformed default address surfaces as a checked ServiceException.
      throw new javax.xml.rpc.ServiceException(e);
      }
      return getAccountCheck(endpoint);
  }

  public jp.co.zennolor.pcc.mooc.soap.accountCheck.AccountCheck getAccountCheck(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
    try {
      AccountCheckSoapBindingStub _stub = new AccountCheckSoapBindingStub(portAddress, this);
      _stub.setPortName(getAccountCheckWSDDServiceName());
      return _stub;
    }
    catch (org.apache.axis.AxisFault e) {
      // A stub construction failure yields null instead of an exception, so callers of this
      // overload must check for null.
      return null;
    }
  }

  // Use to get a proxy class for AccountCheck
  public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
      try {
      // Matches AccountCheck itself or any interface derived from it.
      if (jp.co.zennolor.pcc.mooc.soap.accountCheck.AccountCheck.class.isAssignableFrom(serviceEndpointInterface)) {
        AccountCheckSoapBindingStub _stub = new AccountCheckSoapBindingStub(new java.net.URL(AccountCheck_address), this);
        _stub.setPortName(getAccountCheckWSDDServiceName());
        return _stub;
        }
      }
      catch (java.lang.Throwable t) {
      // Throwables from URL parsing or stub creation are wrapped in ServiceException.
      throw new javax.xml.rpc.ServiceException(t);
      }
      throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
  }

  public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
    if (portName == null) {
      return getPort(serviceEndpointInterface);
    }
  java.lang.String inputPortName = portName.getLocalPart();
    // Only the local part is compared, so any namespace with local name AccountCheck gets the
    // default stub; other names get a stub for the interface that is renamed to the given QName.
    if ("AccountCheck".equals(inputPortName)) {
      return getAccountCheck();
    }
    else  {
      java.rmi.Remote _stub = getPort(serviceEndpointInterface);
      ((org.apache.axis.client.Stub) _stub).setPortName(portName);
      return _stub;
    }
  }

  public javax.xml.namespace.QName getServiceName() {
  return new javax.xml.namespace.QName("http://service.example/pcc/mooc/soap/accountCheck", "AccountCheckService");
  }

  private java.util.HashSet ports = null;

  public java.util.Iterator getPorts() {
    // Built on the first call and reused afterwards.
    if (ports == null) {
      ports = new java.util.HashSet();
      ports.add(new javax.xml.namespace.QName("AccountCheck"));
    }
    return ports.iterator();
  }
}
