/*
 * Collects an Intent result's Uris into a list, which is empty if there are none.
 */
package com.landenor.unodiary2.utils

import android.content.Intent
import android.net.Uri

fun Intent.obtainResultList() :List<Uri>{
    val list=ArrayList<Uri>()
    // A non-null data Uri wins; clip data is read only when data is null.
    data?.let{ list.add(it) }?:let {
        clipData?.let{
            val cnt=it.itemCount
            for (i in 0..cnt-1){
                val uri=it.getItemAt(i).uri
                list.add(uri)
            }
        }
    }
    return list
}
