/*
 * ObjectEncoder singleton whose static setup runs nested Owner$_CC and Colors$_CC calls over
 * zzhk.class.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzjm implements ObjectEncoder {
    public static final zzjm zza = new zzjm();

    static {
        Class<zzhk> cls = zzhk.class;
        // Starting from new zzhf(1), each Colors$_CC.m adds the next number from 2 up to 7 and
        // each Owner$_CC.m adds zzhk.class again; Owner$_CC.m_3 gets the result.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(cls, Colors$_CC.m(Owner$_CC.m(cls, Colors$_CC.m(Owner$_CC.m(cls, Colors$_CC.m(Owner$_CC.m(cls, Colors$_CC.m(Owner$_CC.m(cls, Colors$_CC.m(Owner$_CC.m(cls, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)));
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
