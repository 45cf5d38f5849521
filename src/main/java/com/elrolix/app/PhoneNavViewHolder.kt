/*
 * RecyclerView holder that just wraps a view, adding no state.
 */
package com.elrolix.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PhoneNavViewHolder(view: View) : RecyclerView.ViewHolder(view)
