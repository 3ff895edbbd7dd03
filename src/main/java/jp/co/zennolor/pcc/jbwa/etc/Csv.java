/*
 * Holds a table of strings that is read from and written as CSV. A cell may be wrapped in double
 * quotes so that it can contain the separator, doubled quotes or line breaks. Rows are kept as
 * String arrays in a Vector and may differ in length. cols records the widest row, and getStrings,
 * getRow, getValue and toString pad short rows with empty strings up to that width. Text comes in
 * through loadFromReader, which calls readLine and split for each record, and goes out through
 * getCsvString, which quotes every field.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Csvクラス
 */

public class Csv implements Serializable, Cloneable {

	/**
	 * 内部で保持しているStringの二次元配列
	 */
	private Vector contents;
	/**
	 * セパレータ
	 */
	protected String SPLITTER=",";
	/**
	 * ダブルクォート
	 */
	protected static final String DQ="\"";
	/**
	 * LF(\n)
	 */
	public static final String LF="\n";
	/**
	 * CR(\r)
	 */
	public static final String CR="\r";
	/**
	 * CRLF(\r\n)
	 */
	public static final String CRLF="\r\n";
	
	/**
	 * OS毎の改行文字
	 */
	private static final String OSNL=
		System.getProperty("line.separator");
	
	/**
	 * Csvの幅
	 */
	private int cols;
	
	/**
	 *
	 * コンストラクタ
	 */
	public Csv(){
		// Starts with no rows and width zero; every other member needs contents to be non-null,
		// and each constructor reaches clear() either directly or through loadFromReader.
		this.clear();
	}
	
	/**
	 *
	 * 指定した行数分だけCsvクラスを初期化して作成を行います。
	 * @param rowsize 作成する行数
	 * @param colsize 作成する列数
	 */
	public Csv(int rowsize, int colsize){
		this.clear(rowsize, colsize);
	}
	
