package com.landenor.unodiary2.enums

/** In the order of the labels label_load_opt_1..3. */
enum class ConflictOptions { Skip, Latest, Overwrite }
