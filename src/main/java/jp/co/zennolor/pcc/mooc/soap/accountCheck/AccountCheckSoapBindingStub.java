/*
 * Client proxy for the AccountCheck SOAP service on Axis 1. Each interface method packs its
 * arguments into an array and calls invoke with a fixed index into the operation table. invoke
 * builds a Call, sends an RPC/encoded SOAP 1.1 request to the endpoint given at construction, and
 * converts the reply to the declared return class. The operation table is built once from names
 * and Java types, with xmlType choosing each XML type. createCall registers bean serializers for
 * the four result classes under the same namespace, so replies can be deserialized.
 */
package jp.co.zennolor.pcc.mooc.soap.accountCheck;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * AccountCheck のクライアントスタブ (Axis 1.4 RPC/encoded)
 */
public class AccountCheckSoapBindingStub extends org.apache.axis.client.Stub implements AccountCheck {

  //名前空間 (AccountCheckServiceLocator のサービス名と同じ)
  public static final String NS = "http://service.example/pcc/mooc/soap/accountCheck";

  //Beanの型
  private static final Class[] BEANS = {AccountInfo.class, CertificateStatus.class, CertificateSetting.class, UserInformation.class};

  //操作
  private static final OperationDesc[] _operations = {
    operation("checkAccountID", AccountInfo.class, new String[] {"accountid", "card_id", "charSetSC"}, new Class[] {byte[].class, byte[].class, int.class}),
    operation("certificate", CertificateStatus.class, new String[] {"userid", "accountid", "hostname", "clientversion"}, new Class[] {String.class, String.class, String.class, String.class}),
    operation("setCertificateSetting", String.class, new String[] {"type", "hostname", "clientversion"}, new Class[] {int.class, String.class, String.class}),
    operation("getCertificateSetting", CertificateSetting.class, new String[] {"hostname", "clientversion"}, new Class[] {String.class, String.class}),
    operation("getUserInformation", UserInformation.class, new String[] {"userid", "accountid", "hostname", "clientversion"}, new Class[] {String.class, String.class, String.class, String.class}),
  };

  /**
   * A null service gets a new Axis Service; a null endpointURL is accepted here but makes every
   * later call fail with NoEndPointException.
   */
  public AccountCheckSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
    super.service = (service == null) ? new org.apache.axis.client.Service() : service;
    super.cachedEndpoint = endpointURL;
  }

  public AccountInfo checkAccountID(byte[] accountid, byte[] card_id, int charSetSC) throws RemoteException {
    // Index 0 must stay the checkAccountID entry of _operations; the int is boxed because invoke
    // takes objects, and the byte arrays are sent as base64.
    return (AccountInfo) invoke(0, new Object[] {accountid, card_id, Integer.valueOf(charSetSC)});
  }

  public CertificateStatus certificate(String userid, String accountid, String hostname, String clientversion) throws RemoteException {
    // Index 1 is the certificate entry; the arguments must follow the order of its parameter names
    // userid, accountid, hostname, clientversion.
    return (CertificateStatus) invoke(1, new Object[] {userid, accountid, hostname, clientversion});
  }

  public String setCertificateSetting(int type, String hostname, String clientversion) throws RemoteException {
    // Index 2 is setCertificateSetting; type is boxed to Integer and sent as xsd:int.
    return (String) invoke(2, new Object[] {Integer.valueOf(type), hostname, clientversion});
  }

  public CertificateSetting getCertificateSetting(String hostname, String clientversion) throws RemoteException {
    return (CertificateSetting) invoke(3, new Object[] {hostname, clientversion});
  }

  public UserInformation getUserInformation(String userid, String accountid, String hostname, String clientversion) throws RemoteException {
    // Index 4 is getUserInformation; reordering _operations without changing these indices sends
    // the wrong operation.
    return (UserInformation) invoke(4, new Object[] {userid, accountid, hostname, clientversion});
  }

  //Callを作成し、初回はBeanの型を登録する
  protected Call createCall() throws RemoteException {
    try {
      Call _call = super._createCall();
      if (super.cachedEndpoint != null) {
        _call.setTargetEndpointAddress(super.cachedEndpoint);
      }
      if (super.cachedPortName != null) {
        _call.setPortName(super.cachedPortName);
      }
      // The lock keeps two threads from both registering the mappings; firstCall() is true only
      // for the first Call this stub creates.
      synchronized (this) {
        if (firstCall()) {
          _call.setEncodingStyle(Constants.URI_SOAP11_ENC);
          for (int i = 0; i < BEANS.length; i++) {
            // The QName is NS plus the simple class name, e.g. {NS}AccountInfo, which is what
            // xmlType gives for the same class, so the operations' return types find these
            // mappings.
            QName qname = new QName(NS, BEANS[i].getSimpleName());
            _call.registerTypeMapping(BEANS[i], qname, new BeanSerializerFactory(BEANS[i], qname), new BeanDeserializerFactory(BEANS[i], qname), false);
          }
        }
      }
      return _call;
    }
    catch (Throwable _t) {
      // Any failure, runtime errors included, reaches callers as an AxisFault, which is a
      // RemoteException.
      throw new AxisFault("Failure trying to get the Call object", _t);
    }
  }

  //操作を呼び出す
  private Object invoke(int index, Object[] args) throws RemoteException {
    if (super.cachedEndpoint == null) {
      throw new NoEndPointException();
    }
    Call _call = createCall();
    _call.setOperation(_operations[index]);
    _call.setUseSOAPAction(true);
    // A SOAPAction header is sent, with an empty value.
    _call.setSOAPActionURI("");
    _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
    // The request element is the operation name in NS, e.g. {NS}certificate.
    _call.setOperationName(new QName(NS, _operations[index].getName()));
    Object _resp = _call.invoke(args);
    // A fault returned as the response object is thrown instead of being converted.
    if (_resp instanceof RemoteException) {
      throw (RemoteException) _resp;
    }
    // convert adapts the deserialized value to the declared return class, e.g. the reply of
    // setCertificateSetting to String.
    return JavaUtils.convert(_resp, _operations[index].getReturnClass());
  }

  //操作の記述
  private static OperationDesc operation(String name, Class returnClass, String[] names, Class[] types) {
    // Each parameter is an unqualified, input-only, non-header part whose XML type comes from its
    // Java type; names and types must have the same length.
    OperationDesc oper = new OperationDesc();
    oper.setName(name);
    for (int i = 0; i < names.length; i++) {
      oper.addParameter(new QName("", names[i]), xmlType(types[i]), types[i], ParameterDesc.IN, false, false);
    }
    oper.setReturnType(xmlType(returnClass));
    oper.setReturnClass(returnClass);
    // The result element is the operation name plus Return, e.g. certificateReturn.
    oper.setReturnQName(new QName("", name + "Return"));
    oper.setStyle(Style.RPC);
    oper.setUse(Use.ENCODED);
    return oper;
  }

  //XMLの型
  private static QName xmlType(Class type) {
    // byte[] maps to xsd:base64Binary, int to xsd:int and String to xsd:string; any other class is
    // taken as a bean in NS named after the class.
    if (type == byte[].class) {
      return Constants.XSD_BASE64;
    }
    if (type == int.class) {
      return Constants.XSD_INT;
    }
    if (type == String.class) {
      return Constants.XSD_STRING;
    }
    return new QName(NS, type.getSimpleName());
  }
}
