// Stand-in for ExoMedia 4's com.devbrackets.android.exomedia.ExoMedia.
package com.devbrackets.android.exomedia;

/**
 * Stand-in for ExoMedia 4's {@code com.devbrackets.android.exomedia.ExoMedia}: only the renderer
 * types that {@code unnamed.ExoMediaPlayer} maps to its renderer indices.
 */
public class ExoMedia {

    public enum RendererType {
        AUDIO,
        VIDEO,
        CLOSED_CAPTION,
        METADATA
    }
}
