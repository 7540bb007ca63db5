/*
 * Supplies one ObjectEncoder whose encode never returns normally: null gives NullPointerException,
 * anything else ClassCastException.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;

public final class zzre implements ObjectEncoder {
    public static final zzre zza = new zzre();

    static {
        // One-level chain with zzhf(1) and zzhk.class; its outcome is not kept in any field.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, new zzhf(1)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
