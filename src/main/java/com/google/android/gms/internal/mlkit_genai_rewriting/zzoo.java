package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

/**
 * Static setup runs once per class loader, at first initialization. Four Owner$_CC.m calls and
 * three Colors$_CC.m calls nest around zzhf(1), one pair for each number from 2 to 4.
 */
public final class zzoo implements ObjectEncoder {
    public static final zzoo zza = new zzoo();

    static {
        // zzhk entries numbered 1 to 4, handed on to m_3
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)), 4)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) {
        // Any non-null value fails the cast; a null one ends in a NullPointerException
        if (obj == null) {
            // A null context passes this cast.
            ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
