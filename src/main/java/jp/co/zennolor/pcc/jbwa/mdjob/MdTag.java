/*
 * Translates between tag names and numeric tag ids using two private parallel arrays, NAME and ID,
 * where the entry at index i of one pairs with the entry at index i of the other. getId scans NAME
 * and returns the id at the matching position, and getName scans ID and returns the name at the
 * matching position. Both are static, and the private constructor means the class is only used
 * through them. The pairing rests entirely on order: both arrays must have equal length, and
 * adding, removing or moving an entry in one without the same change in the other shifts every
 * later name onto the wrong id.
 */
package jp.co.zennolor.pcc.jbwa.mdjob;

//======================================================================
// MdTag
/**
 * 【JBWA設計書】 JBWAタグ名定義クラス
 */
//======================================================================
public class MdTag {
    //--------------------------------------------------
    // 定数定義(タグ名)
    //--------------------------------------------------
    private static final String[] NAME = {
        "Mdtag_Tag_Version",			/* 1 */
        "Mdtag_Struct_Version",			/* 2 */
        "Mdtag_User_ID",				/* 11 */
        "Mdtag_User_Name",				/* 12 */
        "Mdtag_User_Password",			/* 13 */
        "Mdtag_User_Permission",		/* 15 */
        "Mdtag_User_Capability",		/* 16 */
        "Mdtag_User_LimitSet",			/* 17 */
        "Mdtag_User_MonoPrintLimit",	/* 20 */
        "Mdtag_User_SimMonoPrintLimit",	/* 21 */
        "Mdtag_User_A4SimMonoPrintLimit",	/* 22 */
        "Mdtag_User_ColorPrintLimit",	/* 25 */
        "Mdtag_User_SimColorPrintLimit",	/* 26 */
        "Mdtag_User_A4SimColorPrintLimit",	/* 27 */
        "Mdtag_User_TotalPrintLimit",	/* 30 */
        "Mdtag_User_SimTotalPrintLimit",	/* 31 */
        "Mdtag_User_A4SimTotalPrintLimit",	/* 32 */
        "Mdtag_Count_TotalMonoPrint",	/* 50 */
        "Mdtag_Count_TotalColorPrint",	/* 51 */
        "Mdtag_Count_TotalSimMonoPrint",		/* 52 */
        "Mdtag_Count_TotalSimColorPrint",		/* 53 */
        "Mdtag_Count_TotalSimCyanPrint",		/* 54 */
        "Mdtag_Count_TotalSimMagentaPrint",		/* 55 */
        "Mdtag_Count_TotalSimYellowPrint",		/* 56 */
        "Mdtag_Count_TotalPrint",		/* 60 */
        "Mdtag_Count_TotalCopyPrint",	/* 61 */
        "Mdtag_Count_TotalPrinterPrint",	/* 62 */
        "Mdtag_Count_TotalFaxRcvPrint",	/* 63 */
        "Mdtag_Count_TotalScan",		/* 65 */
        "Mdtag_Count_TotalCopyScan",	/* 66 */
        "Mdtag_Count_TotalPcScan",		/* 67 */
        "Mdtag_Count_TotalFaxScan",		/* 68 */
        "Mdtag_Count_TotalFaxSnd",		/* 70 */
        "Mdtag_Count_SumFaxSndTime",	/* 71 */
        "Mdtag_Count_TotalSuppliedSheets",		/* 75 */
        "Mdtag_Count_TotalPrintSheets",			/* 76 */
        "Mdtag_Count_TotalA5PrintSheets",		/* 77 */
        "Mdtag_Count_TotalA4PrintSheets",		/* 78 */
        "Mdtag_Count_TotalA3PrintSheets",		/* 79 */
        "Mdtag_Count_TotalB5PrintSheets",		/* 80 */
        "Mdtag_Count_TotalB4PrintSheets",		/* 81 */
        "Mdtag_Count_TotalOtherPrintSheets",	/* 82 */
        "Mdtag_Count_TotalDuplexPrintSheets",	/* 83 */
        "Mdtag_Count_TotalNin1Print",			/* 84 */
        "Mdtag_Count_TotalWastedSheets",		/* 85 */
        "Mdtag_Count_TotalPixelMonoPrint",		/* 86 */
        "Mdtag_Count_TotalPixelColorPrint",		/* 87 */
        "Mdtag_Job_ID",					/* 110 */
        "Mdtag_Job_UserID",				/* 111 */
        "Mdtag_Job_UserName",			/* 112 */
        "Mdtag_Job_Name",				/* 113 */
        "Mdtag_Job_HostName",			/* 114 */
        "Mdtag_Job_Password",			/* 115 */
        "Mdtag_Job_Size",				/* 116 */
        "Mdtag_Job_Kind",				/* 117 */
        "Mdtag_Job_Type",				/* 118 */
        "Mdtag_Job_Condition",			/* 119 */
        "Mdtag_Job_Status",				/* 120 */
        "Mdtag_Job_ChannelType",		/* 121 */
        "Mdtag_Job_StartTime",			/* 122 */
        "Mdtag_Job_EndTime",			/* 123 */
        "Mdtag_Job_StartSysUpTime",			/* 124 */
        "Mdtag_Job_EndSysUpTime",			/* 125 */
        "Mdtag_Job_StartTimeString",		/* 126 */
        "Mdtag_Job_ErrorCode",				/* 127 */
        "Mdtag_Job_InputTray",				/* 128 */
        "Mdtag_Job_OutputTray",				/* 129 */
        "Mdtag_Job_MediaSize",				/* 130 */
        "Mdtag_Job_MediaType",				/* 131 */
        "Mdtag_Job_MediaDescription",	/* 132 */
        "Mdtag_Job_Duplex",				/* 133 */
        "Mdtag_Job_Finishing",			/* 134 */
        "Mdtag_Job_Nup",				/* 135 */
        "Mdtag_Job_ColorMode",			/* 136 */
        "Mdtag_Job_PrintQuality",		/* 137 */
        "Mdtag_Job_TonerSave",			/* 138 */
        "Mdtag_Job_TypeOfData",			/* 139 */
        "Mdtag_Job_SpecifiedCopies",	/* 141 */
        "Mdtag_Job_SpecifiedPages",		/* 142 */
        "Mdtag_Job_PrintCopies",		/* 143 */
        "Mdtag_Job_PrintPages",			/* 144 */
        "Mdtag_Job_PrintMonoPages",		/* 145 */
        "Mdtag_Job_PrintColorPages",	/* 146 */
        "Mdtag_Job_PrintSheets",		/* 147 */
        "Mdtag_Job_PrintSimMonoPages",	/* 148 */
        "Mdtag_Job_PrintSimColorPages",	/* 149 */
        "Mdtag_Job_PrintSimCyanPages",	/* 150 */
        "Mdtag_Job_PrintSimMagentaPages",	/* 151 */
        "Mdtag_Job_PrintSimYellowPages",	/* 152 */
        "Mdtag_Job_TrapHostAddress",	/* 153 */
        "Mdtag_Job_TrapHostPort",		/* 154 */
        "Mdtag_Job_prtMediaLifeCount",	/* 155 */
        "Mdtag_Job_prtMediaPowerOnCount",	/* 156 */
        "Mdtag_Job_ClientID",			/* 157 */
        "Mdtag_Job_DestMailAddress",	/* 158 */
        "Mdtag_Job_MachineTime",		/* 159 */
        "Mdtag_Job_LogCollectedTime",	/* 160 */
        "Mdtag_Job_Info_InputTrays",	/* 161 */
        "Mdtag_Job_Info_PaperUnit",		/* 162 */
        "Mdtag_Job_Info_SpecifiedPaperSize",	/* 163 */
        "Mdtag_Job_Info_SelectedPaperSize",		/* 164 */
        "Mdtag_Job_Info_PaperType",		/* 165 */
        "Mdtag_Job_Info_PaperDescription",		/* 166 */
        "Mdtag_Job_Info_PrintPages",	/* 167 */
        "Mdtag_Job_Info_PrintSheets",	/* 168 */
        "Mdtag_Job_Info_PaperWidth",	/* 169 */
        "Mdtag_Job_Info_PaperLength",	/* 170 */
        "Mdtag_Job_ScanPages",			/* 180 */
        "Mdtag_Job_Fax_ReservedAddresses",	/* 181 */
        "Mdtag_Job_Fax_ProcessedAddresses",	/* 182 */
        "Mdtag_Job_Fax_TotalTransTime",		/* 183 */
        "Mdtag_Job_Fax_TotalSendPages",		/* 184 */
        "Mdtag_Job_Fax_TotalReceivedPages",	/* 185 */
        "Mdtag_Job_Fax_AddressPointer",		/* 186 */
        "Mdtag_Job_Fax_NumberString",		/* 187 */
        "Mdtag_Job_Fax_TransTime",			/* 188 */
        "Mdtag_Job_Fax_TransPages",			/* 189 */
        "Mdtag_Job_Fax_ParentJobId",		/* 190 */
        "Mdtag_Job_Fax_JobStatus",			/* 191 */
        "Mdtag_Job_Log_ID",					/* 192 */
        "Mdtag_Job_Fax_Log_ID",				/* 193 */
        "Mdtag_Job_Fax_Retry_Count",		/* 194 */
        "Mdtag_Job_Fax_StartTime",			/* 195 */
        "Mdtag_Job_Fax_EndTime",			/* 196 */
        "Mdtag_Fax_Route_EntryNumber",		/* 301 */
        "Mdtag_Fax_Route_StationName",		/* 302 */
        "Mdtag_Fax_Route_StationAddress",	/* 303 */
        "Mdtag_Fax_Route_RoutingSubAddress",	/* 304 */
        "Mdtag_Fax_Route_RoutingIDNumber",	/* 305 */
        "Mdtag_Trap_Timeout",				/* 501 */
        "Mdtag_Trap_TimeoutThreshold",		/* 502 */
        "Mdtag_Trap_AlertIpAddress",		/* 503 */
        "Mdtag_Trap_AlertPort",				/* 504 */
        "Mdtag_Trap_Spooler",				/* 505 */
        "Mdtag_Trap_ScopeStartIndex",		/* 506 */
        "Mdtag_Trap_ScopeDirection",		/* 507 */
        "Mdtag_Trap_ScopeNum",				/* 508 */
        "Mdtag_Trap_ScopeContent",			/* 509 */
        "Mdtag_Trap_IpAddress",				/* 510 */
        "Mdtag_Trap_Port",					/* 511 */
        "Mdtag_Trap_SendTrigger",			/* 512 */
        "Mdtag_Trap_SendInterval",			/* 513 */
        "Mdtag_Trap_DataMaxSize",			/* 514 */
        "Mdtag_Trap_DataCompression",		/* 515 */
        "Mdtag_Host_Name",					/* 1001 */
        "Mdtag_Location_Name",				/* 1002 */
    };
	
