/*
 * Describes one search target: a broadcast marker, a single address, or an inclusive span from
 * start to end, each tied to an SNMP community. DeviceSearcher uses start and end to choose the
 * kind of request, size to count addresses, and isContain to accept replies. Addresses are kept as
 * strings and parsed into IpAddress on every size or isContain call.
 */
package jp.co.zennolor.pcc.jbwa.device;

import jp.co.zennolor.pcc.jbwa.etc.IpAddress;

/**
 * アドレス範囲の情報を構成します。
 *
 * @see DeviceSearcher
 */
public class Range {

  private String start;
  private String end;
  private String community;

  /**
   * ブロードキャストを意味します。 start = BROADCASTのとき、endは必ずnullとします。
   */
  public static final String BROADCAST = "255.255.255.255";
  /**
   * デフォルトのコミュニティ名を指します。
   */
  public static final String DEFAULTCOMMUNITY = "public";

  /**
   * startからendまで指定したコミュニティ名のレンジを作成します。
   *
   * @param start 開始アドレス
   * @param end 終了アドレス
   * @param community コミュニティ名
   */
  public Range(String start, String end, String community) {
    this.start = start;
    this.end = end;
    this.community = community;
  }

  /**
   * ipのみが範囲に当てはまるレンジを作成します。
   *
   * @param ip IPアドレス
   * @param community コミュニティ名
   */
  public Range(String ip, String community) {
    this.start = ip;
    this.end = null;
    this.community = community;
  }

  /**
   * 指定したコミュニティ名のブロードキャスト範囲を作成します。
   *
   * @param community コミュニティ名
   */
  public Range(String community) {
    this.start = BROADCAST;
    this.end = null;
    this.community = community;
  }

  public String getStart() {
    return start;
  }

  public String getEnd() {
    return end;
  }

  public String getCommunity() {
    return community;
  }

  public String toString() {
    if(end == null) {
      return start+":"+community;
    }
    else {
      return start+"-"+end+":"+community;
    }
  }

  /**
   * 当てはまるIPアドレスが幾つあるかを取得します。
   * ブロードキャストのときは0を返します。
   *
   * @return このレンジの長さ
   */
  public long size() {
    // Broadcast is recognised by the start address alone, so a broadcast start with an end set
    // still counts as 0.
    if(start.equals(BROADCAST)) { return 0; }

    if(end == null) { return 1; }
    else {
      IpAddress startip = new IpAddress(start);
      IpAddress endip = new IpAddress(end);
      // Inclusive count, computed as the end sum minus the start sum plus one. Equal start and end
      // give 1, and an end sum one below the start sum gives 0.
      return endip.getIPSum() - startip.getIPSum() + 1;
    }
  }

  /**
   * 与えられたIPアドレスが属するかしないかを返します。
   * 機器から返されたIPアドレスが自レンジに当てはまっているかのチェックに使用します。
   *
   * othercommunityがnullのときはコミュニティを無視し、
   * 値があるときはコミュニティも判断の材料に含めます。
   *
   * @param other IPアドレス・比較の対象
   * @param othercommunity 同コミュニティ名
   * @return 属するときはtrue、属さないときは false
   */
  public boolean isContain(IpAddress other, String othercommunity) {
    // A null community skips this test. Otherwise it must equal the range's community exactly,
    // including case.
    if(othercommunity!=null) {
      if(!othercommunity.equals(community)) { return false; }
    }
    // Once the community matches, a broadcast range accepts any address.
    if(start.equals(BROADCAST)) { return true; }
    if(end == null) { return other.equals(new IpAddress(start)); }
    else {
      IpAddress startip = new IpAddress(start);
      IpAddress endip = new IpAddress(end);
      long othernum = other.getIPSum();
      long startnum = startip.getIPSum();
      long endnum = endip.getIPSum();
      // Both ends are inclusive, so the start and end addresses themselves belong to the range.
      return (startnum<=othernum && othernum<=endnum);
    }
  }
}
