/*
 * Gathers a device's fax channels and fax send capabilities over SNMP, loading each group lazily
 * and caching it for the life of the instance. Every channel question (addresses, line counts,
 * presence of G3, G4 or IFAX) first ensures getFaxAddress has run. getFaxAddress walks three
 * parallel tables into FaxChannel objects. Every send question first ensures getFaxSend has run.
 * getFaxSend reads five octet-string values in one request and turns them into integer lists with
 * ScannerInformation.bytesToInts. Resolutions are then mapped through Resolution.setFax.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.zennolor.pcc.jbwa.snmp.Mib;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpOctet;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpUtilityEx;

/**
 * ファックスに関連する機器情報を取得します。
 *
 * @see ScannerInformation
 */
public class FaxInformation {

  private SnmpGetter getter;
  private SearchedDevice device;
  /**
   * Null until the first channel query, then fixed. Nothing resets it, so a fresh instance is
   * needed to see changed channels.
   */
  private FaxChannel[] channel;
  /**
   * resolution, width, bin, gray and color are filled together by one getFaxSend call. After that
   * call they are never null, only possibly empty.
   */
  private Resolution[] resolution;
  private int[] width;
  private int[] bin;
  private int[] gray;
  private int[] color;

  //---------------------------------------------------------------------------------------
  //PaperSize
  /** A4 */
  public static final int A4       = 3;
  /** B4 */
  public static final int B4       = 4;
  /** A3 */
  public static final int A3       = 5;

  //Compression
  /** MH */
  public static final int MH      = 2;
  /** MR */
  public static final int MR      = 3;
  /** MMR */
  public static final int MMR     = 4;
  /** JBIG */
  public static final int JBIG    = 5;
  /** JPEG */
  public static final int JPEG    = 6;
  //---------------------------------------------------------------------------------------
  // OID
  public static final String mdFaxChannelType           = "1.3.6.1.4.1.258.405.5.5.1.1.2";
  public static final String mdFaxChannelNumber         = "1.3.6.1.4.1.258.405.5.5.1.1.6";
  public static final String mdFaxChannelOrder          = "1.3.6.1.4.1.258.405.5.5.1.1.13";


  public static final String mdFaxSndResolutionXY       = "1.3.6.1.4.1.258.405.5.6.1.1.1";
  public static final String mdFaxSndIsoXFeedDir        = "1.3.6.1.4.1.258.405.5.6.1.1.3";
  public static final String mdFaxSndCmprBinaryType     = "1.3.6.1.4.1.258.405.5.6.1.1.7";
  public static final String mdFaxSndCmprGrayType       = "1.3.6.1.4.1.258.405.5.6.1.1.8";
  public static final String mdFaxSndCmprColorType      = "1.3.6.1.4.1.258.405.5.6.1.1.9";

  //---------------------------------------------------------------------------------------

  public FaxInformation(SearchedDevice device) {
    this.device = device;
    this.getter = new SnmpGetter(device.getIpAddress(), device.getCommunity());
  }

  public SearchedDevice getSearchedDevice() {
    return device;
  }

