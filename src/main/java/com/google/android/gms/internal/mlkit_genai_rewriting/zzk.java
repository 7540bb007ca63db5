/*
 * Empty interface that only extends android.os.IInterface, adding no methods.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.os.IInterface;

public interface zzk extends IInterface {}
