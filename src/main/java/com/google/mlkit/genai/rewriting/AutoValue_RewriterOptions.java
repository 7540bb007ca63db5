/*
 * Immutable holder for the rewriter's configuration: a context, an output type and a language
 * code. Rewriter maps the language to a feature id when it is built, and reads the output type
 * into every inference request.
 */
package com.google.mlkit.genai.rewriting;

import android.content.Context;

import helium314.keyboard.latin.LatinIME;

public final class AutoValue_RewriterOptions {
    // context
    public final Context zza;
    // output type
    public final int zzb;
    // language
    public final int zzc;

    public AutoValue_RewriterOptions(LatinIME context, int outputType, int language) {
        this.zza = context;
        this.zzb = outputType;
        this.zzc = language;
    }

    public String toString() {
        return "RewriterOptions{targetVersion=null, context=" + this.zza + ", outputType=" + this.zzb + ", language=" + this.zzc + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AutoValue_RewriterOptions) {
            AutoValue_RewriterOptions that = (AutoValue_RewriterOptions) o;
            return this.zza.equals(that.zza) && this.zzb == that.zzb && this.zzc == that.zzc;
        }
        return false;
    }

    public int hashCode() {
        // Fields are folded in order with the multiplier 1000003, so equal options always produce
        // equal hashes.
        int hashCode = ((((1000003 * 1000003) ^ this.zza.hashCode()) * 1000003) ^ this.zzb) * 1000003;
        return hashCode ^ this.zzc;
    }
}
