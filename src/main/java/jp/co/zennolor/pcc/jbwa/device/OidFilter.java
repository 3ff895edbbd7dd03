/*
 * Keeps only devices whose system object id string starts with the prefix given to the
 * constructor.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;

import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;

/**
 * 指定されたOBJECT IDで始まる機器のみでフィルタします。
 * "1.3.6.1.4.1.258."を指定するとPanasonic機器のみのフィルタに使用できます。
 *
 * @see DeviceFilter
 * @see DeviceSearcher#search(int)
 */
public class OidFilter implements DeviceFilter {

  public static final String PANAOID = "1.3.6.1.4.1.258.";

  private String oid;

  public OidFilter(String oid) {
    this.oid = oid;
  }

  public boolean isMatch(SearchedDevice device)
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // indexOf equal to 0 is a prefix test. For example, "1.3.6.1.4.1.258." matches
    // "1.3.6.1.4.1.258.1.2" but not "1.3.6.1.4.1.2581", because the trailing dot must also match.
    return (device.getSysOid().indexOf(oid)==0);
  }
}
