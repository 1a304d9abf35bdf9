package com.nice.nature.enums

/**
 * Stands in for CommonPlayWayItemSaveState of the app's module com.nice.nature (not in the first
 * commit): how saving a play-way result ended.
 */
enum class CommonPlayWayItemSaveState {
    /** Written to the album. */
    SUCCESS,

    /** Nothing to save, or writing failed. */
    FAILED,

    /** This result was saved before. */
    SAVED
}
