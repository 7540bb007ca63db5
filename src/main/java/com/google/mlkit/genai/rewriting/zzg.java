/*
 * Empty abstract class; it has no members or behaviour here.
 */
package com.google.mlkit.genai.rewriting;

public abstract class zzg {
}
