/*
 * Holds the element and attribute names shared by XmlDataUnloader and XmlDataLoader, so writer and
 * reader stay in step when a name changes.
 */
package com.landenor.unodiary2.loader

object XmlFields {
    /**
     * Written as VERSION on export and the highest version the loader accepts; versions 1 and 2
     * are parsed the same way.
     */
    const val XML_LOADER_VERSION = 2

    const val NODE_NM_ROOT = "UNO_DIARY"
    const val NODE_NM_DIARY_ITEM = "DIARY_ITEM"
    const val ATTR_NM_VERSION = "VERSION"
    const val ATTR_NM_DEVICE_TYPE = "DEVICE_TYPE"

    const val NODE_NM_DIARY_DT = "DIARY_DT"
    const val NODE_NM_TITLE = "TITLE"
    const val NODE_NM_EMOTION = "EMOTION"
    const val NODE_NM_DIARY_BODY = "DIARY_BODY"
    const val NODE_NM_LS_MOD_DTM = "LS_MOD_DTM"
    const val NODE_NM_WR_DEV_TYPE = "WR_DEV_TYPE"
    const val NODE_NM_WR_DEV_NM = "WR_DEV_NM"
    const val NODE_NM_USE_PW_YN = "USE_PASSWD_YN"
    const val NODE_NM_CHK_STRING = "CHK_STRING"
    const val NODE_NM_WEATHER = "WEATHER"
    const val NODE_NM_IMG_URI = "IMG_URI"
}
