/*
 * Sort key giving an indexed episode's number; a missing number sorts as 0.
 */
package com.elrolix.app

internal object EpisodeNumberSortKey : (Pair<Int, Episode>) -> Comparable<*> {
    override fun invoke(p: Pair<Int, Episode>): Comparable<*> = p.second.episode ?: 0
}
