/*
 * Gives position 0 three grid spans and every other position one.
 */
package com.elrolix.app

import androidx.recyclerview.widget.GridLayoutManager

class MyListSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(pos: Int): Int {
        return if (pos == 0) 3 else 1
    }
}
