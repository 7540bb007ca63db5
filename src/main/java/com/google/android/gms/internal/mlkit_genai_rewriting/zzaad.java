/*
 * Supplies a transport from the held factory and picks the encoding by kind. Kind 0 asks for a
 * json transport with zzsa(3). Every other kind asks for a proto transport with zzsa(4).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.core.util.AtomicFile;

import com.google.android.datatransport.Encoding;

public final class zzaad implements zzhr {
    public final int $r8$classId;
    public final AtomicFile zza;

    public zzaad(AtomicFile file, int kind) {
        this.$r8$classId = kind;
        this.zza = file;
    }

    @Override
    public final Object zza() {
        switch ($r8$classId) {
            case 0:
                return zza.getTransport(new Encoding("json"), 
                        new zzsa(3));
            default:
                return zza.getTransport(new Encoding("proto"), 
                        new zzsa(4));
        }
    }
}
