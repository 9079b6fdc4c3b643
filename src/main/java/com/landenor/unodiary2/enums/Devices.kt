package com.landenor.unodiary2.enums

/** 작성 디바이스 타입. The ordinal is stored in the DB, the XML export and the sync stream. */
enum class Devices { Android, Ios, MacOS, WinPC, None }
