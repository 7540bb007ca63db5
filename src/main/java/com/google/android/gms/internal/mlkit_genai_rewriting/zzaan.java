/*
 * An abstract base whose only state is one protected int, zza, for subclasses.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public abstract class zzaan {
    protected int zza;
}
