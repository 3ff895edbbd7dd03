/*
 * Hands out string IDs built from a number counter that is kept in a file, and reuses numbers that
 * were returned once the counter passes its maximum. A number becomes an ID through a format such
 * as "U(.{10})(\d{9})": toID fills the first group with the system ID and the second with the
 * zero-padded number, and toNo reads group 2 back. create takes the next counter value and
 * rewrites the counter file, or, once past the limit, takes the first line of the deleted-number
 * file. remove appends a number to that file. UserID, OrganizationID and GroupID are lazily
 * created singletons, each with its own pair of files.
 */
package jp.co.zennolor.pcc.jbwa.usermanagement.service;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * ID発行元の基底クラスです。
 * 本クラスは下記のIDに対応する子クラスを持ちます。
 * ・UserIDの発行元
 * ・OrganizationIDの発行元
 * ・GroupIDの発行元
 * </p>
 */
public class GenerateID {
	
	///// 定数 /////
	
	/** ID管理用ファイル ディレクトリ名 */
	public static final String IDMGNDIRNAME = SysConf.DATADIRNAME;
	/** 削除された数値保持ファイルの最大サイズ */
	protected static final long DELNUMBER_FILEMAX = 1048576;
	
	
	///// 変数 /////
	
	/** 次に発行するID変換時数値 */
	protected int number;
	/** ID変換時数値の加算値 */
	protected int addNumber;
	/** 変換する時数値の最大値 */
	protected int maxNumber;
	/** ID変換書式 */
	protected String numberFormat;
	
	/** 数値保持ファイル */
	protected RandomAccessFile numberFile;
	/** 削除された数値保持ファイル */
	protected RandomAccessFile delNumberFile;
	
	
	///// メソッド /////
	
	/**
	 * ID発行元（GenerateID）を作成します。
	 * @param numberFilePath 数値保持ファイルファイル名
	 * @param delNumberFilePath 削除された数値保持ファイルファイル名
	 * @param number 変換可能な初期値
	 * @param maxNumber 変換可能な最大値
	 * @param addNumber 変換可能な加算値
	 * @param numberFormat ID書式
	 * @throws Exception
	 */
	public GenerateID(String numberFilePath, String delNumberFilePath,
	int number, int maxNumber, int addNumber, String numberFormat) throws Exception {
		
		// Holds the instance lock for the whole setup, so the file handles and fields are complete
		// before any synchronized create or remove on this object can run.
		synchronized(this) {
			// ディレクトリ作成
			new File(IDMGNDIRNAME).mkdirs();
			
			this.maxNumber = maxNumber;
			this.addNumber = addNumber;
			this.numberFormat = numberFormat;
			
			// 数値保持ファイル存在チェック
			if(!(new File(numberFilePath).isFile())) {
				// A new counter file is seeded with the number passed in and written at once, so a
				// later start finds it and takes the branch below.
				numberFile = new RandomAccessFile(numberFilePath, "rw");
				this.number = number;
				updateNumber(); // 数値保持ファイル作成
			} else {
				numberFile = new RandomAccessFile(numberFilePath, "rw");
				// An existing file's first line replaces the number passed in, so the saved
				// counter survives restarts; an empty file returns null and fails with -1000005.
				String str = numberFile.readLine(); // 数値取得
				if(null==str)
					throw Common.newException(-1000005, null);
				this.number = Integer.parseInt(str);
			}
			
			// 削除された数値保持ファイルオープン
			delNumberFile = new RandomAccessFile(delNumberFilePath, "rw");
		}
	}
	
	/**
	 * IDを発行します。
	 * @return 発行されたID
	 * @throws Exception
	 */
	public synchronized String create() throws Exception {
		int i;
		
		// 削除された数値ファイルの位置が1MB以内かつMaxを超えていない場合
		if(DELNUMBER_FILEMAX >= delNumberFile.getFilePointer() && maxNumber >= number) {
			// While the counter is at or below maxNumber and the deleted-file pointer is within 1
			// MiB, a fresh number is issued and persisted before returning; with IDMAX 99999, the
			// call that issues 99999 leaves number at 100000, and every later call takes the other
			// branch.
			i = number;
			number += addNumber;
			updateNumber(); // 数値を加算し、ファイル更新
			
		} else {
			// Reuses the oldest returned number; if none has been returned, getDelNumber throws
			// -1000005, so the generator fails once the range is used up.
			i = getDelNumber(); // 削除された数値ファイルの先頭IDを取得
		}
		
		return toID(i); // ID変換
	}
	
