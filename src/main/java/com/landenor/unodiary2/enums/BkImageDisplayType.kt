package com.landenor.unodiary2.enums

/** The ordinal is stored in the preferences. */
enum class BkImageDisplayType { Auto, UserImage }
