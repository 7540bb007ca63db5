/*
 * Provides zza, an ObjectEncoder whose encode cannot succeed: null input throws
 * NullPointerException and non-null input throws ClassCastException.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzrf implements ObjectEncoder {
    public static final zzrf zza = new zzrf();

    static {
        Class<zzhk> firstType = zzhk.class;
        // Runs a two-level helper chain once, with zzhf(1) inside and 2 around it; nothing from it
        // is saved.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
