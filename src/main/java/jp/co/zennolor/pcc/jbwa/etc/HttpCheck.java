/*
 * Tests whether a host answers HTTP on port 80. It opens a TCP connection, sends a GET for the
 * root path, and returns true only if the first response line starts with HTTP/.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

public class HttpCheck{
	private InetAddress ip;
	private static final int WEBPORT=80;
	private static final int TIMEOUT=3000;
	private HttpCheck(InetAddress ip){
		this.ip=ip;
	}
	public static boolean check(InetAddress ip){
		HttpCheck httpcheck = new HttpCheck(ip);
		return(httpcheck.check());
	}
	private boolean check(){
		try{
			Socket sock = new Socket(ip, WEBPORT);
			// タイムアウト付きで読み込みはブロッキングさせる
			BufferedReader in
				= new BufferedReader
					(new InputStreamReader(sock.getInputStream()));
			BufferedWriter out
				= new BufferedWriter
					(new OutputStreamWriter(sock.getOutputStream()));
			// The timeout is set after the connect, so it limits each read but not the connection
			// itself.
			sock.setSoTimeout(TIMEOUT);
			out.write("GET / HTTP/1.0\r\n\r\n\r\n");
			out.flush();
			boolean ret=false;
			String readed=in.readLine();
			if(readed!=null&&readed.indexOf("HTTP/")==0)
				ret=true;
			// Reads the rest of the response until the server closes; any IOException here,
			// including a read timeout, makes the result false.
			while(true){
				readed=in.readLine();
				if(readed==null)
					break;
			}
			in.close();
			out.close();
			sock.close();
			return(ret);
		}catch(IOException e){}
		return(false);
	}
}
