/*
 * Provides an output stream that throws away every byte. Its static switches point System.out or
 * System.err at such a stream, or restore the streams captured when this class was first
 * initialized.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.OutputStream;
import java.io.PrintStream;

public class DamyStream extends OutputStream{
	private static final PrintStream ORIGINAL_OUT = System.out;
	private static final PrintStream ORIGINAL_ERR = System.err;
	public static void setSystemOutDamy(boolean set){
		if(set)
			System.setOut(new PrintStream(new DamyStream()));
		else
			System.setOut(ORIGINAL_OUT);
	}
	public static void setSystemErrDamy(boolean set){
		if(set)
			System.setErr(new PrintStream(new DamyStream()));
		else
			System.setErr(ORIGINAL_ERR);
	}
	public void write(int b){}
	public void close(){}
	public void flush(){}
	public void write(byte[] b, int off, int len){};
    public void write(byte[] b){};
}
