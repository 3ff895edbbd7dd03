package jp.co.zennolor.pcc.jbwa.ftp;

/**
 * 【ファイル名】FtpFile<br>
 * ファイル名等で構成されるデータ<br>
 * 初期値の設定を行う<br>
 */

public class FtpFile {

	/**ディレクトリ/ファイル名*/
	private String name;

	/**ファイルの種類*/
	private boolean directory;

	/**ファイルサイズ*/
	private long size;

	/**所有者*/
	private String owner;

	/**グループ*/
	private String group;

	/**LIST文字列の形式*/
	private int type;

	/**UNIX形式*/
	private static final int UNIX = 0;

	/**MSDOS形式*/
	private static final int MSDOS = 1;

	/**Raw文字列*/


	private String org;
	/**
	 * 初期値の設定を行う
	 */
	public FtpFile(String liststr){
		org = liststr;
		String[] values = liststr.split("[\\s]+");
		// type must be set before inputName, and directory before inputSize, which returns 0 for
		// directories.
		type = inputType(liststr);
		directory = isDir(values);
		size = inputSize(values);
		name = inputName(liststr);
		owner = "";
		group = "";
	}

	/**
	 * ファイルサイズを取得する。<br>
	 * 3番目以降の項目で最初に数値として読める値を使う。
	 * <p>
	 * @param values フィルの配列
	 * @return long　ファイルサイズ
	 */
	private long inputSize(String[] values){
		long ret = 0;
		if(directory){
			return ret;
		}
		// For UNIX, takes the number just before the month field; otherwise skips the first two
		// fields and takes the first one that parses as a number. For
		// "-rw-r--r-- 1 u g 1234 Jan 1 12:00 a" this gives 1234.
		if(type == UNIX){
			for(int i = 2; i < values.length - 1; i++){
				if(values[i].matches("[0-9]+") && values[i + 1].matches("[A-Z][a-z][a-z]")){
					return Long.parseLong(values[i]);
				}
			}
		}
		for(int i = 2; i < values.length; i++){
			try{
				ret = Long.parseLong(values[i]);
			}catch(NumberFormatException e){
				//数値でなければ次の項目へ
				continue;
			}
			break;
		}
		return ret;
	}

	/**
	 * LIST文字列の形式を判定する
	 * <p>
	 * UNIXに対応する <br>
	 * @param liststr LIST文字列
 	 * @return int　UNIX又はMSDOS
	 */
	private int inputType(String liststr){
		// Only the second character is checked, so a string shorter than two characters throws.
		if(liststr.charAt(1) == 'r' || liststr.charAt(1) == '-'){
			return UNIX;
		}
		return MSDOS;
	}

	/**
	 * LIST文字列からファイル名を取り出す。
	 * <p>
	 * @param liststr LIST文字列
	 * @return String　ファイル名（見つからなければ空文字）
	 */
	private String inputName(String liststr){
		if(type == UNIX){
			int intcount = 0;
			int datecount = 0;

			//UNIX
			for(int i = 0; i < liststr.length(); i++){

				if(intcount == 1){
					// After the " size Mon " anchor, this counts space-led fields: month, day,
					// time or year, then name. For "... 1234 Jan 1 12:00 a b.txt" it returns "a
					// b.txt", spaces kept.
					if(liststr.substring(i).matches(" [^ ]+.*")){
						datecount++;
					}

					if(datecount == 4){
						return liststr.substring(i + 1, liststr.length());
					}

				}else if(liststr.substring(i).matches(" [0-9]+ [A-Z][a-z][a-z] .+")){
					intcount++;
				}
			}
			return "";
		}
		/**　MS-DOS　**/
		int intcount = 0;

		// The anchor is " digits " or "<DIR>", and the next space-led field begins the name. "...
		// 1234 a.txt" gives "a.txt".
		for(int i = 0; i < liststr.length(); i++){
			if(intcount == 1){
				if(liststr.substring(i).matches(" [^ ]+.*")){
					return liststr.substring(i + 1, liststr.length());
				}
			}else if(liststr.substring(i).matches(" [0-9]+ .+")
					|| liststr.substring(i).matches("<DIR>.+")){
				intcount++;
			}
		}
		return "";
	}

	/**
	 * 対象ファイルがディレクトリかを調べる。
	 * <p>
	 * @param values フィルの配列
	 * @return boolean true:ディレクトリ false:ファイル
	 */
	private boolean isDir(String[] values){
		// The last field is skipped, so a name equal to "<DIR>" does not mark a directory.
		for(int i = 0; i < values.length - 1; i++){
			if(values[i].equalsIgnoreCase("<DIR>")){
				return true;
			}
		}
		if(values[0].charAt(0) == 'd'){
			return true;
		}
		return false;
	}

	/**
	 * 名前を返す。
	 * <p>
	 * @return String　ファイル名
	 */
	public String getName(){
		return name;
	}

	/**
	 * ディレクトリかを返す。
	 * <p>
	 * @return boolean true:ディレクトリ false:ファイル
	 */
	public boolean isDirectory(){
		return directory;
	}

	/**
	 * ファイルサイズを返す。
	 * <p>
	 * @return long ファイルサイズ
	 */
	public long getSize(){
		return size;
	}

	/**
	 * 所有者を返す。
	 * <p>
	 * @return String 所有者
	 */
	public String getOwner(){
		return owner;
	}

	/**
	 * ファイルのグループを返す。
	 * <p>
	 * @return String グループ
	 */
	public String getGroup(){
		return group;
	}

	/**
	 * ファイルの詳細を返す。<br>
	 * @return Raw文字列
	 */
	public String toString(){
		return org;
	}
}
