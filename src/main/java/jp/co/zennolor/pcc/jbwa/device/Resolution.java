/*
 * Holds an x and y resolution with a unit code. The values are set either directly through the
 * constructor or by mapping a device bit-setting index through fixed lookup tables. setScan maps
 * an index to equal x and y in dpi. setFax reads three parallel fax tables at the same index, so
 * each index carries its own unit.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.text.NumberFormat;

/**
 * スキャナ・FAXとのやり取りにおいて、各機器の分解能を表します。
 * 値が小数になる場合があるため、double型を使用しています。
 *
 * @see ScannerInformation
 */
public class Resolution {

  private double x;
  private double y;
  private int unit;
  //----------------------------------------------------------------------------
  // SCAN
  private double[] SCANBITS = {
    50,75,100,150,200,300,400,500,600,700,800,900,1000,1100,1200,2400};
  //---------------------------------------------------------------------------------------
  // FAX
  private double[] FAXBITSX = {
    8,8,8,12,12,12,16,
    100,200,300,360,400,600,
    200,200,300,300,
    1200,
    300,400,600};
  /**
   * FAXBITSX, FAXBITSY and FAXBITSUNIT are read at the same index and must stay the same length.
   * In the unit table the first seven entries are dot/mm and the rest dpi.
   */
  private double[] FAXBITSY = {
    3.85,7.7,15.4,3.85,7.7,11.55,15.4,
    100,200,300,360,400,600,
    100,400,100,200,
    1200,
    600,800,1200};
  private int[] FAXBITSUNIT = {
    4,4,4,4,4,4,4,
    3,3,3,3,3,3,
    3,3,3,3,
    3,
    3,3,3};
  //---------------------------------------------------------------------------------------
  /** dpi(dot per inch)を表すユニットの種類 */
  public static final int DPI_UNIT = 3;
  /** dpm(dot per millimeter)を表すユニットの種類 */
  public static final int DPM_UNIT = 4;
  /** dpi(dot per inch)を示す文字列 */
  public static final String DPI = "dpi";
  /** dpm(dot per millimeter)を示す文字列 */
  public static final String DPM = "dot/mm";
  //---------------------------------------------------------------------------------------

  public Resolution() {
    this.x = 0;
    this.y = 0;
    this.unit = DPI_UNIT;
  }

  public Resolution(int unit, double x, double y) {
    this.unit = unit;
    this.x = x;
    this.y = y;
  }

  /**
   * Scanの分解能をbitSettingに設定します。
   *
   * @param bit bitSetting
   */
  public void setScan(int bit) {
    // For example, bit 5 gives 300 x 300 dpi. An out-of-range bit gives 0 x 0, and the unit is
    // reset to dpi in both cases.
    if(bit>=0 && bit<SCANBITS.length) {
      this.x = SCANBITS[bit];
      this.y = SCANBITS[bit];
    }
    else {
      this.x = 0;
      this.y = 0;
    }
    this.unit = DPI_UNIT;
  }

  /**
   * Faxの分解能をbitSettingに設定します。
   *
   * @param bit bitSetting
   */
  public void setFax(int bit) {
    // Unlike setScan, an out-of-range bit leaves x, y and unit unchanged. For example, bit 2 gives
    // 8 x 15.4 in dot/mm.
    if(bit>=0 && bit<FAXBITSX.length) {
      this.x = FAXBITSX[bit];
      this.y = FAXBITSY[bit];
      this.unit = FAXBITSUNIT[bit];
    }else{
      return;
    }

  }

  public double getX() {
    return this.x;
  }
  public double getY() {
    return this.y;
  }
  public int getUnit() {
    return this.unit;
  }
  /**
   * @return 解像度、単位の値をStringで返す。
   */
  public String toString() {
    // Any unit other than DPM_UNIT prints as dpi. NumberFormat.getInstance follows the default
    // locale, so the separators can vary; 8 and 7.7 in dot/mm print as "8 x 7.7 dot/mm" in an
    // English locale.
    String strunit = DPI;
    if(unit == DPM_UNIT) { strunit = DPM; }

    NumberFormat form = NumberFormat.getInstance();
    return form.format(x)+" x "+form.format(y)+" "+strunit;
  }
}
