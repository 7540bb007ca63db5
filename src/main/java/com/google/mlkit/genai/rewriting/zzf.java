/*
 * Immutable suggestion pairing text with a score; zzl creates one per distinct candidate text with
 * a per-word score.
 */
package com.google.mlkit.genai.rewriting;

public final class zzf {
    // text
    public final String zza;
    // score
    public final float zzb;

    public zzf(String text, float score) {
        this.zza = text;
        this.zzb = score;
    }

    public String toString() {
        return "RewritingSuggestion{text=" + this.zza + ", score=" + this.zzb + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof zzf) {
            zzf that = (zzf) o;
            // Comparing float bits makes NaN equal to itself and 0.0 differ from -0.0, matching
            // hashCode.
            return this.zza.equals(that.zza) && Float.floatToIntBits(this.zzb) == Float.floatToIntBits(that.zzb);
        }
        return false;
    }

    public int hashCode() {
        return ((this.zza.hashCode() ^ 1000003) * 1000003) ^ Float.floatToIntBits(this.zzb);
    }
}
