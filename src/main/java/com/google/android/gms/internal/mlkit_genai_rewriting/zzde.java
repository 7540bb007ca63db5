/*
 * Immutable pairing of rewrite results with an optional inference trace, with equality, hashing
 * and text that tolerate a missing trace.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzde {
    public final zzew zza;
    public final zzad zzb;

    public zzde(zzew results, zzad inferenceEventTraceResult) {
        // Results are mandatory. The trace may be null: equals treats two null traces as equal,
        // and hashCode counts a null trace as 0.
        if (results == null) {
            throw new NullPointerException("Null results");
        }
        this.zza = results;
        this.zzb = inferenceEventTraceResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;

        if (obj instanceof zzde) {
            zzde other = (zzde) obj;
            zzad otherTrace = other.zzb;

            if (this.zza.equals(other.zza)) {
                zzad thisTrace = this.zzb;
                if (thisTrace == null ? otherTrace == null : thisTrace.equals(otherTrace)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int h = this.zza.hashCode();
        zzad trace = this.zzb;
        int traceHash = (trace == null) ? 0 : trace.hashCode();
        // The multiply is done in int and may wrap. With a null trace the result is just (h ^
        // 1000003) * 1000003.
        return (h ^ 1000003) * 1000003 ^ traceHash;
    }

    @Override
    public final String toString() {
        String resultsStr = this.zza.toString();
        // String.valueOf prints "null" for an absent trace instead of throwing, unlike the
        // toString call on results.
        String traceStr = String.valueOf(this.zzb);
        return "MagicRewriteResult{results=" + resultsStr + ", inferenceEventTraceResult=" + traceStr + "}";
    }
}
