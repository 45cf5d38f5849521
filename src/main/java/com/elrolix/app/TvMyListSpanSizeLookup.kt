/*
 * Gives position 0 a span of 6 and every other position a span of 1.
 */
package com.elrolix.app

import androidx.recyclerview.widget.GridLayoutManager

internal class TvMyListSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(pos: Int) = if (pos == 0) 6 else 1
                }
