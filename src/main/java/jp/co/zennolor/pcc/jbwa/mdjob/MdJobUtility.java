/*
 * Maps MD type numbers to type names and back, and builds the matching MdData object from a
 * string, from bytes, or as a default value. The three getMdData factories share the same type
 * list, and BYTE is split by length: a 4-byte BYTE becomes MdIpAddress and any other BYTE becomes
 * MdByte. ASCII and VOID are the types given a length; the rest are built without one. An
 * unrecognized type gives -1 from stringToInt, null from intToString and null from each getMdData,
 * so callers must check.
 */
package jp.co.zennolor.pcc.jbwa.mdjob;

/**
 * MediaLibStandard で示している、ジョブ構造を扱うためのメソッドを定義します。
 * 
 */
public class MdJobUtility {
    /**
     * コンストラクタ
     */
    private MdJobUtility() {
    }

    /**
     * 文字列で示しているタイプに対応したタイプ数値を返します。
     * 
     * @param type
     *            MDタイプ名称
     * @return MDタイプ番号
     */
    public static int stringToInt(String type) {
        // For LONG, RATIONAL and SBYTE the name and number come from the constants in their
        // classes, 4, 5 and 6.
        int ret;
        // type must not be null, since this first comparison calls equals on it; the later
        // comparisons put the literal first.
        if (type.equals("BYTE")) {
            ret = 1;
        } else if ("BYTE".equals(type)) {
            ret = 1;
        } else if ("ASCII".equals(type)) {
            ret = 2;
        } else if ("SHORT".equals(type)) {
            ret = 3;
        } else if (MdLong.MDNAME.equals(type)) {
            ret = MdLong.MDTYPE;
        } else if (MdRational.MDNAME.equals(type)) {
            ret = MdRational.MDTYPE;
        } else if (MdSbyte.MDNAME.equals(type)) {
            ret = MdSbyte.MDTYPE;
        } else if ("UNDEFINE".equals(type)) {
            ret = 7;
        } else if ("SSHORT".equals(type)) {
            ret = 8;
        } else if ("SLONG".equals(type)) {
            ret = 9;
        } else if ("SRATIONAL".equals(type)) {
            ret = 10;
        } else if ("FLOAT".equals(type)) {
            ret = 11;
        } else if ("DOUBLE".equals(type)) {
            ret = 12;
        } else if ("DATEANDTIME8".equals(type)) {
            ret = 13;
        } else if ("DATEANDTIME11".equals(type)) {
            ret = 14;
        } else if ("VOID".equals(type)) {
            ret = 16385;
        } else {
            // Any other name, including one in different letter case, gives -1.
            ret = -1;
        }
        return ret;
    }

    /**
     * タイプ数値に対応した文字列のタイプを返します。
     * 
     * @param type
     *            MDタイプ番号
     * @return MDタイプ名称
     */
    public static String intToString(int type) {
        // Inverse of stringToInt: for every name that method recognizes,
        // intToString(stringToInt(name)) returns the same name.
        String ret;
        if (type == 1) {
            ret = "BYTE";
        } else if (type == 1) {
            ret = "BYTE";
        } else if (type == 2) {
            ret = "ASCII";
        } else if (type == 3) {
            ret = "SHORT";
        } else if (type == MdLong.MDTYPE) {
            ret = MdLong.MDNAME;
        } else if (type == MdRational.MDTYPE) {
            ret = MdRational.MDNAME;
        } else if (type == MdSbyte.MDTYPE) {
            ret = MdSbyte.MDNAME;
        } else if (type == 7) {
            ret = "UNDEFINE";
        } else if (type == 8) {
            ret = "SSHORT";
        } else if (type == 9) {
            ret = "SLONG";
        } else if (type == 10) {
            ret = "SRATIONAL";
        } else if (type == 11) {
            ret = "FLOAT";
        } else if (type == 12) {
            ret = "DOUBLE";
        } else if (type == 13) {
            ret = "DATEANDTIME8";
        } else if (type == 14) {
            ret = "DATEANDTIME11";
        } else if (type == 16385) {
            ret = "VOID";
        } else {
            // Any other number gives null; MdJobStructure.valueOf passes that on to getMdData,
            // which then returns null.
            ret = null;
        }
        return ret;
    }

