/*
 * The formats an export can produce: text, XML or zip.
 */
package com.landenor.unodiary2.enums

enum class ExportFileType { Txt, Xml, Zip }
