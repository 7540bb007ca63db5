/*
 * Immutable wrapper around the text to rewrite. Equality and hashing depend on that text alone,
 * and toString reports the other request fields as fixed null and zero values.
 */
package com.google.mlkit.genai.rewriting;

public final class AutoValue_RewritingRequest {
    // text to rewrite
    public final String zza;

    public AutoValue_RewritingRequest(String text) {
        this.zza = text;
    }

    public String toString() {
        return "RewritingRequest{overrideRequestKind=null, text=" + this.zza + ", maxDecodeSteps=0}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AutoValue_RewritingRequest) {
            AutoValue_RewritingRequest that = (AutoValue_RewritingRequest) o;
            return this.zza.equals(that.zza);
        }
        return false;
    }

    public int hashCode() {
        // A null text makes this throw NullPointerException.
        return ((1000003 * 1000003) ^ this.zza.hashCode()) * 1000003;
    }
}
