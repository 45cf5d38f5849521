/*
 * Sort key giving an indexed episode's season; a missing season counts as 1.
 */
package com.elrolix.app

internal object EpisodeSeasonSortKey : (Pair<Int, Episode>) -> Comparable<*> {
    override fun invoke(p: Pair<Int, Episode>): Comparable<*> = p.second.season ?: 1
}
