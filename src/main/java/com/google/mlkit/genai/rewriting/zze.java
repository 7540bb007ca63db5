/*
 * Immutable result holding the collection of suggestions that zzl fills in sorted order. The
 * constructor rejects null with NullPointerException, and equals and hashCode delegate to the
 * collection.
 */
package com.google.mlkit.genai.rewriting;

import com.google.android.gms.internal.mlkit_genai_rewriting.zzew;

public final class zze {
    // sorted suggestions
    public final zzew zza;

    public zze(zzew results) {
        if (results == null) {
            throw new NullPointerException("Null results");
        }
        this.zza = results;
    }

    public String toString() {
        return "RewritingResult{results=" + this.zza + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof zze) {
            zze that = (zze) o;
            return this.zza.equals(that.zza);
        }
        return false;
    }

    public int hashCode() {
        // XOR with 1000003 keeps the hash consistent with equals, which compares only zza.
        return this.zza.hashCode() ^ 1000003;
    }
}