	/**
	 * IDを削除します。
	 * @param str 発行済みID
	 * @throws Exception
	 */
	public synchronized void remove(String str) throws Exception {
		// The ID is parsed back to its number and appended to the reuse list; the counter itself
		// is left unchanged.
		setDelNumber(toNo(str)); // このIDを設定
	}
	
	
	/**
	 * 数値をIDに変換します。
	 * @param i 数値
	 * @return ID
	 * @throws Exception
	 */
	public String toID(int i) throws Exception {
		
		// ID書式を解析
		Matcher m = Pattern.compile("\\{(\\d*)\\}").matcher(numberFormat);
		// The first "{n}" in the format gives the width of the system-ID part and the second gives
		// the digit width; for "U(.{10})(\d{9})" these are 10 and 9.
		int idLen1 = (m.find())?(Integer.parseInt(m.group(1))):(0);
		int idLen2 = (m.find())?(Integer.parseInt(m.group(1))):(0);
		
		// 任意の文字列を取得
		String str = SysConf.getObj().systemID;
		
		// 任意の文字列の前を-で埋める
		StringBuffer sb = new StringBuffer();
		// The system ID is left-padded with '-' up to the first width; a longer system ID is kept
		// whole, not cut.
		sb.append(Common.fillStr((byte)'-', Math.max(0, idLen1-str.length())));
		sb.append(str);
		
		// 任意の文字列を-で埋めた文字列
		str = sb.toString();
		
		// 数値の前を0で埋める
		StringBuffer sb2 = new StringBuffer();
		// The number is left-padded with '0', so with width 9 the number 42 becomes "000000042"
		// and the ID becomes "U", then the padded system ID, then "000000042".
		sb2.append(Common.fillStr((byte)'0', Math.max(0, idLen2-Integer.toString(i).length())));
		sb2.append(Integer.toString(i));
		
		// ID生成
		return numberFormat.replaceFirst("\\(\\\\d\\{\\d*\\}\\)",  (0<idLen2)?(sb2.toString()):(""))
			.replaceFirst("\\(\\.\\{\\d*\\}\\)", (0<idLen1)?(str):(""));
		
	}
	
	/**
	 * IDを数値に変換します。
	 * @param id ID
	 * @return 数値
	 * @throws Exception
	 */
	public int toNo(String id) throws Exception {
		
		// 値を取得
		Matcher m = Pattern.compile(numberFormat).matcher(id);
		// With the subclasses' formats, which have two groups, groupCount is 2, so this throws
		// -1000004 whenever the ID does not match the format.
		if(!m.find() && 2 >= m.groupCount()) {
			throw Common.newException(-1000004,
			new String[]{" The ID is illegal( "+id+" )"});
		}
		
		return Integer.parseInt(m.group(2));
	}
	
	
	/**
	 * 内部処理（※継承先OK）。
	 * 数値保持ファイルを更新します。
	 * @throws Exception
	 */
	protected void updateNumber() throws Exception {
		// ファイル更新
		numberFile.seek(0);
		// Overwrites the counter from offset 0 as decimal text plus a newline.
		numberFile.write((Integer.toString(number)+'\n').getBytes());
		// Cuts the file at the end of the new text, so no bytes from an earlier, longer value stay
		// behind it.
		numberFile.setLength(numberFile.getFilePointer());
	}
	
	/**
	 * 内部処理（※継承先OK）。
	 * 削除された数値保持ファイルの先頭IDを削除し、その値を返します。
	 * @return 削除された数値
	 * @throws Exception
	 */
	protected int getDelNumber() throws Exception {
		// ファイルから数値取得
		delNumberFile.seek(0);
		String str = delNumberFile.readLine();
		if(null == str)
			throw Common.newException(-1000005, null);
	
		// 1行分削除
		byte[] buf = new byte[(int)(delNumberFile.length() - delNumberFile.getFilePointer())];
		// Reads every byte after the first line and writes them back at offset 0; for a file
		// holding "5\n7\n" this returns 5 and leaves "7\n".
		delNumberFile.read(buf);
		delNumberFile.seek(0);
		delNumberFile.write(buf);
		// Truncates the leftover tail after the shift, so the removed line does not appear again
		// at the end.
		delNumberFile.setLength(delNumberFile.getFilePointer());
		
		return Integer.parseInt(str);
	}
	
	/**
	 * 内部処理（※継承先OK）。
	 * 削除された数値保持ファイルに追加します。
	 * @param i 削除された数値
	 * @throws Exception
	 */
	protected void setDelNumber(int i) throws Exception {
		// ファイルに数値を設定
		delNumberFile.seek(delNumberFile.length());
		// Appends at the current end, so returned numbers are reused oldest first.
		delNumberFile.write((Integer.toString(i)+'\n').getBytes());
	}
	
	
	///// GenerateIDクラスを継承した各IDを発行するクラス /////
	/*
	・参照先を1つに限定し、重複発行されないようSingleton実装しています。
	・クローン/シリアライズによる複製を防ぐ処理は行っていません。
	*/
	
	/**
	 * <p>
	 * ユーザID発行元
	 * 発行する値が最大値の99999を超えた場合は、次の番号を払い出さず、
	 * 削除されたIDを記録したファイルの先頭の番号を払い出します。
	 * </p>
	 */
	public static class UserID extends GenerateID {
		
		///// 定数 /////
		
