package jp.co.zennolor.pcc.jbwa.etc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class CommonTrapRecv implements Runnable {
	private TrapReceiver UDPreceiver;
	private Socket TCPsock;
	private DatagramSocket UDPsock;
	private BufferedWriter output;
	private BufferedReader input;

	private volatile boolean end;

	private String trap_filter="1.3.6.1.4.1.258.406.3.1.1";
	private long ServiceCheck=10000;
	private int TrapPort=2081;
	private int RetryTimes=10;
	private long RetryInterval=10000;

	public CommonTrapRecv(TrapReceiver udpReceiver) {
		UDPreceiver=udpReceiver;
		// end is true while the receiver should keep running; end() clears it.
		end = true;
	}

	public CommonTrapRecv(String trapFilter,long serviceCheck, int trapPort, int retryTimes, long retryInterval,TrapReceiver udpreceiver) {
		trap_filter=trapFilter;
		ServiceCheck=serviceCheck;
		TrapPort=trapPort;
		RetryTimes=retryTimes;
		RetryInterval=retryInterval;
		UDPreceiver=udpreceiver;

		end = true;
	}

	public void run() {
		// Each pass builds a new TCP/UDP pair after the TCP link fails or the sleep is
		// interrupted.
		while(end){
			// Releases the TCP/UDP pair of the previous pass before a new one is built.
			if(TCPsock!=null){
				try{
					TCPsock.close();
				}catch(IOException e){
				}
			}
			if(UDPsock!=null)
				UDPsock.close();
			// Getting a Socket, but failed.
			if (!getsockets()){
				System.out.println("Socket get failed : CommonTrapRecv");
				return;
			}

			// Stops the receiver from the previous pass before it is restarted on the new socket.
			if(UDPreceiver!=null){
				UDPreceiver.end();
			}

			// Gets ready Trap receiver (UDP check)
			UDPreceiver.setSocket(UDPsock);
			UDPreceiver.setCast(8);
			new Thread(UDPreceiver,"UDPreceiver").start();

			try{
				//Sets how Traps are sent
				sendStart(trap_filter);

				//Send periodic confirmations
				while(end){

					// Sends one 0 char every ServiceCheck ms to keep the TCP link checked; a
					// failed write drops to the outer loop.
					Thread.sleep(ServiceCheck);
					// sends request
					output.write(0);
					output.flush();
				}
			}catch(IOException e){
			}catch(InterruptedException e){
			}
		}
	}

	// Get a TCP socket and a UDP socket, using newly assigned TCP port of the UDP
	private boolean getsockets(){
		int times=0;

		while(true){
			try{
				while(true){
					// The UDP socket is bound to the TCP socket's local port number. If that bind
					// fails, the TCP socket is closed and a new connection, with a new local port,
					// is tried.
					TCPsock= new Socket(InetAddress.getLocalHost(), TrapPort);
					try{
						UDPsock = new DatagramSocket(TCPsock.getLocalPort());

						// If the TCP port and the UDP is different, try again
						if(TCPsock.getLocalPort()==UDPsock.getLocalPort()){
							// The port number can be used by both TCP/UDP, setting up the Socket.
							TCPsock.setSoTimeout(10000);
							TCPsock.setKeepAlive(true);
							output = new BufferedWriter(new OutputStreamWriter(TCPsock.getOutputStream()));
							input = new BufferedReader(new InputStreamReader(TCPsock.getInputStream()));
							return(true);
						}
					}catch(SocketException e){
						TCPsock.close();
					}
				}
			}catch(UnknownHostException e){
				System.out.println(e+":CommonTrapRecv");
				return(false);
			}catch(IOException e){
				try{
					// After the RetryTimes-th IOException this gives up. With the defaults that is
					// 10 failures with 9 waits of 10 s.
					times++;
					if(times<RetryTimes){
						Thread.sleep(RetryInterval);
						continue;
					}
					return(false);
				}catch(InterruptedException ee){
					System.out.println(ee+":CommonTrapRecv");
				}
			}
		}
	}

	/**
	 * Request for trap forwarding to monitoring server.
	 * @param oid The OID to monitor
	 * @throws IOException Send failed.
	 */
	private void sendStart(String oid) throws IOException{
		// The frame is a two-char length (0, n), a two-char command (0, 2), then the OID text. n
		// counts the command chars plus the OID, e.g. 27 for the default 25-char filter.
		output.write(0);
		output.write(oid.length()+2);

		output.write(0);
		output.write(2);
		output.write(oid);
		output.flush();
	}

	/**
	 * Send the command to stop the monitoring from the server.
	 * @throws IOException Send failed.
	 */
	private void sendEnd() throws IOException{
		// The length 2 covers only the command chars (0, 1); this frame has no payload.
		output.write(0);
		output.write(2);

		output.write(0);
		output.write(1);
		output.flush();
	}

	public void end(){
		try{
			// The stop frame is sent before the streams and sockets are closed, and only if a
			// connection was made.
			if(output!=null)
				sendEnd();

			if(UDPreceiver!=null){
				UDPreceiver.end();
			}
			if(output!=null)
				output.close();
			if(input!=null)
				input.close();
			if(TCPsock!=null)
				TCPsock.close();
			if(UDPsock!=null)
				UDPsock.close();
		}catch(IOException e){
			System.out.println(e+":CommonTrapRecv end");
		}

		// Cleared last; the run loop exits once the closed socket makes its sleep-and-write cycle
		// fail.
		end=false;
	}
}
