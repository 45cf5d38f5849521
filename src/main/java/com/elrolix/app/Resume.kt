/*
 * Carries a position, a duration and an episode id as one value.
 */
package com.elrolix.app

data class Resume(
    val position: Long,
    val duration: Long,
    val episode_id: Int,
)
