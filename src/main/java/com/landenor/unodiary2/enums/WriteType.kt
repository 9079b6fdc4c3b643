/*
 * Whether a write creates a new entry or modifies one.
 */
package com.landenor.unodiary2.enums

enum class WriteType { New, Modify }
