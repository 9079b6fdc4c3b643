package com.landenor.unodiary2.enums

/** Passed to AppLockActivity as the ordinal in "input_mode". */
enum class PasswdInputMode { UseApp, SetPassword }
