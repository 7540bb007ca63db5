/*
 * Keeps one shared ObjectEncoder instance, and at class load a nested chain pairs zzhk.class with
 * the integers 1 through 3 and passes the result to Owner$_CC.m_3; encode always throws.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzna implements ObjectEncoder {
    public static final zzna zza = new zzna();

    static {
        // Chains field tags 1 through 3.
        Class<zzhk> typeForTag1 = zzhk.class;
        Class<zzhk> typeForTag2 = zzhk.class;
        // Evaluation starts at the innermost call with typeForTag1 and new zzhf(1), then 2 and
        // then 3 are applied as the calls unwind outward.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(typeForTag2, Colors$_CC.m(Owner$_CC.m(typeForTag1, new zzhf(1)), 2)), 3)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object target) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
