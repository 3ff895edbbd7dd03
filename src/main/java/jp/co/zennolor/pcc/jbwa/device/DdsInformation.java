/*
 * Reads one vendor SNMP value from a device and answers two DDS questions from it. The SnmpGetter
 * is built from the device's address and community in the constructor. isDds and isDdsOn share a
 * lazily filled string, so whichever runs first does the only query and the other reuses the
 * result.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;

import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;

public class DdsInformation {

  private SnmpGetter getter;
  private SearchedDevice device;
  private String dds;

  public static final String mdNetAppDdsEnable    = "1.3.6.1.4.1.258.403.1.7.13.1.0";


  public DdsInformation(SearchedDevice device) {
    this.device = device;
    this.getter = new SnmpGetter(device.getIpAddress(), device.getCommunity());
  }

  public SearchedDevice getSearchedDevice() {
    return device;
  }

  /**
   * DDSが有効かどうかを返します。
   * @return trueなら DDS がON または OFF,but Ping Check can be done
   */
  public boolean isDds()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    if(dds == null) {
      dds = getter.getString(mdNetAppDdsEnable);
    }
    // If the fetched value is null, dds stays null and the next call queries again. "4" passes
    // here but not in isDdsOn, so the two answers differ only for that value.
    return ("3".equals(dds) || "4".equals(dds));
  }

  /**
   * DDSがONかOFFかを返します。
   * @return trueなら DDS がON
   */
  public boolean isDdsOn()
  throws InterruptedException,
         IOException,
         SnmpTimeoutException {

    if(dds == null) {
      dds = getter.getString(mdNetAppDdsEnable);
    }
    // Only "3" counts as on, so a device reporting "4" gets true from isDds and false here.
    return ("3".equals(dds));
  }
}
