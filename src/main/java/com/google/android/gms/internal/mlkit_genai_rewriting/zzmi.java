/*
 * Exposes a single ObjectEncoder instance, zza, whose encode always throws. Class initialization
 * first assigns zza, then builds a four-deep nest of Owner$_CC.m and Colors$_CC.m calls over
 * zzhk.class, starting from a new zzhf(1), and hands the outermost result to Owner$_CC.m_3.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmi implements ObjectEncoder {
    public static final zzmi zza = new zzmi();

    static {
        // Each of the four locals is zzhk.class, so every Owner$_CC.m call gets the same class.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        Class<zzhk> thirdType = zzhk.class;
        Class<zzhk> fourthType = zzhk.class;
        // The numbers rise from 2 at the innermost Colors$_CC.m to 5 at the outermost, one per
        // nesting level.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(fourthType,
                Colors$_CC.m(Owner$_CC.m(thirdType,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)), 4)), 5)));
    }

    // Accepts no values: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
