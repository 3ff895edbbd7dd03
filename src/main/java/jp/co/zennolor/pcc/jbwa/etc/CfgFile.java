package jp.co.zennolor.pcc.jbwa.etc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Configuration class that provides a means 
 * for reading the setting file of the program.
 * extract the file name is set 1 line 1 line, 
 * should be the one being set.
 * Or data that is enclosed in [] is specified in the category notation
 */
public class CfgFile {
	/**
	 * Data separator
	 */
	public static final char SPLIT='\t';

	/**
	 * Comment character
	 */
	public static final char COMMENT=';';

	/**
	 * Data separator
	 */
	public static final char SPLIT2=',';

	/**
	 * Constructor
	 */
	private CfgFile(){}

	/**
	 * Configuration files of category specified from the binding list.
	 * Category notation is []. Ignores the character COMMENT. 
	 * The characters that is before the COMMENT is applied only data..
	 * If they are data separated by Tab, 
	 * that the left side as the key and right side will be the value. 
	 * Only the key to the amount of HashMap found at the time,
	 * be individually overwritten .
	 * In addition, "Space and tab is deleted at the beginning
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @return Described in the category of data. (Only the data described in Tab separator) 
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static HashMap readCFGSection(String filename, String section) throws FileNotFoundException, IOException {
		// A null encoding means the platform default charset.
		return readCFGSection(filename,section,null);
	}

	/**
	 * Configuration files of category specified from the binding list.
	 * Category notation is []. Ignores the character COMMENT. 
 	 * The characters that is before the COMMENT is applied only data..
	 * If they are data separated by Tab, 
	 * that the left side as the key and right side will be the value. 
	 * Only the key to the amount of HashMap found at the time,
     * be individually overwritten .
	 *In addition, "Space and tab is deleted at the beginning
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @param filecoding Configuration file character code system
	 * @return Described in the category of data. (Only the data described in Tab separator) 
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static HashMap readCFGSection(String filename, String section, String filecoding) throws FileNotFoundException, IOException {
		HashMap tmpList = new HashMap();
		String tmp;
		BufferedReader fr = setReader(filename, filecoding);
		// movetoSection consumes every line up to and including the first matching header. Lines
		// before it are never parsed.
		fr=movetoSection(fr,section);
		// section not found, the reader is already closed
		if (fr == null) {
			return tmpList;
		}
		
		while ((tmp = fr.readLine()) != null) {
			// EOF if the next section
			if (tmp.indexOf('[') == 0 && tmp.lastIndexOf(']') == tmp.length() - 1) {
				break;
			}
			// Everything after the first ';' is dropped, including a ';' inside a value. Leading
			// and trailing blanks and tabs are trimmed.
			tmp = deleteComment(tmp);

			if (tmp.length() != 0) {
				String[] division = Tool.divide(tmp, SPLIT);
				// If no key, not employed
				if(!division[0].equals("")) {
					// deleteDQ is applied twice to the key; the value is stored as is. When a key
					// repeats, the later line wins.
					tmpList.put(Tool.deleteDQ(Tool.deleteDQ(division[0])), division[1]);
				}
			}
		}

		fr.close();
		return tmpList;
	}

	/**
	 * Valid data of the configuration file after stripping the comment and tab and space, 
	 * obtained as Vector line by line.
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @return Data that is written in the appropriate category list
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static Vector readCFGSectionSimple(String filename, String section) throws FileNotFoundException, IOException {
		return readCFGSectionSimple(filename,section,null);
	}

	/**
	 * Valid data of the configuration file after stripping the comment and tab and space, 
	 * obtained as Vector line by line.
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @param filecoding Configuration file character code system
	 * @return Data that is written in the appropriate category list
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static Vector readCFGSectionSimple(String filename, String section, String filecoding) throws FileNotFoundException, IOException {
		Vector tmpList = new Vector();
		String tmp;
		BufferedReader fr = setReader(filename, filecoding);
		fr=movetoSection(fr,section);
		// section not found, the reader is already closed
		if (fr == null) {
			return tmpList;
		}
		
		while ((tmp = fr.readLine()) != null) {
			// EOF while the next section
            if (tmp.indexOf('[') == 0 && tmp.lastIndexOf(']') == tmp.length() - 1) {
                break;
            }
			
            tmp = deleteComment(tmp);
            
			if (tmp.length() != 0) {
				// The whole line is kept without splitting into key and value.
				tmpList.addElement(Tool.deleteDQ(tmp));
			}
		}

		fr.close();
		return tmpList;
	}

	/**
	 * The key to acquire the data string 1 line, as reading in the configuration file, 
	 * respectively, as a separate string using an array of entities.
	 * the key and the data are separated by Tab respectively.
	 * Valid data stripping the comment and tab and space is, 
	 * data which is delimited by Tab and left are Vectot in the key in the right.
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @param retindex the key
	 * @param retvalue the data
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static void readCFGSection2(String filename, String section, Vector retindex, Vector retvalue) throws FileNotFoundException, IOException {
		readCFGSection2(filename, section, retindex, retvalue, null);
	}

	/**
	 * The key to acquire the data string 1 line, as reading in the configuration file, 
	 * respectively, as a separate string using an array of entities.
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @param retindex the key
	 * @param retvalue the data
	 * @param filecoding Configuration file character code system 
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static void readCFGSection2(String filename, String section, Vector retindex, Vector retvalue, String filecoding) throws FileNotFoundException, IOException {
		String tmp;
		BufferedReader fr = setReader(filename, filecoding);
		fr=movetoSection(fr,section);
		// section not found, the reader is already closed
		if (fr == null) {
			return;
		}
		
		while ((tmp = fr.readLine()) != null) {
			// EOF while the next section
            if (tmp.indexOf('[') == 0 && tmp.lastIndexOf(']') == tmp.length() - 1) {
                break;
            }
            			
            tmp = deleteComment(tmp);
            
			if (tmp.length() != 0) {
				String[] division = Tool.divide(tmp, SPLIT);
				// If no key, not employed
				if(!division[0].equals("")) {
					// Unlike readCFGSection, duplicate keys are all kept. The two vectors grow in
					// step, so index n of retindex pairs with index n of retvalue.
					retindex.addElement(Tool.deleteDQ(division[0]));
					retvalue.addElement(division[1]);
				}
			}
		}

		fr.close();
		return;
	}

	/**
	 * The key to acquire the data string 1 line, as reading a configuration file, 
	 * respectively, as a separate string using an array of entities.
	 * Valid data stripping the comment and tab and space is, 
	 * data which is delimited by Tab and left are Vectot in the key in the right.
	 * Only the key which is coincident to, it is cut out as a return value. 
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @param key key comparison
	 * @return the case that does not match either returns the original key
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static String searchCFGSection(String filename, String section, String key) throws FileNotFoundException, IOException {
		return searchCFGSection(filename,section,key,null);
	}

	/**
	 * The key to acquire the data string 1 line, as reading a configuration file, 
	 * respectively, as a separate string using an array of entities.
	 * Valid data stripping the comment and tab and space is, 
	 * data which is delimited by Tab and left are Vectot in the key in the right.
	 * Only the key which is coincident to, it is cut out as a return value. 
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @param key key comparison
 	 * @param filecoding Configuration file character code system 
	 * @return data in the appropriate key, the original key if the key is not obtained
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static String searchCFGSection(String filename, String section, String key, String filecoding) throws FileNotFoundException, IOException {
		String tmp;
		// The key itself is the fallback result, so a missing key cannot be told apart from a
		// value equal to the key.
		String ret = key;

		BufferedReader fr = setReader(filename, filecoding);
		fr=movetoSection(fr,section);
		// section not found, the reader is already closed
		if (fr == null) {
			return ret;
		}
		
		while ((tmp = fr.readLine()) != null) {
			// EOF while the next section
            if (tmp.indexOf('[') == 0 && tmp.lastIndexOf(']') == tmp.length() - 1) {
                break;
            }
            			
            tmp = deleteComment(tmp);
            
			if (tmp.length() != 0) {
				String[] division = Tool.divide(tmp, SPLIT);
				// If no key, not employed
				if (!division[0].equals("")) {
					// The first line whose key matches by equalsWild wins, and reading stops
					// there.
					if (Tool.equalsWild(division[0], key)) {
						ret = division[1];
						break;
					}
				}
			}
		}

		fr.close();
		return ret;
	}

	/**
	 * Only the data contained in the category can obtain array of character list.
	 * Data is not deleted data following the comment, Tab and character data before the middle. 
	 * It is considered always Crlf at the end of the data.
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @return data string 
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static String readCFGSectionString(String filename, String section) throws FileNotFoundException, IOException {
		return readCFGSectionString(filename, section, null);
	}

	/**
	 * Only the data contained in the category can obtain array of character list.
	 * Data is not deleted data following the comment, Tab and character data before the middle. 
	 * It is considered always Crlf at the end of the data.
	 * @param filename Configuration file name
	 * @param section Registered in the category name (without [])
	 * @param filecoding Configuration file character code system 
	 * @return  data string 
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static String readCFGSectionString(String filename, String section, String filecoding) throws FileNotFoundException, IOException {
		String tmp;
		String ret = "";

		BufferedReader fr = setReader(filename, filecoding);
		fr=movetoSection(fr,section);
		// section not found, the reader is already closed
		if (fr == null) {
			// A missing section gives "" just like an empty one.
			return "";
		}

		while ((tmp = fr.readLine()) != null) {
			// EOF while the next section
            if (tmp.indexOf('[') == 0 && tmp.lastIndexOf(']') == tmp.length() - 1) {
                break;
            }
			
            // Comments and surrounding blanks are stripped here too, and lines left empty are
            // skipped.
            tmp=deleteComment(tmp);
            
			if(tmp.length()>0) {
				// Each kept line ends with "\r\n", e.g. lines "a" and "b" give "a\r\nb\r\n".
				ret = ret + tmp + "\r\n";
			}
		}

		fr.close();
		return ret;
	}

	/**
	 * Set up the class in order to read the file.
	 * @param filename Configuration file name
	 * @param filecoding character code system 
	 * @return BufferedReader corresponding to the character code system
	 * @exception java.io.FileNotFoundException Configuration files are not present 
	 */
	private static BufferedReader setReader(String filename, String filecoding) throws FileNotFoundException {
		BufferedReader br;

		// null selects the platform default charset.
		if(filecoding==null) {
			br=new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		}else {
			try {
				br=new BufferedReader(new InputStreamReader(new FileInputStream(filename),filecoding));
			}catch(UnsupportedEncodingException e) {
				// An unknown encoding name falls back to the platform default instead of failing.
				br=new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
			}
		}
		return br;
	}