    //--------------------------------------------------
    // 定数定義(タグ値)
    //--------------------------------------------------
    private static final int[] ID ={
        0x0001,         /* 1   */
        0x0002,         /* 2   */
        0x000b,         /* 11  */
        0x000c,         /* 12  */
        0x000d,         /* 13  */
        0x000f,         /* 15  */
        0x0010,         /* 16  */
        0x0011,         /* 17  */
        0x0014,         /* 20  */
        0x0015,         /* 21  */
        0x0016,         /* 22  */
        0x0019,         /* 25  */
        0x001a,         /* 26  */
        0x001b,         /* 27  */
        0x001e,         /* 30  */
        0x001f,         /* 31  */
        0x0020,         /* 32  */
        0x0032,         /* 50  */
        0x0033,         /* 51  */
        0x0034,         /* 52  */
        0x0035,         /* 53  */
        0x0036,         /* 54  */
        0x0037,         /* 55  */
        0x0038,         /* 56  */
        0x003c,         /* 60  */
        0x003d,         /* 61  */
        0x003e,         /* 62  */
        0x003f,         /* 63  */
        0x0041,         /* 65  */
        0x0042,         /* 66  */
        0x0043,         /* 67  */
        0x0044,         /* 68  */
        0x0046,         /* 70  */
        0x0047,         /* 71  */
        0x004b,         /* 75  */
        0x004c,         /* 76  */
        0x004d,         /* 77  */
        0x004e,         /* 78  */
        0x004f,         /* 79  */
        0x0050,         /* 80  */
        0x0051,         /* 81  */
        0x0052,         /* 82  */
        0x0053,         /* 83  */
        0x0054,         /* 84  */
        0x0055,         /* 85  */
        0x0056,         /* 86  */
        0x0057,         /* 87  */
        0x006e,         /* 110 */
        0x006f,         /* 111 */
        0x0070,         /* 112 */
        0x0071,         /* 113 */
        0x0072,         /* 114 */
        0x0073,         /* 115 */
        0x0074,         /* 116 */
        0x0075,         /* 117 */
        0x0076,         /* 118 */
        0x0077,         /* 119 */
        0x0078,         /* 120 */
        0x0079,         /* 121 */
        0x007a,         /* 122 */
        0x007b,         /* 123 */
        0x007c,         /* 124 */
        0x007d,         /* 125 */
        0x007e,         /* 126 */
        0x007f,         /* 127 */
        0x0080,         /* 128 */
        0x0081,         /* 129 */
        0x0082,         /* 130 */
        0x0083,         /* 131 */
        0x0084,         /* 132 */
        0x0085,         /* 133 */
        0x0086,         /* 134 */
        0x0087,         /* 135 */
        0x0088,         /* 136 */
        0x0089,         /* 137 */
        0x008a,         /* 138 */
        0x008b,         /* 139 */
        0x008d,         /* 141 */
        0x008e,         /* 142 */
        0x008f,         /* 143 */
        0x0090,         /* 144 */
        0x0091,         /* 145 */
        0x0092,         /* 146 */
        0x0093,         /* 147 */
        0x0094,         /* 148 */
        0x0095,         /* 149 */
        0x0096,         /* 150 */
        0x0097,         /* 151 */
        0x0098,         /* 152 */
        0x0099,         /* 153 */
        0x009a,         /* 154 */
        0x009b,         /* 155 */
        0x009c,         /* 156 */
        0x009d,         /* 157 */
        0x009e,         /* 158 */
        0x009f,         /* 159 */
        0x00a0,         /* 160 */
        0x00a1,         /* 161 */
        0x00a2,         /* 162 */
        0x00a3,         /* 163 */
        0x00a4,         /* 164 */
        0x00a5,         /* 165 */
        0x00a6,         /* 166 */
        0x00a7,         /* 167 */
        0x00a8,         /* 168 */
        0x00a9,         /* 169 */
        0x00aa,         /* 170 */
        0x00b4,         /* 180 */
        0x00b5,         /* 181 */
        0x00b6,         /* 182 */
        0x00b7,         /* 183 */
        0x00b8,         /* 184 */
        0x00b9,         /* 185 */
        0x00ba,         /* 186 */
        0x00bb,         /* 187 */
        0x00bc,         /* 188 */
        0x00bd,         /* 189 */
        0x00be,         /* 190 */
        0x00bf,         /* 191 */
        0x00c0,         /* 192 */
        0x00c1,         /* 193 */
        0x00c2,         /* 194 */
        0x00c3,         /* 195 */
        0x00c4,         /* 196 */
        0x012d,         /* 301 */
        0x012e,         /* 302 */
        0x012f,         /* 303 */
        0x0130,         /* 304 */
        0x0131,         /* 305 */
        0x01f5,         /* 501 */
        0x01f6,         /* 502 */
        0x01f7,         /* 503 */
        0x01f8,         /* 504 */
        0x01f9,         /* 505 */
        0x01fa,         /* 506 */
        0x01fb,         /* 507 */
        0x01fc,         /* 508 */
        0x01fd,         /* 509 */
        0x01fe,         /* 510 */
        0x01ff,         /* 511 */
        0x0200,         /* 512 */
        0x0201,         /* 513 */
        0x0202,         /* 514 */
        0x0203,         /* 515 */
        0x03e9,         /* 1001 */
        0x03ea,         /* 1002 */
    };
	
//--------------------------------------------------
// Publicメソッド
//--------------------------------------------------
/**
 * getId
 * (説明)
 *   タグ名から タグ値を取得する。(大文字小文字は区別しない)
 * @param  tagname 	タグ名
 * @return int 		タグ値
 */
    public static int getId(String tagname){
        // The same index i addresses both arrays. That shared position is the only link between a
        // name and its id.
        int i = 0;
        // The loop is bounded by NAME.length but the body reads ID[i], so ID must be at least as
        // long as NAME or a match near the end would index past ID.
        while(i < NAME.length){
            // The comparison ignores case, so "MDTAG_JOB_ID" and "mdtag_job_id" both match
            // "Mdtag_Job_ID". The call is made on tagname, so a null tagname throws
            // NullPointerException on the first pass instead of returning -1.
            if(tagname.equalsIgnoreCase(NAME[i])){
                // Returns at the first match, so if a name appeared twice the earlier entry would
                // win. For example, "Mdtag_Job_ID" sits at the same index as 0x006e and yields
                // 110.
                return ID[i];
            }
            // The scan is linear and does not rely on any ordering, so the table does not need to
            // be sorted for correct lookups. Each call costs time in proportion to the table's
            // size.
            i++;
        }
        // 対応するものが無い場合は-1を返す
        return -1;
    }

/**
 * getName
 * (説明)
 *   タグ値から タグ名を取得する。
 * @param  tagid 	タグ値
 * @return String 	タグ名
 */
    public static String getName(int tagid){
        // This is the reverse of getId: an exact int match with no case handling. A hex literal
        // and its decimal value are the same int, so getName(0x006e) and getName(110) both return
        // "Mdtag_Job_ID".
        int i = 0;
        // The loop is bounded by ID.length but the body reads NAME[i], which is the mirror of
        // getId's requirement, so the two arrays must have the same length for both lookups to
        // stay in bounds. An id missing from the table, such as 3 or 14 (the ids jump from 2 to 11
        // and from 13 to 15), runs the full loop and falls through to null.
        while(i < ID.length){
            // Only exact equality is tested. No range or nearest-id matching is done, so any gap
            // in the id sequence gives null.
            if(tagid == ID[i]){
                // Returns the stored spelling, not the caller's. getName(getId("MDTAG_HOST_NAME"))
                // gives "Mdtag_Host_Name", so a round trip through both methods normalizes case.
                return NAME[i];
            }
            // Advances to the next pair. The -1 and null results of the two methods are distinct
            // from every table entry, because all stored ids are positive and all stored names are
            // non-null.
            i++;
        }
        // 対応するものが無い場合は null
        return null;
    }

    //--------------------------------------------------
    // private コンストラクタ
    // (インスタンス化させない)
    //--------------------------------------------------
    private MdTag(){}
}
