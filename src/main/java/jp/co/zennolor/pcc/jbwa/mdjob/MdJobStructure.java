/*
 * Holds a device structure as two parallel vectors, tag IDs stored as decimal strings and MdData
 * values at the same indices, and converts it to and from byte and CSV forms. A structure is
 * filled in one of three ways: from an MdJobDefinition with default values or with values cut from
 * a data byte array, from a combined header, definition and data array, or row by row from CSV
 * text. Entries are found by tag plus a 1-based occurrence count, so one tag may appear more than
 * once. getJobDefinition rebuilds a definition from the current entries with running offsets, and
 * getByteJobTrap writes the combined form that the byte-array constructor reads.
 */
package jp.co.zennolor.pcc.jbwa.mdjob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import jp.co.zennolor.pcc.jbwa.etc.Csv;
import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * MediaLib Standard に従ったデバイス構造の処理クラスです。
 * 「MdJobDefinition」と「MdJobDefinition にしたがったバイト列」により構成します。
 * 
 * <p>
 * このドキュメントの説明では MediaLib Standard で定義された「ジョブ」を「デバイス」と同義であるものとして扱います。
 * </p>
 */
public class MdJobStructure {
    /** ヘッダの長さ **/
    private static final int HEADERLENGTH = 2;

    /** デバイス定義タグ順 **/
    private Vector tag_order = new Vector();
    /** デバイス構造 **/
    private Vector job_structure = new Vector();

    /**
     * インスタンスを構築します。
     */
    public MdJobStructure() {
    }

    /**
     * MdJobDefinition に従って、初期化された MdJobStructure を作成します。
     * 
     * @param mjd
     *            デバイス構造定義
     */
    public MdJobStructure(MdJobDefinition mjd) {
        this();
        // Fills one default-valued entry per definition row, in definition order.
        init(mjd);
    }

    /**
     * mdjd で示されたデバイス構造定義にしたがって MdJobStructure を構築します。
     * 
     * @param mjd
     *            デバイス構造定義
     * @param device_structure
     *            MDJobDefinition にしたがったデバイス構造のバイト列
     */
    public MdJobStructure(MdJobDefinition mjd, byte[] device_structure) {
        this();
        // A null byte array yields default values; a byte array too short for all fields keeps
        // only the fields read before the shortfall.
        setJobStructure(mjd, device_structure);
    }

    /**
     * MediaLib Standard のデバイス構造バイト列から構築を行います。
     * 
     * @param bytes
     *            MediaLib Standard に従ったデバイス構造バイト列
     */
    public MdJobStructure(byte[] bytes) {
        // Expected layout is a HEADERLENGTH-byte entry count, then 8 definition bytes per entry,
        // then the field data back to back; input too short for the header or the definition
        // leaves an empty structure.
        this();
        // 長さチェック
        if (bytes == null || bytes.length < HEADERLENGTH) {
            return;
        }
        int size = (int) Tool.bytesToLong(bytes, 0, HEADERLENGTH, true);
        // Example: a count of 3 needs at least 2 + 3 * 8 = 26 bytes before any field data is read.
        if (bytes.length < HEADERLENGTH + size * 8) {
            return;
        }
        byte[] defbytes = Tool.subbytes(bytes, HEADERLENGTH, size * 8);
        MdJobDefinition def = new MdJobDefinition(defbytes);
        // Everything after the definition is field data, which setJobStructure cuts up by the
        // lengths in the definition.
        byte[] databytes = Tool.subbytes(bytes, HEADERLENGTH + defbytes.length, bytes.length - defbytes.length - HEADERLENGTH);
        setJobStructure(def, databytes);
    }

    /**
     * 設定されたジョブデータを元のデータ構造のまま、全て初期状態のデータにします。
     */
    synchronized public void init() {
        for (int i = 0; i < this.size(); i++) {
            // Tags, order, types and lengths are kept; each value is replaced by a fresh default
            // from getMdData(type, length).
            this.job_structure.set(i, MdJobUtility.getMdData(((MdData) this.job_structure.get(i)).getType(), ((MdData) this.job_structure.get(i)).getLength()));
        }
    }

