/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public abstract class zzvb {}
