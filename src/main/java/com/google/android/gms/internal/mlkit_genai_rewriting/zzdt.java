/*
 * Builder holding an immutable default message and a working message derived from it. zzc freezes
 * the working message before returning it, and clone copies that frozen result into a fresh
 * builder.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzdt implements Cloneable {
    public final zzabz zzb;
    public zzabz zza;

    public zzdt(zzabz defaultInstance) {
        this.zzb = defaultInstance;

        // A default for which zzv() is true is rejected, so zzv() true marks a message that is
        // still mutable.
        if (defaultInstance.zzv()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }

        this.zza = defaultInstance.zzk();
    }

    @Override
    public final Object clone() {
        // For zzdu, zzd(5) reaches its builder case and returns a new zzdt over the default.
        zzdt newBuilder = (zzdt) zzb.zzd(5);
        newBuilder.zza = zzc();
        return newBuilder;
    }

    public final zzabz zzc() {
        // A message that is already immutable is returned as is. Otherwise the schema for its
        // class finishes it and zzr is called before returning.
        if (!zza.zzv()) {
            return zza;
        }

        // Freezes the message that is still mutable before handing it out
        zzabz msg = zza;
        msg.getClass();

        zzadf.zzb.zzb(msg.getClass()).zze(msg);

        msg.zzr();

        return zza;
    }
}
