/*
 * Exposes one shared ObjectEncoder instance; loading the class runs a three-level helper chain
 * over zzhk.class, and encode throws on every call.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzqh implements ObjectEncoder {
    public static final zzqh zza = new zzqh();

    static {
        // Innermost first: Owner$_CC.m(zzhk.class, new zzhf(1)), Colors$_CC.m with 2, Owner$_CC.m,
        // Colors$_CC.m with 3, Owner$_CC.m again, then m_3.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)));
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
