/*
 * A byte sequence backed by an array but limited to its first zzc bytes. The constructor passes 0,
 * the limit and the array length to zzaaz.zzg. zza is the bounds-checked read, zzb the unchecked
 * read, and zzd reports the limit.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.Modifier$_CC;

public final class zzaaw extends zzaaz {
    public final int zzc;

    public zzaaw(int limit, byte[] data) {
        super(data);
        zzaaz.zzg(0, limit, data.length);
        this.zzc = limit;
    }

    @Override
    public final byte zza(int index) {
        int size = this.zzc;
        // Negative when index < 0 or index >= size
        if (((size - (index + 1)) | index) < 0) {
            // With size 4 and index 4, 4 - 5 = -1, so the OR is negative and the "Index > length"
            // message is thrown.
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(
                        Modifier$_CC.m(index, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(
                    Modifier$_CC.m(index, size, "Index > length: ", ", "));
        }
        return this.zza[index];
    }

    @Override
    public final byte zzb(int index) {
        // Skips the zzc check; only the array's own bounds apply.
        return this.zza[index];
    }

    @Override
    public final int zzd() {
        return this.zzc;
    }
}
