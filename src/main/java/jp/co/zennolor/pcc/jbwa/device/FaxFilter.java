/*
 * Filters devices by the fax capabilities requested in the constructor, using a new FaxInformation
 * for each device. Every enabled flag must be satisfied. With both flags false, isG3 and isIfax
 * are never called and every device matches.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;

import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;

/**
 * FAX機能のある機器のみのフィルタです。
 *
 * @see DeviceFilter
 * @see DeviceSearcher#search(int)
 */
public class FaxFilter implements DeviceFilter {

  private boolean ifax;
  private boolean g3;

  public FaxFilter(boolean ifax, boolean g3) {
    this.ifax = ifax;
    this.g3 = g3;
  }

  public boolean isMatch(SearchedDevice device)
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    FaxInformation faxinfo = new FaxInformation(device);
    // G3 / G3ISDN のどちらかでもあればOK
    if (g3) {
      if(!faxinfo.isG3()) {
        return false;
      }
    }
    // IFAXチェック
    if(ifax) {
      if(!faxinfo.isIfax()) {
        return false;
      }
    }
    return true;
  }
}
