/*
 * Static helpers for Japanese double-byte codes: pairwise arithmetic conversion between Shift_JIS
 * and JIS byte values, and a cached choice of charset name for Shift_JIS on this runtime.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.UnsupportedEncodingException;

public class StringCode
{
	private static String SJIS;
	
	private StringCode()
	{
	}
	
	public static byte[] sjisToJis(byte[] sjis)
	{
		byte[] ret = new byte[sjis.length];
		// Bytes are converted two at a time, with no test for single-byte characters, and with an
		// odd length the last byte stays 0. For example, 0x88 0x9F becomes 0x30 0x21.
		for(int i=0; i<sjis.length - 1; i+=2)
		{
			int sjis1 = unsigned(sjis[i]);
			int sjis2 = unsigned(sjis[i + 1]);
			
			int ret1 = sjis1 << 1;
			if(sjis1 <= 0x9F)
			{
				ret1 -= 0xE0;
			}
			else
			{
				ret1 -= 0x160;
			}
			if(sjis2 < 0x9F)
			{
				ret1--;
			}
			
			int ret2;
			ret2 = sjis2 - 0x1F;
			if(sjis2 >= 0x7F)
			{
				ret2--;
			}
			if(sjis2 >= 0x9F)
			{
				ret2 -= 0x5E;
			}
			
			ret[i] = (byte)ret1;
			ret[i + 1] = (byte)ret2;
		}
		return ret;
	}
	
	public static byte[] jisToSjis(byte[] jis)
	{
		byte[] ret = new byte[jis.length];
		for(int i=0; i<jis.length - 1; i+=2)
		{
			int jis1 = unsigned(jis[i]);
			int jis2 = unsigned(jis[i + 1]);
			
			// For example, 0x30 0x21 gives (0x2F >> 1) + 0x71 = 0x88, and because the first byte
			// is even, 0x7E is added to give 0x9F, which reverses sjisToJis.
			int ret1 = (byte)((jis1 - 1) >> 1);
			if(jis1 <= 0x5E)
			{
				ret1 += 0x71;
			}
			else
			{
				ret1 += 0xB1;
			}
			int ret2 = jis2;
			if((jis1 & 0x1) == 1)
			{
				if(jis2 < 0x60)
				{
					ret2 += 0x1F;
				}
				else
				{
					ret2 += 0x20;
				}
			}
			else
			{
				ret2 += 0x7E;
			}
			
			ret[i] = (byte)ret1;
			ret[i + 1] = (byte)ret2;
		}
		return ret;
	}
	
	private static int unsigned(byte in)
	{
		int ret = in;
		if(in < 0)
		{
			ret = in + 256;
		}
		return ret;
	}
	
	/**
	 * 環境のShift_JISコード名を取得する。
	 */
	public static String getSjisName()
	{
		if(SJIS != null)
		{
			return SJIS;
		}
		byte[] hifn = new byte[2];
		hifn[0] = (byte)0x81;
		hifn[1] = (byte)0x7C;
		try
		{
			// Decodes a fixed byte pair with "SJIS" and keeps "SJIS" when the result is U+FF0D,
			// otherwise "MS932". A runtime lacking "SJIS" also gets "SJIS". The answer is cached
			// in the static field.
			if(new String(hifn, "SJIS").equals("\uff0d"))
			{
				SJIS = "SJIS";
			}
			else
			{
				SJIS = "MS932";
			}
		}
		catch(UnsupportedEncodingException e)
		{
			SJIS = "SJIS";
		}
		return SJIS;
	}
}
