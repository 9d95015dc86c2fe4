/*
 * Stand-in for Rongta's printer library (not served by any registry): a setting that is on, off or left as it is.
 */
package com.rt.printerlibrary.enumerate;

public enum SettingEnum {
    NoSetting,
    Enable,
    Disable;
}
