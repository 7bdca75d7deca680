/* Stand-in for ExoPlayer 2 (no served version has the members this app calls); it plays nothing. */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
