/*
 * Query-string pieces for the error report URL. The qt value comes first with no ampersand, and
 * every other entry is an &name= prefix that ErrorReportRequest follows with a value.
 */
package com.tencent.qqbus.abus.module.errorreport;

public class ErrorReportParams {

    public static String qtParam = "qt=DataErrorReport";
    public static String imeiParam = "&imei=";
    public static String openIdParam = "&open_id=";
    public static String openIdTypeParam = "&open_id_type=";
    public static String objectTypeParam = "&object_type=";
    public static String objectIdParam = "&object_id=";
    public static String objectNameParam = "&object_name=";
    public static String errorTypeParam = "&error_type=";
    public static String errorDescParam = "&error_desc=";
}
