/*
 * Wraps a byte stream in a BufferedWriter for a chosen charset and writes each String array as one
 * CSV line. Every field is quoted, the line ends with the platform line separator, and each line
 * is flushed at once.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class CsvWriter extends BufferedWriter{
    private Csv csv=new Csv();
    public CsvWriter(OutputStream out, String code)
	throws UnsupportedEncodingException{
	this(out,code,null);
    }
    public CsvWriter(OutputStream out, String code, String splitter)
	throws UnsupportedEncodingException{
	super(new OutputStreamWriter(out,code));
	if(splitter!=null)
	    csv.setSplitter(splitter);
    }
    public void writeCsvLine(String[] line)
	throws IOException{
	this.write(csv.getCsvString(line));
	this.newLine();
	this.flush();
    }
}
