/*
 * ObjectEncoder singleton whose class loading runs a short Owner$_CC and Colors$_CC chain over
 * zzhk.class.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzjr implements ObjectEncoder {
    public static final zzjr zza = new zzjr();

    static {
        Class<zzhk> cls = zzhk.class;
        // Starts at new zzhf(1), adds 2 and then 3 through Colors$_CC.m, and hands the wrapped
        // chain to Owner$_CC.m_3.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(cls, Colors$_CC.m(Owner$_CC.m(cls, new zzhf(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
