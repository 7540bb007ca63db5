/*
 * Exposes one shared ObjectEncoder instance; loading the class runs a three-level helper chain
 * over zzhk.class, and encode throws for any input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzqi implements ObjectEncoder {
    public static final zzqi zza = new zzqi();

    static {
        // Unlike the other chains here, the innermost zzhf gets 3 and the Colors$_CC.m calls take
        // 4 and then 5, each wrapped in Owner$_CC.m with zzhk.class, before m_3.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(zzhk.class, new zzhf(3)), 4)), 5)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
