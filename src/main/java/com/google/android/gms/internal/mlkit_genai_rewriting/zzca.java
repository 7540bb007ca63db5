/*
 * Maps a zzaz binding object to its zza field.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzca implements zzdz {
    @Override
    public final Object zza(Object object) {
        zzaz binding = (zzaz) object;
        return binding.zza;
    }
}
