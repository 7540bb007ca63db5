/*
 * An ObjectEncoder that calls Owner$_CC.m_3 on one Owner$_CC.m result over zzhk.class during class
 * setup; encode throws on any input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class zzpa implements ObjectEncoder {
    public static final zzpa zza = new zzpa();

    static {
        // Runs once per class loader, the first time zzpa is initialized, for example on the first
        // read of zza.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, new zzhf(1)));
    }

    // This encoder supports no values and always throws.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