    /**
     * MdJobDefinition に従って、初期化された MdJobStructure を作成します。
     * 
     * @param mjd
     *            デバイス構造定義
     */
    private void init(MdJobDefinition mjd) {
        // Clearing first makes the result depend only on mjd, even when setJobStructure calls this
        // on a filled structure.
        this.clear();
        for (int i = 0; i < mjd.size(); i++) {
            // Tags are kept as strings; getTagIndex and getTagCount match on String.valueOf(tag),
            // and getTagByIndex and getJobDefinition parse them back.
            this.tag_order.add(String.valueOf(mjd.getTagID(i)));
            this.job_structure.add(MdJobUtility.getMdData(mjd.getType(i), mjd.getLength(i)));
        }
    }

    /**
     * このデバイス構造をクリア（初期化）します。
     */
    synchronized public void clear() {
        this.tag_order.clear();
        this.job_structure.clear();
    }

    /**
     * このデバイス構造のMdJobDefinition を取得します。
     * 
     * @return デバイス構造定義
     */
    synchronized public MdJobDefinition getJobDefinition() {
        // Offsets start at 0, so they are positions within the field data alone, without any
        // header.
        return getJobDefinition(0);
    }

    /**
     * オフセットを元にこのデバイス構造の MdJobDefinition を取得します。
     * 
     * @param offset
     *            オフセットの初期値
     * @return デバイス構造定義
     */
    synchronized public MdJobDefinition getJobDefinition(int offset) {
        // Each row holds tag, type, length and offset, in that order, for the MdJobDefinition
        // constructor.
        int[][] setdata = new int[this.size()][4];
        for (int i = 0; i < this.size(); i++) {
            setdata[i][0] = Integer.parseInt((String) this.tag_order.get(i));
            setdata[i][1] = ((MdData) this.job_structure.get(i)).getType();
            setdata[i][2] = ((MdData) this.job_structure.get(i)).getLength();
            setdata[i][3] = offset;

            // Offsets accumulate by field length: lengths 4, 8 and 1 from offset 0 give offsets 0,
            // 4 and 12.
            offset += setdata[i][2];
        }
        MdJobDefinition ret = new MdJobDefinition(setdata);
        return ret;
    }