    /**
     * MDデータを文字列データから取得します。
     * 
     * @param type
     *            MDタイプ名称
     * @param length
     *            MDデータ長
     * @param data
     *            MDデータの文字列
     * @return 対応したMDデータ
     */
    public static MdData getMdData(String type, int length, String data) {
        // Builds a value from its text form; parsing the text is left to each type's constructor.
        MdData ret;
        if ("BYTE".equals(type) && length == 4) {
            // A BYTE of length 4 is read as MdIpAddress text, while BYTE with length 2, for
            // example, gives MdByte.
            ret = new MdIpAddress(data);
        } else if ("BYTE".equals(type)) {
            ret = new MdByte(data);
        } else if ("ASCII".equals(type)) {
            // ASCII receives the length along with the text.
            ret = new MdAscii(data, length);
        } else if ("SHORT".equals(type)) {
            ret = new MdShort(data);
        } else if (MdLong.MDNAME.equals(type)) {
            ret = new MdLong(data);
        } else if (MdRational.MDNAME.equals(type)) {
            ret = new MdRational(data);
        } else if (MdSbyte.MDNAME.equals(type)) {
            ret = new MdSbyte(data);
        } else if ("UNDEFINE".equals(type)) {
            ret = new MdUndefine(data);
        } else if ("SSHORT".equals(type)) {
            ret = new MdSshort(data);
        } else if ("SLONG".equals(type)) {
            ret = new MdSlong(data);
        } else if ("SRATIONAL".equals(type)) {
            ret = new MdSrational(data);
        } else if ("FLOAT".equals(type)) {
            ret = new MdFloat(data);
        } else if ("DOUBLE".equals(type)) {
            ret = new MdDouble(data);
        } else if ("DATEANDTIME8".equals(type)) {
            ret = new MdDateAndTime8(data);
        } else if ("DATEANDTIME11".equals(type)) {
            ret = new MdDateAndTime11(data);
        } else if ("VOID".equals(type)) {
            // VOID is built from the length alone, and data is ignored.
            ret = new MdVoid(length);
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * MDデータをデータ(Byte[])として取得します。
     * 
     * @param type
     *            MDタイプ番号
     * @param data
     *            MDデータ
     * @return 対応したMDデータ
     */
    public static MdData getMdData(int type, byte[] data) {
        // Builds a value from raw bytes, such as the fields cut out by
        // MdJobStructure.setJobStructure; the size of data is the only length information.
        MdData ret;
        // The 4-byte choice here depends on data.length, not on a definition length; null data
        // with type 1 falls through to MdByte.
        if (type == 1 && data != null && data.length == 4) {
            ret = new MdIpAddress(data);
        } else if (type == 1) {
            ret = new MdByte(data);
        } else if (type == 2) {
            ret = new MdAscii(data);
        } else if (type == 3) {
            ret = new MdShort(data);
        } else if (type == MdLong.MDTYPE) {
            ret = new MdLong(data);
        } else if (type == MdRational.MDTYPE) {
            ret = new MdRational(data);
        } else if (type == MdSbyte.MDTYPE) {
            ret = new MdSbyte(data);
        } else if (type == 7) {
            ret = new MdUndefine(data);
        } else if (type == 8) {
            ret = new MdSshort(data);
        } else if (type == 9) {
            ret = new MdSlong(data);
        } else if (type == 10) {
            ret = new MdSrational(data);
        } else if (type == 11) {
            ret = new MdFloat(data);
        } else if (type == 12) {
            ret = new MdDouble(data);
        } else if (type == 13) {
            ret = new MdDateAndTime8(data);
        } else if (type == 14) {
            ret = new MdDateAndTime11(data);
        } else if (type == 16385) {
            ret = new MdVoid(data);
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * 初期状態のMDデータを取得します。
     * 
     * @param type
     *            MDタイプ番号
     * @param length
     *            MDデータレングス
     * @return 対応したMDデータ
     */
    public static MdData getMdData(int type, int length) {
        // Builds a default value for a type, as MdJobStructure.init uses it for each definition
        // row.
        MdData ret;
        // Type 1 with length 4 gives MdIpAddress, as in the other two factories, so a default and
        // a parsed 4-byte BYTE field are the same class.
        if (type == 1 && length == 4) {
            ret = new MdIpAddress();
        } else if (type == 1) {
            ret = new MdByte();
        } else if (type == 2) {
            // ASCII and VOID are the types given the length here; the other defaults are built
            // without it.
            ret = new MdAscii(length);
        } else if (type == 3) {
            ret = new MdShort();
        } else if (type == MdLong.MDTYPE) {
            ret = new MdLong();
        } else if (type == MdRational.MDTYPE) {
            ret = new MdRational();
        } else if (type == MdSbyte.MDTYPE) {
            ret = new MdSbyte();
        } else if (type == 7) {
            ret = new MdUndefine();
        } else if (type == 8) {
            ret = new MdSshort();
        } else if (type == 9) {
            ret = new MdSlong();
        } else if (type == 10) {
            ret = new MdSrational();
        } else if (type == 11) {
            ret = new MdFloat();
        } else if (type == 12) {
            ret = new MdDouble();
        } else if (type == 13) {
            ret = new MdDateAndTime8();
        } else if (type == 14) {
            ret = new MdDateAndTime11();
        } else if (type == 16385) {
            ret = new MdVoid(length);
        } else {
            // Unknown numbers give null, which MdJobStructure.init(MdJobDefinition) stores as a
            // null entry.
            ret = null;
        }
        return ret;
    }
}
