/*
 * An ObjectEncoder with a six-deep Owner$_CC.m chain over zzhk.class built during class
 * initialization; the encode path never returns normally.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzou implements ObjectEncoder {
    public static final zzou zza = new zzou();

    static {
        Class<zzhk> typeLevel1 = zzhk.class;
        Class<zzhk> typeLevel2 = zzhk.class;
        Class<zzhk> typeLevel3 = zzhk.class;
        Class<zzhk> typeLevel4 = zzhk.class;
        Class<zzhk> typeLevel5 = zzhk.class;
        // Five Colors$_CC.m steps wrap the inner results with 2 through 6, innermost first;
        // because typeLevel1 to typeLevel5 all hold zzhk.class, all six Owner$_CC.m calls get
        // zzhk.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(typeLevel5,
                Colors$_CC.m(Owner$_CC.m(typeLevel4,
                Colors$_CC.m(Owner$_CC.m(typeLevel3,
                Colors$_CC.m(Owner$_CC.m(typeLevel2, Colors$_CC.m(Owner$_CC.m(typeLevel1, new zzhf(1)), 2)), 3)), 4)), 5)), 6)));
    }

    // This encoder supports no values and always throws.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        // Any non-null value ends here, whatever encoderContext is, since the cast is skipped.
        throw new ClassCastException();
    }
}
