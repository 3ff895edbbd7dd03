/*
 * Finds localized variants of a file in one folder, named base_ll or base_ll_CC followed by an
 * extension. getFiles lists matching names through NameFilter, getLocaleList turns those names
 * back into Locale objects, and getFile picks the best existing name for a locale. The static
 * getLocaleFiles scans a folder and groups its localized files into one LocaleFile per base name
 * and extension, using equals to drop duplicates.
 */
package jp.co.zennolor.pcc.jbwa.web;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.zennolor.pcc.jbwa.etc.NameFilter;

public class LocaleFile {
    private File folder;
    private String filename;
    private String ext;
    /**
     * Locale-code pattern: two lowercase letters, then optionally an underscore and up to two
     * uppercase letters, so ja and ja_JP both fit.
     */
    private static String REGEX = "[a-z][a-z]_?[A-Z]?[A-Z]?";

    public LocaleFile(File folder_in, String filename_in, String ext_in) {
        folder = folder_in;
        // Null name and extension become empty strings so the name concatenations below never
        // insert the text null.
        if (filename_in == null) {
            filename = "";
        } else {
            filename = filename_in;
        }
        if (ext_in == null) {
            ext = "";
        } else {
            ext = ext_in;
        }
    }

    public Locale[] getLocaleList() {
        String[] files = getFiles();
        int start = 0;
        // Skips the base name and its underscore; with filename messages the code starts at index
        // 9.
        if (filename.length() != 0) start = filename.length() + 1;

        Locale[] ret = new Locale[files.length];
        for (int i = 0;i < ret.length;i++) {
            String lang = null;
            if ((ext == null) || (ext.length() == 0)) {
                lang = files[i].substring(start, files[i].length());
            } else {
                // The code ends where the extension first appears. For messages_ja_JP.properties,
                // dot is 14 and lang is ja_JP, which has five characters and becomes language ja
                // with country JP; anything else, such as ja, is used whole as the language.
                int dot = files[i].indexOf(ext);
                lang = files[i].substring(start, dot);
            }
            if (lang.length() == 5) {
                ret[i] = new Locale(lang.substring(0,2), lang.substring(3,5));
            } else {
                ret[i] = new Locale(lang);
            }
        }
        return ret;
    }

    public String[] getFiles() {
        NameFilter filter = null;
        // Without a base name the pattern begins directly with the locale code; otherwise it is
        // base name, underscore, code and extension, with the extension inserted into the pattern
        // as given.
        if (filename.length() == 0) {
            filter = new NameFilter(new StringBuffer().append(REGEX).append(ext).toString());
        } else {
            filter = new NameFilter(new StringBuffer().append(filename).append("_").append(REGEX).append(ext).toString());
        }
        return folder.list(filter);
    }

    /**
     * filenameとlocale情報からリソースバンドルIDを取得する
     *
     * 上手く取得できなかった場合nullを返却する
     */
    public String getFile(Locale locale) {
        return getFile(locale.getLanguage(), locale.getCountry());
    }
    /**
     * Tries base_language_country, then base_language, then base alone, each plus the extension,
     * and returns only the file name of the first that exists. For ja_JP these are
     * messages_ja_JP.properties, messages_ja.properties and messages.properties, else null.
     */
    public String getFile(String language, String country) {
        File full = new File(folder, new StringBuffer().append(filename)
                                                       .append("_")
                                                       .append(language)
                                                       .append("_")
                                                       .append(country)
                                                       .append(ext)
                                                       .toString());
        if (full.exists()) return full.getName();

        File lang = new File(folder, new StringBuffer().append(filename)
                                                       .append("_")
                                                       .append(language)
                                                       .append(ext)
                                                       .toString());
        if (lang.exists()) return lang.getName();

        File def = new File(folder, new StringBuffer().append(filename)
                                                      .append(ext)
                                                      .toString());
        if (def.exists()) return def.getName();
        return null;
    }

    public static LocaleFile[] getLocaleFiles(File in) {
        return getLocaleFiles(in, ".*");
    }
    public static LocaleFile[] getLocaleFiles(File in, String ext) {
        NameFilter filter = new NameFilter(new StringBuffer().append(".+_").append(REGEX).append(ext).toString());
        String[] files = in.list(filter);

        ArrayList retarray = new ArrayList();
        for (int i = 0;i < files.length;i++) {
            // Splitting once on underscore plus locale code yields the base name and the remaining
            // suffix, e.g. messages and .properties. That literal suffix becomes the extension, so
            // every locale of one base and suffix maps to one equal LocaleFile.
            String[] split = files[i].split(new StringBuffer().append("_").append(REGEX).toString(), 2);
            LocaleFile localefile = new LocaleFile(in, split[0], split[1]);
            if (! retarray.contains(localefile)) {
                retarray.add(localefile);
            }
        }

        LocaleFile[] ret = new LocaleFile[retarray.size()];
        retarray.toArray(ret);
        return ret;
    }

    /**
     * Equal when folder, base name and extension all match, with two nulls counting as a match.
     */
    public boolean equals(Object in) {
        if (! (in instanceof LocaleFile)) return false;
        LocaleFile o = (LocaleFile)in;

        if (folder == null) {
            if (o.folder != null) return false;
        } else if (!folder.equals(o.folder)) return false;
        if (filename == null) {
            if (o.filename != null) return false;
        } else if (!filename.equals(o.filename)) return false;
        if (ext == null) {
            if (o.ext != null) return false;
        } else if (!ext.equals(o.ext)) return false;
        return true;
    }

    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append("folder=");
        ret.append(folder.toString());
        ret.append(" filename=");
        ret.append(filename);
        ret.append(" ext=");
        ret.append(ext);
        return ret.toString();
    }
}
