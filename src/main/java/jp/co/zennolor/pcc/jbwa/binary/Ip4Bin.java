package jp.co.zennolor.pcc.jbwa.binary;

import jp.co.zennolor.pcc.jbwa.etc.IpAddress;

/**IPアドレスを扱うクラスです。
 */
public class Ip4Bin extends Bytes {
	/**　このBinaryのサイズ。*/
	public static final int SIZE = 4;
	
	public Ip4Bin(){
		super(SIZE);
	}
	
	/** 初期化する。値はサイズで割り当てられる。
	 * @param value 初期値。
	 */
	public Ip4Bin(byte[] value){
		super(value);
	}
	
	/** 初期化する。IpAddressインスタンスを引数とする場合。
	 * @param value IpAddressインスタンス。
	 */
	public Ip4Bin(IpAddress value){
		super(SIZE);
		setIp(value);
	}
	
	/** 初期化する。文字列でIPアドレスを表現した場合。
	 * @param value IPアドレスを文字列で表したもの(xxx.xxx.xxx.xxx)
	 */
	public Ip4Bin(String value){
		this(new IpAddress(value));
	}
	
	/**バイト配列を設定します。同じバイトサイズ以外の設定はIllegalArgumentExceptionが発生します。
	 * @param value 設定する値。
	 */
	public void setBytes(byte[] value){
		if (value.length != SIZE){
			throw new IllegalArgumentException();
		}
		super.setBytes(value);
	}
	
	/**他の Binaryインスタンスと等しいかどうか調べる。ここでいう等しいとは、保持しているバイト配列が等しいことをいう。
	 * @param other Binaryインスタンス。
	 * @return 等しい場合true,等しくないときfalse.
	 */
	public boolean equals(Object other){
		if (!(other instanceof Ip4Bin)){
			return false;
		}
		return super.equals(other);
	}
	
	/**IPアドレスを表現するクラスから作る。
	 * @param value IpAddressインスタンス。
	 */
	public void setIp(IpAddress value){
		// The IpAddress bytes must be exactly 4 long, or setBytes throws IllegalArgumentException.
		setBytes(value.getByteAddress());
	}
	
	/**IPアドレスクラスにして返します。
	 * @return IPアドレスクラスによるIPアドレス。
	 */
	public IpAddress toIp(){
		// Builds a new IpAddress from a copy of the stored bytes.
		return new IpAddress(toBytes());
	}
	
	/**
	 * The text form comes from IpAddress, not from the spaced byte listing that Bytes produces.
	 */
	public String toString(){
		return toIp().toString();
	}
	
	public Object clone(){
		return new Ip4Bin(toBytes());
	}
}