	/**
	 * Moves the reader to the line following the section header.
	 * @param br BufferedReader to shift
	 * @param section category name to shift
	 * @return BufferedReader moved the data "section", or null (reader closed) if the section is not found
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	private static BufferedReader movetoSection(BufferedReader br, String section) throws IOException {
		String tmp;

		while((tmp = br.readLine()) != null) {
			// The header must match exactly, with no trimming, so " [name]" or "[name] ;x" is not
			// found.
			if(tmp.equals("[" + section + "]")) {
				return br;
			}
		}
		// The reader is closed here, so callers must not close a null result.
		br.close();
		return null;
	}

	/**
	 * To eliminate the COMMENT string for obtaining a file
	 * data data obtained from separators and the space to remove the tab
	 * @param data the character string to process
	 * @return the character string after comment was completed
	 */
	public static String deleteComment(String data) {
		// Example: "  key\tval ; note" becomes "key\tval". A line that starts with ';' becomes "".
		int split = data.indexOf(COMMENT);
		if(split>=0) {
			data=data.substring(0,split).trim();
		}else {
			data=data.trim();
		}
		return data;
	}

	/**
	 * Divide the file into a character row. 
	 * Crlf is deleted at the end of the string.
	 * @param filename file to be acquired
	 * @return character line of the file
	 * @exception java.io.FileNotFoundException Configuration files are not present
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static String[] fileSplit(String filename, String filecoding) throws FileNotFoundException,IOException {
		ArrayList tmp = new ArrayList();
		BufferedReader infile=setReader(filename, filecoding);
		String get;

		// readLine drops the line terminators. Blank and comment lines are kept as they are.
		while ((get = infile.readLine()) != null) {
			tmp.add(get);
		}
		infile.close();

		String[] ret = new String[tmp.size()];
		tmp.toArray(ret);

		return ret;
	}

	/**
	 * Sub-divide the file set. 
	 * Crlf is deleted at the end of the string. 
	 * @param filename file to be acquired
	 * @return character line of the file
	 * @exception java.io.FileNotFoundException Configuration files are not present
	 * @exception java.io.IOException Errors occurred in reading of Configuration files
	 */
	public static String[] fileSplit(String filename) throws FileNotFoundException,IOException {
		return fileSplit(filename, null);
	}
}
