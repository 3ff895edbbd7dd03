/*
 * Keeps only devices for which a new ScannerInformation, built for each device, reports isScan as
 * true.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;

import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;

/**
 * スキャナ機能のある機器のみのフィルタです。
 *
 * @see DeviceFilter
 * @see DeviceSearcher#search(int)
 */
public class ScanFilter implements DeviceFilter {

  public boolean isMatch(SearchedDevice device)
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    ScannerInformation info = new ScannerInformation(device);
    return info.isScan();
  }
}
