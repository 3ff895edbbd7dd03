/*
 * Holds a grid of objects as a Vector of row Vectors, growing rows and columns as cells are
 * written. colsize tracks the width that every row is padded to, and readers use it as the bound
 * for column indexes. All methods synchronize on the instance so growth and reads do not
 * interleave.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.util.Vector;

/**
 * DB項目のデータ保持用のクラス
 */
public class Tabledata {
	private Vector table = new Vector();
	private int colsize = 0;
	
	/*
	 * 必要に応じて行と列を広げてからデータを設定する
	 */
	public synchronized void setData(int row, int col, Object in){
		// Example: on an empty table, setData(2, 1, x) first adds three empty rows, then pads each
		// to two null cells and sets colsize to 2.
		int orgrow = getRowSize();
		if(orgrow <= row){
			for(int i = 0; i < row - orgrow+1; i++){
				Vector newline = new Vector(colsize);
				for(int j = 0; j < colsize; j++){
					newline.addElement(null);
				}
				table.addElement(newline);
			}
		}
		
		int orgcolsize = colsize;
		if(orgcolsize <= col){
			// Rows are widened only when col reaches past the current width, keeping all rows the
			// same length.
			for(int i = 0; i < getRowSize(); i++){
				Vector rowdatatmp = (Vector)table.get(i);
				for(int j = 0; j < col - orgcolsize+1; j++){
					rowdatatmp.addElement(null);
				}					
			}

			colsize = col+1;
		}
		
		Vector rowdata = (Vector)table.get(row);
		rowdata.set(col, in);
	}
	
	/**
	 * データ取得
	 */
	public synchronized Object getData(int row, int col){
		// Out-of-range indexes return null instead of throwing, so null means either an empty cell
		// or no such cell.
		if(getRowSize() > row && colsize > col){
			Vector rowdata = (Vector)table.get(row);
			return rowdata.get(col);
		} else {
			return null;
		}
	}
	
	/**
	 * 列に指定したデータを持っているかどうかを調べる
	 */
	public synchronized boolean containData(int col, Object obj){
		if(colsize <= col){
			return false;
		}

		for(int i = 0; i < table.size(); i++){
			Object cell = ((Vector)table.get(i)).get(col);
			// Null cells are skipped, so searching for null always returns false.
			if(cell != null && cell.equals(obj)){
				return true;
			}
		}

		return false;
	}

	/**
	 * 列に指定したデータを持っているかどうかを調べる
	 * 持っている場合、getcol列のデータを返す
	 */
	public synchronized Object getOtherData(int col, Object obj, int getcol){
		if(colsize <= col || colsize <= getcol){
			return null;
		}

		for(int i = 0; i < table.size(); i++){
			Vector row = (Vector)table.get(i);
			Object cell = row.get(col);
			if(cell != null && cell.equals(obj)){
				return row.get(getcol);
			}
		}

		return null;
	}

	public synchronized int getColSize(){
		return colsize;
	}
	
	public synchronized int getRowSize(){
		return table.size();
	}
	
	/**
	 * Returns the backing vector itself, so changes made through it bypass the width tracking in
	 * setData.
	 */
	public synchronized Vector getVector(){
		return table;
	}
	
	public synchronized void setVector(Vector in){
		table = in;
		if(in.size() == 0){
			colsize = 0;
		} else {
			// The width is taken from the first row, so the rows passed in are expected to be
			// equally long.
			colsize = ((Vector)in.get(0)).size();
		}		
	}
	
	public synchronized void clear(){
		table.clear();
		colsize = 0;
	}
	
	/**
	 * データを簡単な文字形式に変換
	 */
	public synchronized String toString(){
		StringBuffer ret = new StringBuffer();

		for(int i = 0; i < getRowSize(); i++){
			Vector rowdatatmp = (Vector)table.get(i);
			for(int j = 0; j < rowdatatmp.size(); j++){
				ret.append(((Vector)table.get(i)).get(j));
				if(j < rowdatatmp.size()-1){
					ret.append(",");
				}
			}
			
			if(i < getRowSize()-1){
				ret.append("\r\n");
			}
		}
		
		return ret.toString();
	}
}
