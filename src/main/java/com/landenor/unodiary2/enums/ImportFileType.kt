/*
 * The file formats an import accepts, zip listed before XML.
 */
package com.landenor.unodiary2.enums

enum class ImportFileType { Zip, Xml }