    /**
     * このデバイス構造 に 定義及び デバイス構造 を 設定します。
     * 
     * @param mjd
     *            デバイス構造定義
     * @param device_structure
     *            デバイス構造バイト列
     */
    synchronized public void setJobStructure(MdJobDefinition mjd, byte[] device_structure) {
        // 引数チェック
        if (device_structure == null) {
            // 構造だけ合わせて返す。
            init(mjd);
            return;
        }

        // Existing entries are dropped before reading, so entries come only from mjd and the
        // bytes.
        this.clear();
        // 文字列の変換
        ByteArrayInputStream input = new ByteArrayInputStream(device_structure);
        try {
            for (int i = 0; i < mjd.size(); i++) {
                // Each field takes exactly the definition's length from the stream, in definition
                // order.
                byte[] ds_tmp = new byte[mjd.getLength(i)];
                int readbytes = input.read(ds_tmp, 0, mjd.getLength(i));
                // When the bytes run out, read returns fewer bytes or -1 at the end, so the method
                // stops and the fields already added stay in the structure.
                if (readbytes < mjd.getLength(i)) {
                    input.close();
                    return;
                }
                // Tag and value are appended as a pair, keeping both vectors aligned.
                this.addJobData(mjd.getTagID(i), MdJobUtility.getMdData(mjd.getType(i), ds_tmp));
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * デバイス構造データ部の取得をインデックスで行います。
     * 
     * @param index
     *            デバイス構造インデックス
     * @return インデックスに対応したデータ
     */
    synchronized public MdData getJobDataByIndex(int index) {
        // Returns a clone, so changing the result does not change this structure.
        return (MdData) ((MdData) this.job_structure.get(index)).clone();
    }

    /**
     * タグインデックスの取得をインデックスで行います。
     * 
     * @param index
     *            デバイス構造インデックス
     * @return インデックスに対応したタグID
     */
    synchronized public int getTagByIndex(int index) {
        return (Integer.parseInt((String) this.tag_order.get(index)));
    }

    /**
     * デバイス構造データ部の取得を行います。
     * 
     * @param tag
     *            タグID
     * @return タグIDに対応したデータ
     */
    synchronized public MdData getJobData(int tag) {
        return getJobData(tag, 1);
    }

    /**
     * デバイス構造データ部の取得を行います。
     * 
     * @param tag
     *            タグID
     * @param tagcount
     *            タグの順序（1-）
     * @return タグID順序に対応したデータ
     */
    synchronized public MdData getJobData(int tag, int tagcount) {
        // Returns null when the tag, or the requested occurrence of it, is absent.
        int index = getTagIndex(tag, tagcount);
        if (index < 0) {
            return null;
        }
        // Unlike getJobDataByIndex, this returns the stored object itself, so changes to it show
        // in this structure.
        return (MdData) this.job_structure.get(index);
    }

    /**
     * デバイス構造データ部の設定を行います。
     * 
     * @param tag
     *            タグID
     * @param value
     *            変更後の値
     */
    synchronized public void setJobData(int tag, MdData value) {
        setJobData(tag, 1, value);
    }

    /**
     * デバイス構造データ部の設定を行います。
     * 
     * @param tag
     *            タグID
     * @param value
     *            変更後の値
     * @param tagcount
     *            タグの順序（1-）
     */
    synchronized public void setJobData(int tag, int tagcount, MdData value) {
        // A missing tag or occurrence is ignored; no entry is added.
        int index = getTagIndex(tag, tagcount);
        if (index < 0) {
            return;
        }
        // The new value replaces the entry whatever its type or length, so later definitions and
        // byte output follow the new value.
        this.job_structure.set(index, value);
    }

    /**
     * デバイス構造に データ部のついか を 行います。
     * 
     * @param tag
     *            タグID
     * @param value
     *            変更後の値
     */
    synchronized public void addJobData(int tag, MdData value) {
        // Both vectors grow together so index i still pairs tag and value.
        this.tag_order.addElement(String.valueOf(tag));
        this.job_structure.addElement(value);
        return;
    }

    /**
     * デバイス構造に データ部のついか を 行います。
     * 
     * @param tag
     *            タグID
     * @param value
     *            変更後の値
     * @param index
     *            挿入するインデックス
     */
    synchronized public void addJobData(int tag, int index, MdData value) {
        // An index equal to size() appends at the end; a negative or larger index also appends,
        // through addJobData(tag, value).
        if (index >= 0 && index <= size()) {
            this.tag_order.add(index, String.valueOf(tag));
            this.job_structure.add(index, value);
        } else {
            addJobData(tag, value);
        }
    }

    /**
     * タグ削除を行います。
     * 
     * @param tag
     *            タグID
     */
    synchronized public void removeJobData(int tag) {
        this.removeJobData(tag, 1);
    }

    /**
     * タグ削除を行います。
     * 
     * @param tag
     *            タグID
     * @param tagcount
     *            タグの順序（1-）
     */
    synchronized public void removeJobData(int tag, int tagcount) {
        // Removes only the chosen occurrence: for tags [10, 20, 10], removeJobData(10, 2) removes
        // index 2 and keeps the first 10.
        int index = getTagIndex(tag, tagcount);
        if (index < 0) {
            return;
        }
        this.tag_order.remove(index);
        this.job_structure.remove(index);
    }

    /**
     * デバイス構造データ部の設定を文字列で行います。
     * 
     * @see #setJobData(int, MdData)
     * @param tag
     *            タグID
     * @param data
     *            文字列データ
     */
    synchronized public void setJobData(int tag, String data) {
        setJobData(tag, 1, data);
    }

    /**
     * デバイス構造データ部の設定を文字列で行います。
     * 
     * @see #setJobData(int, int, MdData)
     * @param tag
     *            タグID
     * @param tagcount
     *            タグの順序（1-）
     * @param data
     *            文字列データ
     */
    synchronized public void setJobData(int tag, int tagcount, String data) {
        // Unlike setJobData(int, int, MdData), the existing object is changed in place through
        // setValue, so it keeps its type and the string is parsed by that type.
        int index = getTagIndex(tag, tagcount);
        if (index < 0) {
            return;
        }
        ((MdData) this.job_structure.get(index)).setValue(data);
    }

    /**
     * デバイス構造のバイトデータを返します。
     * 
     * @return MediaLibStandard に従った、デバイス構造バイト列
     */
    synchronized public byte[] getByteJobStructure() {
        // Stays null when there are no entries, since ret is only assigned inside the loop;
        // getByteJobTrap allows for that.
        byte[] ret = null;
        try {
            ByteArrayOutputStream byte_structure = new ByteArrayOutputStream();
            for (int i = 0; i < this.size(); i++) {
                // Field bytes are written back to back in entry order with no separators, as
                // setJobStructure cuts them.
                byte_structure.write(((MdData) this.job_structure.get(i)).toByteArray());
                ret = byte_structure.toByteArray();
            }
            byte_structure.close();
        } catch (IOException e) {
        }
        return ret;
    }

    /**
     * 文字列オブジェクトに従ってデバイス構造を作成します。
     * 
     * @param obj
     *            文字列オブジェクト
     * @return デバイス構造
     */
    public static MdJobStructure valueOf(String obj) {
        // Starts empty and appends one entry per CSV row, without any MdJobDefinition.
        MdJobStructure ret = new MdJobStructure();
        Csv incsv = new Csv(obj);
        // Columns per row are 0 tag, 1 type name or number, 2 length and 3 value, the order getCsv
        // writes; a non-numeric tag or length throws NumberFormatException out of this method.
        for (int i = 0; i < incsv.getRowSize(); i++) {
            // デバイスタイプチェック
            String type = incsv.getValue(i, 1);
            try {
                // A numeric type such as 4 becomes its name, here LONG; an unknown number gives a
                // null name, getMdData then returns null, and that null is added as the entry.
                int intval = Integer.parseInt(type);
                type = MdJobUtility.intToString(intval);
            } catch (NumberFormatException e) {
                // 数字でないのであればそのまま
            }

            // データの追加
            ret.addJobData(Integer.parseInt(incsv.getValue(i, 0)), MdJobUtility.getMdData(type, Integer.parseInt(incsv.getValue(i, 2)), incsv.getValue(i, 3)));
        }
        return ret;
    }

    /**
     * MDJobTrap で の登録を行うためのデータ構造を返します。
     * 
     * @return MDJobTrapのデータ構造
     */
    synchronized public byte[] getByteJobTrap() {
        byte[] ret = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The entry count comes first in HEADERLENGTH bytes, as the byte-array constructor
            // reads it.
            bytes.write(Tool.longToBytes(this.size(), HEADERLENGTH));
            // Offsets here start after the header and the 8-byte-per-entry definition, so with 3
            // entries the first field sits at 2 + 3 * 8 = 26.
            bytes.write(getJobDefinition(HEADERLENGTH + this.size() * 8).getByteDefinition());
            // デバイス構造部の作成
            byte[] structure = getByteJobStructure();
            // An empty structure has no data bytes, so only the header and definition are written.
            if (structure != null) {
                bytes.write(structure);
            }
            ret = bytes.toByteArray();
            bytes.close();
        } catch (IOException e) {
        }
        return ret;
    }

    /**
     * 指定したタグIDがデバイス構造中に存在するか否かを返します。
     * 
     * @param tag
     *            タグID
     * @return 結果
     */
    synchronized public boolean containsTag(int tag) {
        if (this.getTagIndex(tag, 1) < 0) {
            return false;
        }
        return true;
    }

    /**
     * 指定したタグが複数存在した場合の個数を返します。
     * 
     * @param tag
     *            タグID
     * @return 該当件数
     */
    synchronized public int getTagCount(int tag) {
        int time = 0;
        for (int i = 0; i < this.size(); i++) {
            // Matching is by decimal string, as in getTagIndex.
            if (String.valueOf(tag).equals(this.tag_order.get(i))) {
                time++;
            }
        }
        return time;
    }

    /**
     * デバイス構造のサイズ（格納されたデータ数）を取得します。
     * 
     * @return このデバイス構造のサイズ
     */
    synchronized public int size() {
        // Every change adds or removes in both vectors together, so tag_order's size counts the
        // entries.
        return this.tag_order.size();
    }

    /**
     * 何番目のタグIDにあたるかを返します。
     * 
     * @param tag
     *            タグID
     * @param count
     *            同一の Tag が複数ある場合の順序（1-）
     * @return 何番目のデータにあたるか（見つからない場合 -1）
     */
    private int getTagIndex(int tag, int count) {
        // Scans in order, counts matches of tag and returns the index of the count-th match,
        // 1-based. For tags [10, 20, 10], (10, 2) gives 2 and (10, 3) gives -1; a count of 0 or
        // below never matches.
        int time = 0;
        for (int i = 0; i < this.size(); i++) {
            if (String.valueOf(tag).equals(this.tag_order.get(i))) {
                time++;
                if (count == time) {
                    return i;
                }
            }
        }
        return -1;
    }

    /*
     * オブジェクト比較を行います。
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        if (!(other instanceof MdJobStructure)) {
            return false;
        }

        MdJobStructure mjs = (MdJobStructure) other;
        // Vector equality compares element by element, so order matters and MdData values are
        // compared with their own equals.
        if (!this.tag_order.equals(mjs.tag_order)) {
            return false;
        }
        if (!this.job_structure.equals(mjs.job_structure)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Equal structures have equal sizes, so using the size keeps hashCode consistent with
        // equals.
        return this.size();
    }

    /**
     * このデバイス構造を変換して、コンマ文字列として返します。
     * 
     * <pre>
     * タグ1-&gt;MDTYPE名1-&gt;データ1（バイト数） 改行
     * タグ2-&gt;MDTYPE名2-&gt;データ2（バイト数） 改行
     * タグ3-&gt;MDTYPE名3-&gt;データ3（バイト数） 改行
     * ・・・・
     * </pre>
     * 
     * @return カンマ文字列
     */
    public String getCsv() {
        Csv ret = new Csv();
        for (int i = 0; i < this.tag_order.size(); i++) {
            // Each row is tag, type name, length and value string, the column order valueOf reads;
            // each getJobDataByIndex call makes a fresh clone.
            ret.addRow(new String[] {this.tag_order.get(i).toString(),
                    this.getJobDataByIndex(i).getName(),
                    String.valueOf(this.getJobDataByIndex(i).getLength()),
                    this.getJobDataByIndex(i).toString()
            });
        }
        return ret.toString();
    }

    /**
     * オブジェクトを文字列で返します。
     * 
     * @return 文字列
     */
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append("{");
        for (int i = 0; i < this.tag_order.size(); i++) {
            ret.append("[");
            ret.append((String) this.tag_order.get(i));
            ret.append("=");
            // Entries can be null, as valueOf adds them for unknown types.
            if (this.job_structure.get(i) == null) {
                ret.append("null");
            } else {
                ret.append(this.job_structure.get(i).toString());
            }
            ret.append("]");
        }
        ret.append("}");
        return ret.toString();
    }
}