		/** ユーザIDの次に発行する値を記録したファイル */
		public static final String IDFILENAME = IDMGNDIRNAME+"UserID.mng";
		/** ユーザIDが削除された際に、対応する値のUserIDを記録したファイル */
		public static final String IDDELFILENAME = IDMGNDIRNAME+"UserIDDel.mng";
		public static final int IDINIT = 1;							// [数字体系] IDの初期値
		public static final int IDMAX = 99999;							// [数字体系] IDの最大値
		public static final int IDADD = 1;							// [数字体系] IDの加算数
		public static final String IDFORMAT = "U(.{10})(\\d{9})";	// [ID書式]
		
		
		///// 変数 /////
		
		/** インスタンス生成済みオブジェクト */
		protected static UserID obj = null;
		
		
		///// コンストラクタ /////
		
		/**
		 * ユーザID発行元を作成します。
		 * @throws Exception
		 */
		private UserID() throws Exception {
			// Private, so getObj is the only way to build one; the format's leading "U" is the
			// prefix GroupService checks on user IDs.
			super(IDFILENAME, IDDELFILENAME, IDINIT, IDMAX, IDADD, IDFORMAT);
		}
		
		
		///// メソッド /////
		
		/**
		 * オブジェクトを取得します。
		 * 既に生成している場合は既存のオブジェクトを返します。
		 * @return ユーザID発行元オブジェクト
		 * @throws Exception
		 */
		public static synchronized UserID getObj() throws Exception {
			// オブジェクトを生成してない場合は作成
			if(null == obj)
				obj = new UserID(); // ユーザID発行元を作成
			// If the constructor throws, obj stays null and the next call tries again.
			return obj;
		}
		
	}
	
	/**
	 * 組織ID発行元
	 */
	public static class OrganizationID extends GenerateID {
		
		///// 定数 /////		
		
		/** 組織IDの次に発行する値を記録したファイル */
		public static final String IDFILENAME = IDMGNDIRNAME+"OrganizationID.mng";
		/** 組織IDが削除された際に、対応する値の組織IDを記録したファイル */
		public static final String IDDELFILENAME = IDMGNDIRNAME+"OrganizationIDDel.mng";		
		public static final int IDINIT = 1;							// [数字体系] IDの初期値
		public static final int IDMAX = 99999;						// [数字体系] IDの最大値
		public static final int IDADD = 1;							// [数字体系] IDの加算数
		public static final String IDFORMAT = "O(.{10})(\\d{9})";	// [ID書式]
		
		
		///// 変数 /////
		
		/** インスタンス生成済みオブジェクト */
		protected static OrganizationID obj = null;
		
		
		///// コンストラクタ /////
		
		/**
		 * 組織ID発行元を作成します。
		 * @throws Exception
		 */
		private OrganizationID() throws Exception {
			super(IDFILENAME, IDDELFILENAME, IDINIT, IDMAX, IDADD, IDFORMAT);
		}
		
		
		///// メソッド /////
		
		/**
		 * オブジェクトを取得します。
		 * 既に生成している場合は既存のオブジェクトを返します。
		 * @return 組織ID発行元オブジェクト
		 * @throws Exception
		 */
		public static synchronized OrganizationID getObj() throws Exception {
			// オブジェクトを生成してない場合は作成
			if(null == obj)
				obj = new OrganizationID(); // 組織ID発行元を作成
			return obj;
		}
	}
	
	/**
	 * グループID発行元
	 */
	public static class GroupID extends GenerateID {
		
		///// 定数 /////
		
		/** グループIDの次に発行する値を記録したファイル */
		public static final String IDFILENAME = IDMGNDIRNAME+"GroupID.mng";
		/** グループIDが削除された際に、対応する値のグループIDを記録したファイル */
		public static final String IDDELFILENAME = IDMGNDIRNAME+"GroupIDDel.mng";
		public static final int IDINIT = 1;							// [数字体系] IDの初期値
		public static final int IDMAX = 99999;						// [数字体系] IDの最大値
		public static final int IDADD = 1;							// [数字体系] IDの加算数
		public static final String IDFORMAT = "G(.{10})(\\d{9})";	// [ID書式]
		
		
		///// 変数 /////
		
		/** インスタンス生成済みオブジェクト */
		protected static GroupID obj = null;
		
		
		///// コンストラクタ /////
		
		/**
		 * グループID発行元を作成します。
		 * @throws Exception
		 */
		private GroupID() throws Exception {
			super(IDFILENAME, IDDELFILENAME, IDINIT, IDMAX, IDADD, IDFORMAT);
		}
		
		
		///// メソッド /////
		
		/**
		 * オブジェクトを取得します。
		 * 既に生成している場合は既存のオブジェクトを返します。
		 * @return グループID発行元オブジェクト
		 * @throws Exception
		 */
		public static synchronized GroupID getObj() throws Exception {
			// オブジェクトを生成してない場合は作成
			if(null == obj)
				obj = new GroupID(); // グループID発行元を作成
			return obj;
		}
		
	}
	
}
