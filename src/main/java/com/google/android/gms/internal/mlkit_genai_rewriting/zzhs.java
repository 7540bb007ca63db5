/*
 * Maps a zzf to the length of its zza string, so a stream of suggestions can be reduced to its
 * longest length.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import java.util.function.ToIntFunction;

public final class zzhs implements ToIntFunction<com.google.mlkit.genai.rewriting.zzf> {
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(com.google.mlkit.genai.rewriting.zzf rewritingSuggestion) {
        return rewritingSuggestion.zza.length();
    }
}
