/*
 * Holds the string names that screens use to put and read Intent extras, so the sender and the
 * receiver of each Intent share one spelling.
 */
package com.landenor.unodiary2.keys

object Extras {

    // Intentのextra
    const val PW_INPUT_MODE = "input_mode"

    const val DIARY_DATA = "uno_diary_item"
    const val SEL_POSITION = "select_position"
    const val IS_NEW_DIARY = "is_new_diary"
    const val IMG_PATH_LIST = "image_path_list"

    const val APP_LOCK_TYPE = "app_lock_type"
    const val PASSWORD = "password"
    const val READ_ONLY = "read_only"

    const val VERSION_CHECK_URL = "version_check_url"
}
