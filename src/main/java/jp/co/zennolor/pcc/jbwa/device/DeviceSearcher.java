/*
 * Finds devices that answer an SNMP request for a fixed object id across the configured ranges.
 * search registers this object as listener on an SnmpDiscover, sends one request per range, sleeps
 * for the timeout, then takes a snapshot of what receive collected. receive keeps a reply only
 * while a search is open, only if its address and community fall inside some range, and only once
 * per device. The result list is the state shared by search and the receive callbacks, and both
 * guard it by synchronizing on the list itself.
 */
package jp.co.zennolor.pcc.jbwa.device;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.zennolor.pcc.jbwa.etc.IpAddress;
import jp.co.zennolor.pcc.jbwa.snmp.ObjectId;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpDiscover;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpListener;
import jp.co.zennolor.pcc.jbwa.snmp.SnmpPacket;

/**
 * 指定したアドレス範囲でSNMPに応答する機器を検索します。
 * ブロードキャストを指定した範囲では、ブロードキャストパケットが届く範囲を検索します。
 */
public class DeviceSearcher implements SnmpListener {

  private ArrayList ranges;
  /**
   * Null outside a search. search sets a new list before sending and sets it back to null under
   * the list's lock at the end; receive uses that null to drop late replies.
   */
  private ArrayList result;

  /**
   * 指定レンジで機器を検索するインスタンスを生成します。
   *
   * @param range アドレス範囲とコミュニティ名の一組
   */
  public DeviceSearcher(Range range) {
    ranges = new ArrayList(1);
    addRange(range);
  }

  /**
   * 其々の指定レンジで機器を検索するインスタンスを生成します。
   * アドレス範囲の重複は相互に排除しませんのでご注意ください。
   *
   * @param range アドレス範囲とコミュニティ名の組の配列
   */
  public DeviceSearcher(Range[] range) {
    ranges = new ArrayList(range.length);
    addRange(range);
  }

  /**
   * 何も検索しない状態でインスタンスを作成します。
   */
  public DeviceSearcher() {
    ranges = new ArrayList();
  }

  /**
   * 検索するアドレス範囲を全て削除します。
   */
  public void clear() {
    ranges.clear();
  }

  /**
   * 検索するアドレス範囲を追加します。
   *
   * @param range 追加するアドレス範囲
   */
  public void addRange(Range range) {
    ranges.add(range);
  }

  /**
   * 検索するアドレス範囲をまとめて追加します。
   *
   * @param range 追加するアドレス範囲の配列
   */
  public void addRange(Range[] range) {
    ranges.addAll(Arrays.asList(range));
  }

  public Range[] getRange() {
    Range[] ret = new Range[ranges.size()];
    ranges.toArray(ret);
    return ret;
  }

  /**
   * 全てのアドレスの個数を数えます。
   *
   * @return アドレスの個数
   */
  public int getSize() {
    int ret = 0;
    for(int i=0; i<ranges.size(); i++) {
      // Broadcast ranges add 0 and single-address ranges add 1, so a searcher with only a
      // broadcast range reports size 0.
      ret += ((Range)ranges.get(i)).size();
    }
    return ret;
  }

  /**
   * 範囲内に存在する機器を検索します。
   *
   * @param timeout 応答を待つ時間(ミリ秒)
   * @return 機器情報の一覧
   * @throws UnknownHostException 指定したホストが無い場合、例外が発生します。
   * @throws IOException ネットワーク関連のエラーの際に、例外が発生します。
   */
  public SearchedDevice[] search(int timeout) throws UnknownHostException, IOException {
    SnmpDiscover discover = new SnmpDiscover(new ObjectId("1.3.6.1.2.1.1.2.0"), (byte)160);
    discover.addSnmpListener(this);
    // Set before any request is sent, so replies that arrive while later ranges are still being
    // sent are kept.
    result = new ArrayList();
    for(int i=0; i<ranges.size(); i++) {
      Range now = (Range)ranges.get(i);
      // The kind of request is chosen from the range alone: a BROADCAST start means broadcast, a
      // missing end means one host, and anything else means the span from start to end.
      if(now.getStart().equals(Range.BROADCAST)) {
        discover.search(now.getCommunity());
      }
      else if(now.getEnd() == null) {
        discover.search(new IpAddress(now.getStart()), now.getCommunity());
      }
      else {
        discover.search(new IpAddress(now.getStart()),new IpAddress(now.getEnd()), now.getCommunity());
      }
    }
    // Replies are gathered only during this fixed wait. An interrupt ends the wait early and is
    // swallowed, so search still returns whatever has arrived by then.
    try { Thread.sleep(timeout); }
    catch(InterruptedException ex) {}
    SearchedDevice[] ret;
    // Copying, nulling and ending discovery all happen under the list's lock. A receive already
    // inside the lock finishes before the copy, and any later one sees null and returns.
    synchronized(result) {
      ret = new SearchedDevice[result.size()];
      result.toArray(ret);
      result = null;
      discover.end();
    }
    return ret;
  }

  public void receive(SnmpPacket recvpacket) {
    // Copies the field to a local first because search may null it at any time. The second null
    // check inside the lock catches a search that ends between the two reads.
    ArrayList current = result;
    // 検索していないとき(result==null)に届いた受信データは無視する
    if(current==null) { return; }
    synchronized(current) {
      if(result==null) { return; }

      // 範囲内にないノードのパケットは除外
      for(int i=0; i<ranges.size(); i++) {
        // Stops at the first range that contains the sender and drops the reply only when the last
        // range also fails. With no ranges configured the loop never runs, so the reply is
        // accepted.
        Range now = (Range)ranges.get(i);
        if(now.isContain(new IpAddress(recvpacket.getHostAddress()),
            recvpacket.getCommunity())) { break; }
        else if(i==ranges.size()-1) { return; }
      }
      SearchedDevice add = new SearchedDevice(recvpacket.getHostAddress(),
          recvpacket.getCommunity(), recvpacket.getMib().getStringValue(0));

      // Duplicates are found with contains, which depends on SearchedDevice.equals. A host that
      // answers twice is therefore listed once only when equals treats the two objects as equal.
      if(!result.contains(add)) { result.add(add); }
    }
  }

}
