/*
 * Holds a rewrite request's message and tone, with equality, hashing and text built over those two
 * fields; the remaining request settings print as fixed defaults.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzdd {
    public final String zza;
    public final int zzb;

    public zzdd(String message, int tone, com.google.mlkit.genai.rewriting.zzg streamingCallback) {
        this.zza = message;
        this.zzb = tone;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof zzdd) {
            zzdd request = (zzdd) other;
            if (this.zza.equals(request.zza) && this.zzb == request.zzb && zzbd.zza.equals(zzbd.zza)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int messageHash = this.zza.hashCode();
        // Mixes the message hash and the tone with the multiplier 1000003, then folds in a zero
        // and fixed constants. Requests equal in message and tone therefore always hash alike.
        return ((((messageHash ^ 1000003) * 1000003 ^ this.zzb) * 1000003) ^ 0) * 583896283 ^ 0xf4696;
    }

    @Override
    public final String toString() {
        // String.valueOf on a null Object reference yields the text "null", so the callback always
        // prints that way.
        String callbackText = String.valueOf((Object) null);
        return "MagicRewriteRequest{message=" + this.zza +
                ", tone=" + this.zzb +
                ", streamingCallback=" + callbackText +
                ", overrideRequestKind=0, maxDecodeSteps=0, userProperties=UserProperties{isMinorUser=false}}";
    }
}
