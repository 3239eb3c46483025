/*
 * Maps the byte codes 0, 1 and 2 to operating-system constants, each with a display description.
 * getType(byte) and valid(byte) both scan values() in order. getType returns null, not NOT_FOUND,
 * for an unknown code such as 3.
 */
package com.selrono.ninone.http.request;

/**
 * @ClassName ：OsEnum
 * @Description：os对应的value
 */

public enum OsEnum {

    NOT_FOUND((byte) 0, "其它操作系统"),
    ANDROID((byte) 1, "安卓"),
    IOS((byte) 2, "IOS");
    private byte type;
    private String desc;

    OsEnum(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public static OsEnum getType(byte type) {
        for (OsEnum os : OsEnum.values()) {
            if (type == os.type) {
                return os;
            }
        }
        return null;
    }

    public static boolean valid(byte type) {
        for (OsEnum os : OsEnum.values()) {
            if (type == os.type) {
                return true;
            }
        }
        return false;
    }

    public byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
