/*
 * Holds eight public static final int arrays of hexadecimal resource identifiers, each listing its
 * values in ascending order. Taken together, the arrays cover every value from 0x7f010000 to
 * 0x7f010024 exactly once, with no identifier repeated across groups. The class declares no
 * methods.
 */
package com.telratix.mobilebank;

public final class ResourceIds {
    public static final int[] idsGroupA = { 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023 };
    public static final int[] idsGroupB = { 0x7f010006, 0x7f010007 };
    public static final int[] idsGroupC = { 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005 };
    public static final int[] idsGroupD = { 0x7f010024 };
    public static final int[] scaleSlidingMenuAttrs = { 0x7f010000, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016 };
    public static final int[] idsGroupF = { 0x7f01001a };
    public static final int[] idsGroupG = { 0x7f010017, 0x7f010018, 0x7f010019 };
    public static final int[] idsGroupH = { 0x7f010008, 0x7f010009 };
}
