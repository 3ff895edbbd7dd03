/*
 * A Runnable that is given a DatagramSocket and an int, and can be told to stop.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.net.DatagramSocket;

public interface TrapReceiver extends Runnable
{

  public void end();
  public void setSocket(DatagramSocket so);
  public void setCast(int cast);

}
