/*
 * Keeps one shared ObjectEncoder instance whose class load pairs zzhk.class with the integers 1
 * and 2 in a nested chain passed to Owner$_CC.m_3, while encode always throws.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmy implements ObjectEncoder {
    public static final zzmy zza = new zzmy();

    static {
        // Chains field tags 1 through 2.
        Class<zzhk> typeForTag1 = zzhk.class;
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(typeForTag1, new zzhf(1)), 2)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object target) {
        // A null value raises NullPointerException through throw null once target is cast, and any
        // non-null value falls through to ClassCastException.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
