package com.nice.nature.enums

/**
 * How saving a play-way result ended.
 */
enum class CommonPlayWayItemSaveState {
    /** Written to the album. */
    SUCCESS,

    /** Nothing to save, or writing failed. */
    FAILED,

    /** This result was saved before. */
    SAVED
}
