package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;

import jp.co.zennolor.pcc.jbwa.snmp.SnmpTimeoutException;

/**
 * 機器検索のフィルタリングをするクラスです。沢山の種類のフィルタクラスを
 *  実装して{@link Filter}に送って複合的にフィルタリングができます。
 *
 * @see Filter#doFilter
 */
public interface DeviceFilter {

  /**
   * 実際のフィルタリング作業を行う関数です。
   *
   * @param device  対象とする機器の情報
   * @return        フィルタにかかったかをtrue/falseで返す
   */
  public boolean isMatch(SearchedDevice device)
      throws InterruptedException,
             IOException,
             SnmpTimeoutException;
}