	/**
	 *
	 * @param contents Csvデータ
	 */
	public Csv(String[][] contents){
		this.clear();
		// Each input row is copied, so later changes to the caller's arrays do not reach this
		// table.
		setStrings(contents);
	}
	/**
	 *
	 * @param file
	 * @throws FileNotFoundException ファイルが見つからない場合に発生
	 * @throws IOException 入出力エラーが発生した場合に発生
	 */
	public Csv(File file)
		throws FileNotFoundException,IOException{
		load(file);
	}
	/**
	 * 
	 * @param file
	 * @param code 文字列(文字コード)
	 * @throws UnsupportedEncodingException サポートされていない文字コード名の場合に発生
	 * @throws FileNotFoundException ファイルが見つからない場合に発生
	 * @throws IOException 入出力エラーが発生した場合に発生
	 */
	public Csv(File file, String code)
		throws UnsupportedEncodingException,FileNotFoundException,IOException{
		load(file, code);
	}
	/**
	 *
	 * CSV形式の文字列からCsvクラスを作成します。
	 * @param csvstring CSV形式の文字列
	 */
	public Csv(String csvstring){
		// setString drops any IOException, so this constructor never throws one.
		setString(csvstring);
	}
	/**
	 * 
	 * @param csvfile ファイルオブジェクト
	 * @throws FileNotFoundException ファイルが存在しない場合に発生
	 * @throws IOException CSVファイルの読み込みに失敗した場合に発生
	 */
	public void load(File csvfile)
		throws FileNotFoundException,IOException{
		load(csvfile,null);
	}
	/**
	 * セパレータを設定します
	 * @param splitter セパレータ
	 */
	public void setSplitter(String splitter){
		this.SPLITTER=splitter;
	}
	/**
	 * セパレータを取得します
	 * @return セパレータ
	 */
	public String getSplitter(){
		return this.SPLITTER;
	}
	/**
	 * 
	 * @param csvfile CSVファイル
	 * @param code 文字コード
	 * @throws FileNotFoundException ファイルが存在しない場合に発生
	 * @throws IOException CSVファイルの読み込みに失敗した場合に発生
	 * @throws UnsupportedEncodingException サポートされていない文字コードで、ファイルのCSVを読もうとした場合に発生
	 */
	public void load(File csvfile, String code)
		throws FileNotFoundException,IOException,UnsupportedEncodingException{

		BufferedReader br = null;

		try{
			// Without a code the reader decodes with the platform default charset; an unknown code
			// name makes the InputStreamReader constructor throw UnsupportedEncodingException
			// before any data is read.
			if(code==null)
				br = new BufferedReader(new InputStreamReader(new FileInputStream(csvfile)));
			else
				br = new BufferedReader(new InputStreamReader(new FileInputStream(csvfile), code));
			
			this.loadFromReader(br);
		}finally{
			// br stays null if opening the file failed, so nothing is closed in that case; closing
			// the BufferedReader also closes the file stream.
			if(br!=null){
				br.close();
			}
		}
	}
	/**
	 * Replaces the current data with every record the reader yields until end of input, and sets
	 * cols to the length of the longest record. Rows are stored at their parsed lengths and are
	 * padded only when read back. Example: records a,b and x,y,z give two rows of lengths 2 and 3,
	 * and cols becomes 3.
	 */
	public void loadFromReader(BufferedReader reader)throws IOException{
		clear();

		int colstmp=0;
		while(true){
			String[] strings = readLine(reader);
			if(strings==null)
				break;

			if(colstmp<strings.length)
				colstmp=strings.length;

			contents.addElement(strings);
		}

		this.cols=colstmp;
	}
	/**
	 * Reads one record, which can span several physical lines when a quoted field holds a line
	 * break, and splits it on the current separator. Returns null only when the reader is already
	 * at end of input; an empty line gives a single empty field.
	 */
	public String[] readLine(BufferedReader reader)
	    	throws IOException{
		String readed=reader.readLine();
		if(readed==null)
		    	return null;

		// 複数行の場合を考慮
		if(isDqOpen(readed,0)==true){
		    String subreaded;
		    // After a first line with an odd quote count, lines are appended with the platform
		    // line separator until an appended line has an odd quote count or input ends. Each
		    // appended line is tested on its own, so a continuation line holding two quotes does
		    // not end the record.
		    do{
			    subreaded=reader.readLine();
			    if(subreaded==null)
				    break;
			    readed+=OSNL+subreaded;
		    }while(isDqOpen(subreaded,0)==false);
		}
		String[] strings = split(readed,SPLITTER);
		return(strings);
	}
	/**
	 * Returns true when original has an odd number of double quotes from position from onward,
	 * which means a quoted section is still open at the end. A doubled quote counts twice and so
	 * leaves the state unchanged.
	 */
	private boolean isDqOpen(String original, int from){
		boolean ret=false;
		for(int i=from;i<original.length();i++){
			if(original.substring(i,i+1).equals(DQ)){
				ret=!ret;
			}
		}
		return(ret);
	}
	/**
	 * CSV形式の文字列から読み込みます。
	 * @param csvstring CSV形式の文字列
	 */
	public void setString(String csvstring){
		BufferedReader br = null;
		try{
			br = new BufferedReader(new StringReader(csvstring));
			// Any IOException is dropped, which leaves whatever loadFromReader stored before the
			// failure.
			this.loadFromReader(br);
		}catch(IOException e){
		}finally{
			try{
				if(br!=null)
					br.close();
			}catch(IOException e){
			}
		}
	}
	/**
	 * 
	 * @param csvfile CSVファイル
	 * @throws IOException CSVファイルが書き込めない場合、CSVファイルの書き込み途中にエラーが発生した場合に発生
	 */
	public void save(File csvfile)
		throws IOException{
		save(csvfile, null);
	}
	/**
	 * 
	 * @param csvfile CSVファイル
	 * @param code 文字コード
	 * @throws IOException CSVファイルが書き込めない場合、CSVファイルの書き込み途中にエラーが発生した場合に発生
	 * @throws UnsupportedEncodingException サポートされていない文字コードが選択された場合に発生
	 */
	public void save(File csvfile, String code) throws IOException,UnsupportedEncodingException{

		BufferedWriter br = null;

		try{
			// Without a code the writer encodes with the platform default charset;
			// FileOutputStream replaces any existing content of the file.
			if(code==null)
				br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvfile)));
			else
				br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvfile), code));
			// getStrings pads every row to cols, so every written line has the same number of
			// fields.
			String[][] contentstmp=this.getStrings();
			for(int i=0;i<contentstmp.length;i++){
				br.write(this.getCsvString(contentstmp[i]));
				// newLine writes the platform line separator after every record, including the
				// last one.
				br.newLine();
			}
		}finally{
			if(br!=null){
				br.close();
			}
		}
	}
	/**
	 * クリアします
	 */
	public void clear(){
		// Resets to an empty table of width zero; the separator is left unchanged.
		contents = new Vector();
		cols=0;
	}
	/**
	 *
	 * 指定した行数分だけCsvクラスを初期化して作成を行います。
	 * @param rowsize 作成する行数
	 * @param colsize 作成する列数
	 */
	public void clear(int rowsize, int colsize){
		this.clear();
		this.cols=colsize;
		// One array is added rowsize times, so all rows share it. Members that change a cell
		// replace the whole row with a new array (see setValue), so the rows do not change
		// together.
		String[] contentstmp = new String[colsize];
		Arrays.fill(contentstmp,"");
		for(int i=0;i<rowsize;i++)
			contents.addElement(contentstmp);
	}
	/**
	 * CSVデータをStringの2次元配列で返します
	 * @return CSVのデータ
	 */
	public String[][] getStrings(){
		// Each row is copied into a fresh array of width cols that is first filled with empty
		// strings. Callers can change the result without touching this table. Example: with cols
		// 3, a stored row a comes back as a, "", "".
		String[][] ret = new String[contents.size()][cols];
		for(int i=0;i<contents.size();i++){
			String[] contentstmp=new String[cols];
			Arrays.fill(contentstmp,"");
			System.arraycopy((String[])contents.get(i),0,contentstmp,0,((String[])contents.get(i)).length);
			ret[i]=contentstmp;
		}
		return(ret);
	}
	/**
	 *
	 * CSVデータをStringの2次元配列で設定します
	 * @param value 保持しているCSVデータに設定するCSVデータ(Stringの2次元配列による指定)
	 */
	public void setStrings(String[][] value){
		clear();
		// Null or empty input leaves an empty table of width zero. Otherwise cols becomes the
		// longest row length while each row keeps its own length.
		if(value==null||value.length==0)
			return;
		for(int i=0;i<value.length;i++){
			String[] contentstmp=new String[value[i].length];
			Arrays.fill(contentstmp,"");
			System.arraycopy(value[i],0,contentstmp,0,value[i].length);
			if(cols<value[i].length)
				cols = value[i].length;
			contents.addElement(contentstmp);
		}
	}
	/**
	 * 第row行目の第col列目を取得します。
	 * @param row この行目を取得
	 * @param col この列目を取得
	 * @return 指定したセルが存在しない場合はnullを返し、存在する場合はそのデータを返します。1列目以降は0からのインデックスとなります。
	 */
	public String getValue(int row, int col){
		// Cells outside the rows × cols grid give null; cells inside the grid but past the end of
		// a short row give an empty string.
		if(row<0||row>=getRowSize()||col<0||col>=getColSize())
			return(null);
		if(((String[])contents.get(row)).length<=col)
			return("");
		return (((String[])contents.get(row))[col]);
	}
	/**
	 * この列の値を全て取得します
	 * @param col この列からデータを取得
	 * @return 列データ。col列目に値がない場合、あるいは指定した列が-1以下あるいは最大列以上の場合にはnullを返します
	 */
	public String[] getCol(int col){
		// An out-of-range col gives null; any row too short to reach col contributes an empty
		// string.
		if(col<0||col>=getColSize())
			return(null);
		String[] ret = new String[getRowSize()];
		for(int i=0;i<ret.length;i++){
			if(((String[])contents.get(i)).length<=col)
				ret[i]="";
			else
				ret[i]=((String[])contents.get(i))[col];
		}
		return(ret);
	}
	/**
	 * 指定した行の値を全て取得します。
	 * @param row
	 * @return 行データ。row行目に値がない場合、あるいは指定した行が-1以下あるいは最大行以上の場合にはnullを返します
	 */
	public String[] getRow(int row){
		if(row<0||row>=getRowSize())
			return(null);
		// The result is always cols wide, padded with empty strings.
		String[] ret = new String[getColSize()];
		Arrays.fill(ret,"");
		String[] rowarray=(String[])contents.get(row);
		System.arraycopy(rowarray,0,ret,0,rowarray.length);
		return(ret);
	}
	/**
	 * 行の総数を取得します
	 * @return 行数
	 */
	public int getRowSize(){
		return (contents.size());
	}
	/**
	 * この行の列数を取得します
	 * @return 列数
	 */
	public int getColSize(){
		return cols;
	}
	/**
	 * 第row行目の第col列目に値を設定します。
	 * @param row この行目に設定
	 * @param col この列目に設定
	 * @param value 設定する値
	 */
	public void setValue(int row, int col, String value){
		// An out-of-range cell is ignored without any signal. The row is replaced by a copy padded
		// to cols instead of being written in place, which also widens a short row before the
		// assignment.
		if(row<0||row>=getRowSize()||col<0||col>=getColSize())
			return;
		
		String[] contentstmp=new String[getColSize()];
		Arrays.fill(contentstmp,"");
		System.arraycopy((String[])contents.get(row),0,contentstmp,0,((String[])contents.get(row)).length);
		contentstmp[col]=value;
		contents.set(row,contentstmp);
	}
	/**
	 * このオブジェクトと与えられた CSV オブジェクトの中身の equals をとります。
	 * @param csvin 比較対象となるオブジェクト
	 * @return 中身を比較した結果を返します。
	 */
	public boolean equals(Object csvin){
		if((csvin instanceof Csv)==false)
			return(false);
		Csv csv = (Csv)csvin;
		// Compares the row count, the width and then every cell of the padded copies, so a stored
		// row a equals a stored row a,"" when cols is 2. The separator is not compared.
		if((this.getRowSize()!=csv.getRowSize())||(this.getColSize()!=csv.getColSize()))
			return(false);
		String[][] mycsv=this.getStrings();
		String[][] othercsv=csv.getStrings();
		for(int i=0;i<mycsv.length;i++){
			for(int j=0;j<mycsv[i].length;j++){
				if(mycsv[i][j].equals(othercsv[i][j])==false)
					return(false);
			}
		}
		return(true);
	}
	/**
	 * fromからセパレータの位置を探す
	 * @param original 元テキスト
	 * @param from 開始位置
	 * @return ""内に存在するセパレータは除外して、この後のセパレータの位置
	 */
	private int nextSplitter(String original, int from){
		// Scans from from for the next separator outside double quotes, toggling the quoted state
		// at each quote, and returns -1 if none is left. Each position is compared as a single
		// character, so only a one-character separator can match. Example: in "a,b",c the comma at
		// index 2 is inside quotes, so 5 is returned.
		boolean dqopen=false;
		for(int i=from;i<original.length();i++){
			String now = original.substring(i,i+1);
			if(now.equals(DQ))
				dqopen=!dqopen;
			else if(dqopen==false&&now.equals(SPLITTER))
				return(i);
		}
		return(-1);
	}
	/**
	 * セパレータと””を単位にStringを分解します。
	 * @param string 分解対象となる文字列
	 * @param splitter 区切り文字
	 * @return 分解されたStringの配列
	 */
	private String[] split(String string, String splitter){
		if(string==null)
			return(new String[0]);
		Vector ret = new Vector();
		int cast=0;
		// Each field runs from cast to the next unquoted separator, and the rest of the string
		// after the last separator becomes the final field. So a trailing separator gives a
		// trailing empty field, and a,,b gives a, "" and b.
		while(true){
			int split=nextSplitter(string, cast);
			if(split<0){
				String tmpstr=string.substring(cast,string.length());
				ret.addElement(this.csvTrim(tmpstr));
				break;
			}else{
				ret.addElement(this.csvTrim(string.substring(cast,split)));
				cast=split+this.SPLITTER.length();
			}
		}
		String[] retstr = new String[ret.size()];
		return((String[])ret.toArray(retstr));
	}
	/**
	 * CSVの””の半角ダブルクォートを削除します。
	 * @param original 対象となる文字列
	 * @return 変換後の文字列
	 */
	private String csvTrim(String original){
		// Passes the raw field through Tool.deleteDQ, then turns each doubled quote into one,
		// undoing the doubling done in getCsvString.
		return (Tool.replaceString(Tool.deleteDQ(original), "\"\"", "\""));
	}
	/**
	 * 与えられた文字列配列から「"」「"」で囲まれたデリミタ区切りの文字列にして返します。
	 * @param value 変換を行う文字列配列
	 * @return 与えられた文字列配列から「"」「"」で囲まれたデリミタ区切りの文字列
	 */
	public String getCsvString(String[] value){
		// Every field is quoted whether it needs it or not, inner quotes are doubled, and the
		// separator goes only between fields. Example: a and b"c give "a","b""c".
		StringBuffer valuetmp = new StringBuffer();
		for(int i=0;i<value.length;i++){
			valuetmp.append(DQ);
			valuetmp.append(Tool.replaceString(value[i], DQ, DQ+DQ));
			valuetmp.append(DQ);
			if(i<value.length-1)
				valuetmp.append(SPLITTER);
		}
		return(valuetmp.toString());
	}

	/**
	 * 第col列の位置に列を挿入します。
	 * @param col この位置に列を挿入する
	 * @param values 挿入する列の値　指定した行数にない場合は、無視され空データが挿入される。余分な値は無視。
	 * 全データの行数が 0 の場合は、この引数の行数分の行が作成される。
	 */
	public void addCol(int col, String[] values){
		// The position is clamped to 0..cols, so an out-of-range col inserts at the start or at
		// the end.
		if(col<0)
			col=0;
		if(col>this.getColSize())
			col=this.getColSize();
		int rowsize=this.getRowSize();
		// On an empty table the new column creates one row per value.
		if(rowsize==0)
			rowsize=values.length;
		for(int i=0;i<rowsize;i++){
			// Each row is rebuilt at width cols+1. Cells left of col keep their index, the value
			// goes at col, and cells right of it move one step right. Example: row a,b with
			// addCol(1, {x}) becomes a,x,b; a missing value leaves "".
			String[] in = new String[this.getColSize()+1];
			Arrays.fill(in,"");
			for(int j=0;j<this.getColSize()+1;j++){
				if(col==j){
					if(values==null||values.length<=i)
						continue;
					in[j]=values[i];
				}else if(col>j){
					in[j]=getValue(i,j);
				}else{
					in[j]=getValue(i,j-1);
				}
			}
			// 行が存在しない場合は追加する
			if(i<contents.size())
				contents.set(i,in);
			else
				contents.addElement(in);
		}
		// cols grows only after the loop, because getColSize and getValue inside the loop must
		// still see the old width.
		cols++;
	}
	/**
	 * 後ろに列を挿入します。
	 */
	public void addCol(){
		addCol(this.getColSize());
	}
	/**
	 * 第col列の位置に列を挿入します。
	 * @param col この位置に列を挿入する
	 */
	public void addCol(int col){
		// in is sized by the row count and holds only empty strings, so the new column is blank.
		String[] in = new String[this.getRowSize()];
		Arrays.fill(in,"");
		addCol(col,in);		
	}
	/**
	 * 後ろに列を挿入します。
	 * @param values 挿入する列の値　指定した行数にない場合は、無視され空データが挿入される。余分な値は無視。
	 */
	public void addCol(String[] values){
		addCol(this.getColSize(), values);
	}
	/**
	 * 第row行の位置に行を挿入します。
	 * @param row この位置に行を挿入する
	 * @param values 挿入する行データ
	 */
	public void addRow(int row, String[] values){
		if(row<0)
			row=0;
		if(row>this.getRowSize())
			row=this.getRowSize();
		// Once the position is clamped to 0..rows, a table of width zero takes its width from
		// values.length.
		if(cols==0)
			cols=values.length;
		String[] in = new String[this.getColSize()];
		Arrays.fill(in,"");
		// Values beyond cols are cut off, a shorter array is padded with empty strings, and null
		// gives an all-empty row.
		if(values==null){
		}
		else if(values.length>in.length)
			System.arraycopy(values,0,in,0,in.length);
		else
			System.arraycopy(values,0,in,0,values.length);
		// Inserts before the row now at that index, moving it and every later row down by one.
		contents.add(row,in);
	}
	/**
	 * 後ろに行を挿入します。
	 */
	public void addRow(){
		addRow(this.getRowSize());
	}
	/**
	 * 後ろに行を挿入します。
	 * @param values 挿入する行データ
	 */
	public void addRow(String[] values){
		addRow(this.getRowSize(), values);
	}
	/**
	 * 第row行の位置に行を挿入します。
	 * @param row この位置に行を挿入する
	 */
	public void addRow(int row){
		// in has one empty element per existing row and becomes the new row's values, which
		// addRow(int,String[]) then cuts or pads to cols.
		String[] in = new String[this.getRowSize()];
		Arrays.fill(in,"");
		addRow(row,in);
	}
	/**
	 * 第col列目を削除します
	 * @param col この列を削除
	 */
	public void deleteCol(int col){
		if(col<0||col>=this.getColSize())
			return;
		// Each row is rebuilt one cell narrower. Cells left of col stay in place and those right
		// of it move one step left, so a,b,c with deleteCol(1) becomes a,c.
		for(int i=0;i<this.getRowSize();i++){
			String[] in = new String[this.getColSize()-1];
			Arrays.fill(in,"");
			for(int j=0;j<this.getColSize()-1;j++){
				if(col>j)
					in[j]=getValue(i,j);
				else if(col<=j)
					in[j]=getValue(i,j+1);
			}
			contents.set(i,in);
		}
		// cols shrinks only after the loop, so getValue still reads with the old width.
		cols--;
	}
	/**
	 * 第row行を削除します。
	 * @param row この行を削除
	 */
	public void deleteRow(int row){
		if(row<0||row>=this.getRowSize())
			return;
		// cols is left unchanged, even when the removed row was the widest.
		contents.remove(row);
	}
	/**
	 * 第col列に対してvaluesデータを設定します
	 * @param col この列に設定
	 * @param values 設定する値　指定した行数にない場合は、無視され空データが挿入される。余分な値は無視。
	 */
	public void setCol(int col, String[] values){
		if(col<0||col>=this.getColSize())
			return;
		for(int i=0;i<this.getRowSize();i++){
			String[] in = new String[this.getColSize()];
			Arrays.fill(in,"");
			System.arraycopy((String[])contents.get(i),0,in,0,((String[])contents.get(i)).length);
			// Rows past the end of values, or all rows when values is null, get an empty string in
			// that column; the row's other cells are kept and padded to cols.
			if(values==null||values.length<=i){
				in[col]="";
			}else{
				in[col]=values[i];
			}
			contents.set(i,in);
		}
	}
	/**
	 * 第row行を行データで設定します
	 * @param row この行に設定
	 * @param values 設定データ
	 * 因みに、values の幅が row の幅を超える場合は、余っている部分は捨てられる。
	 * 逆に、values の幅が row の幅に足りない場合は、足りない部分は空データとして
	 * row の行に設定される。
	 */
	public void setRow(int row, String[] values){
		if(row<0||row>=this.getRowSize())
			return;
		String[] in = new String[this.getColSize()];
		Arrays.fill(in,"");
		if(values==null){
		}
		else if(values.length>in.length)
			System.arraycopy(values,0,in,0,in.length);
		else
			System.arraycopy(values,0,in,0,values.length);
		contents.set(row,in);
	}
	/**
	 * CSVデータをString型のデータとして出力します。改行はOSの標準となります。
	 * @return CSVのデータ
	 */
	public String toString(){
		StringBuffer ret = new StringBuffer();
		// getStrings pads each row to cols, and each row ends with the platform line separator.
		String[][] contentstmp=this.getStrings();
		for(int i=0;i<contentstmp.length;i++){
			ret.append(this.getCsvString(contentstmp[i]));
			ret.append(OSNL);
		}
		return(ret.toString());
	}
	/**
	 * CSVデータをString型のデータとして出力します。
	 * 内部に含まれる改行コードを指定した改行コードで置き換えます.
	 * @param newlinecode 指定した改行コード
	 * @return CSVのデータ
	 */
	public String toString(String newlinecode){
		StringBuffer ret = new StringBuffer();
		String[][] contentstmp=this.getStrings();
		for(int i=0;i<contentstmp.length;i++){
			// Platform line separators inside quoted cells, as joined by readLine, are changed to
			// newlinecode along with the row terminators.
			ret.append(Tool.replaceString(this.getCsvString(contentstmp[i]), OSNL, newlinecode));
			ret.append(newlinecode);
		}
		return(ret.toString());
	}
	/**
	 * コピーします
	 * @return コピー後のオブジェクト
	 */
	public Object clone(){
		// Copies by writing this table as CSV text and parsing it back. The separator is set
		// first, so the parse splits on the same one; rows in the copy come out padded to cols.
		Csv ret = new Csv();
		ret.setSplitter(this.SPLITTER);
		ret.setString(this.toString());
		return(ret);
	}
	/**
	 * 縦-横の値をハッシュコードとして返す
	 * @return
	 */
	public int hashCode(){
	    // Returns rows minus columns; tables that are equal always have the same sizes, so this
	    // agrees with equals.
	    return (this.getRowSize()-this.getColSize());
	}
}
