/*
 * Wraps a byte stream in a BufferedReader for a chosen charset and gives back one parsed CSV
 * record per readCsvLine call, or null at end of input. It uses a private Csv only for its
 * separator and its parsing.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class CsvReader extends BufferedReader{
    private Csv csv=new Csv();
    public CsvReader(InputStream in, String code)
	throws UnsupportedEncodingException{
	this(in,code,null);
    }
    public CsvReader(InputStream in, String code, String splitter)
	throws UnsupportedEncodingException{
	super(new InputStreamReader(in,code));
	if(splitter!=null)
	    csv.setSplitter(splitter);
    }
    public String[] readCsvLine()
	throws IOException{
	return(csv.readLine(this));
    }
}
