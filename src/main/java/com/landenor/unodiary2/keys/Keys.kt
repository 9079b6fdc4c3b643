/*
 * Holds the keys under which background workers write, and observers read, their output Data
 * values.
 */
package com.landenor.unodiary2.keys

object Keys {

    // Workerの出力データなどのキー
    const val DATA_LOAD_RESULT = "data_load_result"
    const val ERROR_MESSAGE = "error_message"
    const val DATA_UNLOAD_COUNT = "data_unload_count"
    const val VERSION_RESPONSE = "version_response"
    const val HELP_LIST_RESPONSE = "help_list_response"
}
