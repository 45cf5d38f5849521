package com.elrolix.app

/**
 * Progress record holding profile, title and episode ids, plus position and duration.
 */
data class ProgressBody(
    val profile: Int,
    val title_id: Int,
    val episode_id: Int,
    val position: Long,
    val duration: Long
)
