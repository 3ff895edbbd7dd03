/*
 * Holds an address as its raw bytes and converts it to unsigned ints, the long from getIPSum, an
 * InetAddress or dotted text. Ordering, hashing and the steps taken by getAddedIP and getNextIP
 * all go through getIPSum. getAddressSub builds network and broadcast addresses octet by octet
 * from the 8-bit arrays made by getByte.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class IpAddress implements Comparable, Cloneable{
	private byte[] ipaddress;
	
	public static final IpAddress BCADDRESS = new IpAddress("255.255.255.255");

	private IpAddress(int[] inputip){
		ipaddress = new byte[inputip.length];
		for(int i=0;i<inputip.length;i++){
			// Only the low 8 bits of each int are kept.
			ipaddress[i]=(byte)inputip[i];
		}
	}
	public IpAddress(long value){
		ipaddress=Tool.longToBytes(value,4);
	}
	public IpAddress(byte[] inputip){
		ipaddress=new byte[inputip.length];
		System.arraycopy(inputip,0,ipaddress,0,ipaddress.length);
	}
	public IpAddress(InetAddress inputip){
		this(inputip.getAddress());
	}
	public IpAddress(IpAddress inputip){
		this(inputip.ipaddress);
	}
	public IpAddress(String ipaddress){
		this.ipaddress = Tool.byteSplit(ipaddress,'.');
	}
	public byte[] getByteAddress(){
		byte[] ret = new byte[ipaddress.length];
		System.arraycopy(ipaddress,0,ret,0,ipaddress.length);
		return(ret);
	}
	public int[] getIntAddress(){
		int[] ret = new int[ipaddress.length];
		for(int i=0;i<ret.length;i++){
			ret[i]=getUnsigned(ipaddress[i]);
		}
		return(ret);
	}
	public InetAddress getInetAddress(){
		try{
			return(InetAddress.getByAddress(ipaddress));
		}catch(UnknownHostException e){
			return(null);
		}
	}
	/**
	 * Maps a signed byte onto 0..255; for example, -1 becomes 255.
	 */
	private static int getUnsigned(byte data){
		int ret = (int)data;
		if(ret<0)
			ret += 256;
		return(ret);
	}
	public long getIPSum(){
		return(Tool.bytesToLong(ipaddress,0,4,true));
	}
	public int compareTo(Object ip){
		long ipsum1=getIPSum();
		long ipsum2=((IpAddress)ip).getIPSum();
		if(ipsum1<ipsum2)return(-1);
		else if(ipsum1==ipsum2)return(0);
		else{
			return(1);
		}
	}
	public boolean equals(Object ip){
		if(!(ip instanceof IpAddress))return(false);
		if(this.ipaddress==null||ip==null)
			return(false);
		byte[] distip=((IpAddress)ip).getByteAddress();
		if(ipaddress.length!=distip.length)
			return(false);
		for(int i=0;i<ipaddress.length;i++)
			if(ipaddress[i]!=distip[i])return(false);
		return(true);
	}
	public IpAddress getAddedIP(long value){
		if((ipaddress==null)||(ipaddress.length==0))
			return(null);
		long sum=getIPSum()+value;
		// A sum below zero, or at or above 2^32, gives null, so stepping past either end of the
		// range does not wrap around.
		if(sum<0||sum>=0x100000000l)
			return(null);
		else
			return(new IpAddress(sum));
	}
	public IpAddress getNextIP(){
		return(getAddedIP(1l));
	}
	
	/**
	 *
	 * 次のIPアドレスを求めます。
	 * @param subnetmask subnetmaskの引数にマッチするn+1IPアドレスを返します。
	 * subetmaskはネットワークマスクを使用して次のIPアドレスを返します。
	 * ただし、n+1のIPアドレスがBROADCASTADDRESSまたはNETWORKADDRESSの場合は更に次のIPアドレスを返します。
	 * @return 該当無し(ダメアドレスの割り当て直後など)はnullを返します。
	 */
	public IpAddress getNextIP(IpAddress subnetmask){
		IpAddress returnipaddress=getAddedIP(1l);
		if(subnetmask!=null&&returnipaddress!=null){
			IpAddress broadcast=returnipaddress.getBreadcastAddress(subnetmask);
			IpAddress network=returnipaddress.getNetworkAddress(subnetmask);
			// 31/32ビットのマスクでは全てのアドレスが該当するため飛ばさない
			if(broadcast.getIPSum()-network.getIPSum()>1
				&&(broadcast.equals(returnipaddress)||network.equals(returnipaddress))){
				return(returnipaddress.getNextIP(subnetmask));
			}
		}
		return(returnipaddress);
	}
	public IpAddress getBreadcastAddress(IpAddress subnetmask){
		return getAddressSub(subnetmask,true);
	}
	public IpAddress getNetworkAddress(IpAddress subnetmask){
		return getAddressSub(subnetmask,false);
	}
	//サブネットマスクをbit数から返します
	public static IpAddress getSubnetMask(int bit){
		if(bit<0||bit>32)
			return(null);
		int[] address = new int[4];
		Arrays.fill(address,0);
		for(int  i=0;i<bit;i++){
			// Sets the top bit bits, most significant first, with bit i adding 1<<(7-i%8) to octet
			// i/8. Example: 20 gives 255.255.240.0.
			address[i/8] += 1<<(7-i%8);
		}
		return(new IpAddress(address));
	}
	//ネットワーク、ブロードキャストなどを取るときの内部処理
	private IpAddress getAddressSub(IpAddress subnetmask, boolean broadcast){
		// Returns null if either argument is missing, or if the two lengths differ, as between a
		// 4-byte and a 16-byte address.
		if(this.ipaddress==null|subnetmask==null)
			return(null);
		int[] mask=subnetmask.getIntAddress();
		int[] ip=this.getIntAddress();
		if(ip.length!=mask.length)
			return(null);
		int[] ret = new int[ip.length];
		for(int i=0;i<ip.length;i++){
			byte[] byteip=getByte(ip[i]);
			byte[] bytemask=getByte(mask[i]);
			// For each bit, a 1 in the mask keeps the address bit, and any other bit becomes 1 for
			// broadcast and 0 for network. Example: octet 100 with mask 240 gives 96 as network
			// and 111 as broadcast.
			for(int j=0;j<byteip.length;j++){
				if(bytemask[j]==1)
					ret[i]+=byteip[j]*(1<<(byteip.length-j-1));
				else if(broadcast==true)
					ret[i]+=(1<<(byteip.length-j-1));
			}
		}
		return(new IpAddress(ret));
	}
	//上位ビット優先で8桁のバイトにします。0か1になります。
	private static byte[] getByte(int value){
		// Expects 0..255, which getUnsigned guarantees, and returns the 8 bits highest first; for
		// example, 5 gives 0,0,0,0,0,1,0,1.
		byte[] ret = new byte[8];
		for(int i=ret.length;i>0;i--){
			int val=1<<(i-1);
			if(value/val>=1){
				value-=val;
				ret[ret.length-i]=1;
			}else{
				ret[ret.length-i]=0;
			}
		}
		return(ret);
	}
	public String toString(){
		return Tool.join(this.getIntAddress(), ".");
	}
	public int hashCode(){
		// The sum is cut to an int; equal bytes give equal sums, so this agrees with equals.
		return((int)this.getIPSum());
	}
	public Object clone(){
		byte[] newip=new byte[ipaddress.length];
		System.arraycopy(ipaddress,0,newip,0,ipaddress.length);
		return(new IpAddress(newip));
	}
}
