package jp.co.zennolor.pcc.jbwa.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 【ファイル名】DataReceiver<br>
 * FTPプロトコルのデータソケットを作成、データの受信及び終了又はキャンセルを<br>
 * 大まかに処理します。<br>
 */
public class DataReceiver implements Runnable{

	/**ソケット*/
	private Socket sock;

	/**ソケットサーバ*/
	private ServerSocket server;

	/**ホスト*/
	private String host;

	/**ポート*/
	private int port;

	/**ポートタイムアウト数*/
	private final static int TIMEOUT = (30 * 1000);

	/**入力ストリーム*/
	private InputStream in;

	/**出力ストリーム*/
	private OutputStream out;

	/**エンドフラグ*/
	private volatile boolean end;

	/**キャンセルフラグ*/
	private boolean cancel;

	/**エラーコード*/
	private IOException e;

	/**
	 * データ受信を作成します。
	 * <p>
	 * @param host ホスト名
	 * @param port ポート番号
	 * @param in 入力ストリーム
	 * @param out 出力ストリーム
	 */
	public DataReceiver(String host, int port, InputStream in, OutputStream out){
		this.host = host;
		this.port = port;
		this.in = in;
		this.out = out;
		end = false;
		new Thread(this, "Data").start();
	}

	/**
	 * データ受信を作成します。
	 * <p>
	 * @param server サーバソケット
	 * @param in 入力ストリーム
	 * @param out 出力ストリーム
	 */
	public DataReceiver(ServerSocket server, InputStream in, OutputStream out){
		this.server = server;
		this.in = in;
		this.out = out;
		cancel = false;
		end = false;
		new Thread(this, "Data").start();
	}

	/**
	 * ホストへ接続するか、サーバソケットからソケットを受け取ります。<br>
	 * @throws UnknownHostException IPアドレスのホストを判定できない場合
	 * @throws IOException ソケットの生成に失敗した場合
	 */
	private void setSocket() throws UnknownHostException, IOException{
		// Without a server socket this side connects out to host and port. Otherwise it waits for
		// one incoming connection, then closes the server socket so no second connection is
		// accepted.
		if(server == null){
			sock = new Socket(host, port);
		}else{
			sock = server.accept();
			//passive無効
			server.close();
		}
		// A null in means this side receives: socket input is copied into out, and a read blocked
		// for 30 000 ms throws. Otherwise the given in is sent to the socket.
		if(in == null){
			sock.setSoTimeout(TIMEOUT);
			in = sock.getInputStream();
		}else{
			out = sock.getOutputStream();
		}
	}

	/**
	 * 通信を開始し指定の出力を行います。
	 * <p>
	 * @see java.lang.Runnable#run()
	 */
	public void run(){
		byte[] buff = new byte[1024];
		int count;
		try{
			setSocket();
			// The end flag is checked only between reads, so cancel does not interrupt a read that
			// is already blocked. The loop also stops when read returns -1 or 0.
			while(!end && (count = in.read(buff)) > 0){
				out.write(buff, 0, count);
			}
		}catch(UnknownHostException e){
			this.e = e;
		}catch(IOException e){
			this.e = e;
		}finally{
			try{
				// Runs on success and on failure. A close failure replaces any earlier exception.
				finalize();
			}catch(IOException e){
				this.e = e;
			}
			// Set last, so isActive stays true until everything above is closed.
			end = true;
		}
	}

	/**
	 * データ受信を終了します。
	 * <p>
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() throws IOException{
		if(out != null){
			out.close();
		}
		if(in != null){
			in.close();
		}
		if(sock != null){
			sock.close();
		}
		if(server != null){
			server.close();
		}
	}

	/**
	 * データ受信をキャンセルします。
	 * <p>
	 * @throws java.io.IOException ソケットのクローズに失敗した場合
	 */
	public void cancel() throws IOException{
		// Closing the server socket makes a waiting accept fail, which ends run.
		if(server != null){
			server.close();
		}
		cancel = true;
		end = true;
	}

	/**
	 * 例外を返します。
	 * <p>
	 * @return 例外
	 */
	public IOException getException(){
		// After cancel, no exception is reported, including one caused by the cancel.
		if(cancel){
			return null;
		}
		return e;
	}

	/**
	 * 受信が行われているかを返します。
	 * <p>
	 * @return 受信の有無
	 */
	public boolean isActive(){
		return !end;
	}

	/**
	 * データ受信の情報を文字列に変換する
	 * @return 情報詳細
	 */
	public String toString(){
		StringBuffer ret = new StringBuffer();
		if(in == null){
			ret.append("Input ");
		}else{
			ret.append("Output ");
		}
		if(server == null){
			ret.append("passive ");
		}else{
			ret.append("normal ");
		}
		ret.append("sock=");
		ret.append(sock);
                ret.append(" Exception=");
                ret.append(e);
                ret.append(" Active=");
                ret.append(isActive());
		return ret.toString();
	}
}