  /**
   * IFAXチャンネルのアドレスを返します。無いときはnullを返します。
   */
  public String getMailAddress()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // Returns the address of the first IFAX channel in table order. Any later IFAX channels are
    // ignored.
    if(channel == null) { getFaxAddress(); }
    for(int i=0; i<channel.length; i++) {
      if(channel[i].getType() == FaxChannel.IFAX) {
        return channel[i].getAddress();
      }
    }
    return null;
  }

  /**
   * G3/G3ISDNチャンネルの番号を返します。
   */
  public String[] getG3Number()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // G3 and G3 ISDN numbers are collected together, in table order. The result is an empty array
    // when there are none.
    if(channel == null) { getFaxAddress(); }
    ArrayList ret = new ArrayList();
    for(int i=0; i<channel.length; i++) {
      if(channel[i].getType()==FaxChannel.G3 || channel[i].getType()==FaxChannel.G3I) {
        ret.add(channel[i].getAddress());
      }
    }
    String[] retstr = new String[ret.size()];
    ret.toArray(retstr);
    return retstr;
  }

  /**
   * G3回線の数を返します。
   */
  public int getG3Line()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // Counts G3 and G3 ISDN channels together, so it equals the length of getG3Number's result.
    if(channel == null) { getFaxAddress(); }
    int count = 0;
    for(int i=0; i<channel.length; i++) {
      if(channel[i].getType()==FaxChannel.G3 || channel[i].getType()==FaxChannel.G3I) {
        count+=1;
      }
    }
    return count;
  }

  /**
   * G4チャンネルの番号を返します。
   */
  public String[] getG4Number()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // Collects only type-4 channels, in table order, and gives an empty array when none exist.
    if(channel == null) { getFaxAddress(); }
    ArrayList ret = new ArrayList();
    for(int i=0; i<channel.length; i++) {
      if(channel[i].getType()==FaxChannel.G4) {
        ret.add(channel[i].getAddress());
      }
    }
    String[] retstr = new String[ret.size()];
    ret.toArray(retstr);
    return retstr;
  }

  /**
   * G4回線の数を返します。
   */
  public int getG4Line()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    if(channel == null) { getFaxAddress(); }
    int count = 0;
    for(int i=0; i<channel.length; i++) {
      if(channel[i].getType()==FaxChannel.G4) {
        count+=1;
      }
    }
    return count;
  }

  /**
   * IFAXチャンネルを持っているときtrueを返します。
   */
  public boolean isIfax()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // Stops at the first IFAX channel found. A device with no channel rows returns false.
    if(channel == null) { getFaxAddress(); }
    for(int i=0; i<channel.length; i++) {
      if(channel[i].getType() == FaxChannel.IFAX) {
        return true;
      }
    }
    return false;
  }

  /**
   * G3チャンネルを持っているときtrueを返します。G3ISDNでも同じ値を返します。
   */
  public boolean isG3()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // G3 ISDN (type 6) also counts as G3 here, matching getG3Number and getG3Line.
    if(channel == null) { getFaxAddress(); }
    for(int i=0; i<channel.length; i++) {
      if(channel[i].getType()==FaxChannel.G3 || channel[i].getType()==FaxChannel.G3I) {
        return true;
      }
    }
    return false;
  }

  /**
   * G4チャンネルを持っているときtrueを返します。
   */
  public boolean isG4()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    if(channel == null) { getFaxAddress(); }
    for(int i=0; i<channel.length; i++) {
      if(channel[i].getType() == FaxChannel.G4) {
        return true;
      }
    }
    return false;
  }

  /**
   * FAX送信の分解能の一覧を返します。
   *
   * @return 分解能を格納した配列です。
   */
  public Resolution[] getSendResolution()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // Any send getter triggers the load of all five lists, so after the first one runs, the others
    // do no further query.
    if(resolution == null) { getFaxSend(); }
    return resolution;
  }

  /**
   * FAX送信の用紙サイズの一覧を返します。
   *
   * @return 用紙サイズを格納した配列です
   */
  public int[] getSendPaperSize()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    if(width == null) { getFaxSend(); }
    return width;
  }

  /**
   * FAX送信の圧縮形式の一覧を返します。
   *
   * @param mode 4=カラー, 10=グレー, それ以外=白黒
   * @return 圧縮形式を格納した配列です。
   */
  public int[] getSendCompression(int mode)
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // bin alone guards the load because getFaxSend sets all three compression lists together. For
    // example, mode 4 returns color, mode 10 returns gray, and mode 0 or any other value returns
    // bin.
    if(bin == null) { getFaxSend(); }
    if(4 == mode) {
      return color;
    }
    else if(10 == mode) {
      return gray;
    }
    else {
      return bin;
    }
  }

  /**
   * 取得したチャンネルデータを全て返します。
   */
  public FaxChannel[] getFaxChannel()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // The cached array itself is returned, so a caller's change to it is seen by later calls on
    // this instance.
    if(channel == null) { getFaxAddress(); }
    return channel;
  }

  private void getFaxAddress()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    // The type table decides how many channels there are. A shorter number or order table leaves
    // the later channels with an empty address or order -1.
    String[] type = getter.getArray(mdFaxChannelType);
    String[] number = getter.getArray(mdFaxChannelNumber);
    String[] order = getter.getArray(mdFaxChannelOrder);

    this.channel = new FaxChannel[type.length];
    for(int i=0; i<type.length; i++) {
      String innumber = "";
      if(number.length > i) { innumber = number[i]; }
      int inorder = -1;
      // Order and type values are parsed as decimal integers, and a non-numeric value throws
      // NumberFormatException. For example, types ["3","5"], numbers ["0123"] and orders ["1"]
      // give "3:1:0123" and "5:-1:" (empty address).
      if(order.length > i) { inorder = Integer.parseInt(order[i]); }
      channel[i] = new FaxChannel(Integer.parseInt(type[i]),
              innumber, inorder);
    }
  }

  private void getFaxSend()
      throws InterruptedException,
             IOException,
             SnmpTimeoutException {

    SnmpUtilityEx snmp = new SnmpUtilityEx(device.getIpAddress(),device.getCommunity(),10000,1);
    String[] oid =
    { mdFaxSndResolutionXY,
      mdFaxSndIsoXFeedDir,
      mdFaxSndCmprBinaryType,
      mdFaxSndCmprGrayType,
      mdFaxSndCmprColorType };

    // Values are read back by position in the oid array: 0 resolution, 1 paper width, 2 binary, 3
    // gray, 4 color compression.
    Mib[] data = snmp.getMibArray(oid);
    // Empty defaults mean the getters return empty arrays rather than null when no row comes back.
    // The four int fields start out sharing one empty array.
    this.resolution = new Resolution[0];
    this.width = this.bin = this.gray = this.color = new int[0];
    // With several rows, each row overwrites the previous one, so only the last row's values are
    // kept.
    for (int i=0; i<data.length; i++) {
      this.resolution =  makeResolution(((SnmpOctet)data[i].getValue(0)).toBytes());
      this.width = ScannerInformation.bytesToInts(((SnmpOctet)data[i].getValue(1)).toBytes());
      this.bin = ScannerInformation.bytesToInts(((SnmpOctet)data[i].getValue(2)).toBytes());
      this.gray = ScannerInformation.bytesToInts(((SnmpOctet)data[i].getValue(3)).toBytes());
      this.color = ScannerInformation.bytesToInts(((SnmpOctet)data[i].getValue(4)).toBytes());
    }
  }

  /**
   * Each integer is used as an index for Resolution.setFax, and an index outside the table leaves
   * the default 0 x 0 dpi. For example, indexes [1, 7] give 8 x 7.7 dot/mm and 100 x 100 dpi.
   */
  private Resolution[] makeResolution(byte[] bits) {
    int[] ints = ScannerInformation.bytesToInts(bits);
    Resolution[] ret = new Resolution[ints.length];
    for (int i=0; i<ints.length; i++) {
      ret[i] = new Resolution();
      ret[i].setFax(ints[i]);
    }
    return ret;
  }
}
