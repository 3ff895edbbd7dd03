/*
 * Turns a bit mask of the PANASONIC, IFAX, G3FAX, SCAN and DDS flags into a chain of DeviceFilter
 * passes. Each pass narrows the previous result. The bits are unpacked into kind once in the
 * constructor. doFilter then runs the vendor object id check before the fax, scan and DDS checks,
 * which need SNMP queries.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.zennolor.pcc.jbwa.etc.Tool;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;

/**
 * 機器の種類ごとにフィルタリングするクラスです。
 *
 * @see DeviceFilter
 * @see DeviceSearcher#search(int)
 */
public class Filter {

  private boolean[] kind;

  /**
   * Panasonicであること。
   */
  public static final int PANASONIC   = 1;
  /**
   * I-Faxが使えること。
   */
  public static final int IFAX        = 2;
  /**
   * G3送信が使えること。
   */
  public static final int G3FAX       = 4;
  /**
   * 画像読み込みができること。
   */
  public static final int SCAN        = 8;
  /**
   * DDSが有効であること。
   */
  public static final int DDS         = 16;

  public Filter(int kind_in) {
    byte[] kindbyte = Tool.longToBytes((long)kind_in, 1);
    kind = new boolean[8];
    for(int i=0; i<8; i++) {
      kind[i] = (Tool.getBinary(kindbyte,i)==1);
    }
  }

  public SearchedDevice[] doFilter(SearchedDevice[] devices)
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    SearchedDevice[] current = devices;
    // The prefix check runs whenever any of the first four flags is set, so fax and scan queries
    // only reach devices that pass it. A mask with only DDS skips it.
    if(kind[0]||kind[1]||kind[2]||kind[3]) {
      current = doFilter(current, new OidFilter("1.3.6.1.4.1.258."));
    }
    if(kind[1]||kind[2]) {
      // Both fax flags go into one FaxFilter, so a device must have every fax kind requested.
      current = doFilter(current, new FaxFilter(kind[1],kind[2]));
    }
    if(kind[3]) {
      current = doFilter(current, new ScanFilter());
    }
    if(kind[4]) {
      current = doFilter(current, new DdsFilter());
    }
    return current;
  }

  /**
   * Keeps the input order of matching devices. Any exception thrown by the filter aborts the whole
   * pass, and no partial result is returned.
   */
  public static SearchedDevice[] doFilter(SearchedDevice[] devices, DeviceFilter filter)
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    ArrayList retlist = new ArrayList();
    for(int i=0; i<devices.length; i++) {
      if(filter.isMatch(devices[i])) { retlist.add(devices[i]); }
    }
    SearchedDevice[] ret = new SearchedDevice[retlist.size()];
    retlist.toArray(ret);
    return ret;
  }


}
