/*
 * Bare RecyclerView holder that only wraps its view, with no bound fields.
 */
package com.elrolix.app

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PillViewHolder(view: View) : RecyclerView.ViewHolder(view)
