/*
 * Empty abstract class; zzsa.configure registers encoder zzmh.zza for it.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public abstract class zztc {}
