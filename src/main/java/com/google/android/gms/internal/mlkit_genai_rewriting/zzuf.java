/*
 * Copies the url, method, headers, body and tag of an OkHttp request builder into five typed final
 * fields.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import okhttp3.Request;

public final class zzuf {
    public final zzyu zza;
    public final zzub zzb;
    public final zzye zzc;
    public final zzyb zzd;
    public final zzxy zze;

    /**
     * Each value is cast at run time; a null field stays null.
     */
    public zzuf(Request.Builder builder) {
        zza = (zzyu) builder.url;
        zzb = (zzub) builder.method;
        zzc = (zzye) builder.headers;
        zzd = (zzyb) builder.body;
        zze = (zzxy) builder.tag;
    }
}
