/*
 * Immutable rewrite candidate made of text, tone and score; equality, hashing and text depend on
 * all three values.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzdi {
    public final String zza;
    public final int zzb;
    public final float zzc;

    public zzdi(String text, int tone, float score) {
        // Text is required, so equals and hashCode can call methods on it without null checks.
        if (text == null) {
            throw new NullPointerException("Null text");
        }
        this.zza = text;
        this.zzb = tone;
        this.zzc = score;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof zzdi) {
            zzdi rewrite = (zzdi) obj;
            return this.zza.equals(rewrite.zza)
                    && this.zzb == rewrite.zzb
                    && Float.floatToIntBits(this.zzc) == Float.floatToIntBits(rewrite.zzc);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = this.zza.hashCode();
        int t = this.zzb;
        int s = Float.floatToIntBits(this.zzc);
        return ((h ^ 1000003) * 1000003 ^ t) * 1000003 ^ s;
    }

    @Override
    public final String toString() {
        return "Rewrite{text=" + this.zza + ", tone=" + this.zzb + ", score=" + this.zzc + "}";
    }
}
