/*
 * Keeps a device only when its DDS value over SNMP reads "3" or "4". Each isMatch call builds a
 * new DdsInformation, so nothing is cached from one device to the next.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;

import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;

/**
 * DDSがON、またはOFFでもPing checkが可能な機器のみのフィルタです。
 *
 * @see DeviceFilter
 * @see DeviceSearcher#search(int)
 */
public class DdsFilter implements DeviceFilter {

  public boolean isMatch(SearchedDevice device)
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    DdsInformation ddsinfo = new DdsInformation(device);
    return ddsinfo.isDds();
  }
}
