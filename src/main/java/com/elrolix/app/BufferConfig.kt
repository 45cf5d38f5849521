/*
 * Supplies ExoPlayer tuning through a load control and a renderers factory. The load control
 * buffers between 60 and 180 seconds of media. Playback starts once 3 seconds are buffered, or 5
 * seconds after a rebuffer. The renderers factory prefers extension decoders over the built-in
 * ones.
 */
package com.elrolix.app

import android.content.Context
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory

/** Configuración del buffer de reproducción */
object BufferConfig {

    fun loadControl(): DefaultLoadControl =
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                /* minBufferMs                    */ 60_000,
                /* maxBufferMs                    */ 180_000,
                /* bufferForPlaybackMs            */ 3_000,
                /* bufferForPlaybackAfterRebuffer */ 5_000
            )
            .build()

    fun renderersFactory(context: Context) =
        DefaultRenderersFactory(context)
            .setExtensionRendererMode(
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            )
}
