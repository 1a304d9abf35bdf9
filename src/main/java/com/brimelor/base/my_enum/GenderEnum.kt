package com.brimelor.base.my_enum

/**
 * The user's gender, stored in preferences by [code]. UNKNOWN is -1 (the value the callers read as
 * "not set"); the codes of BOY and GIRL can't be read off the code: plain distinct values.
 */
enum class GenderEnum(val code: Int) {
    UNKNOWN(-1),
    BOY(1),
    GIRL(2),
}
