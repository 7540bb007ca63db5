/*
 * ObjectEncoder shared through the static zza instance: loading the class runs one fixed call
 * chain over zzhk.class, and encode throws on every input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzjw implements ObjectEncoder {
    public static final zzjw zza = new zzjw();

    static {
        // All seven locals and the literal in the call hold the same zzhk.class object, so the
        // numbers are the only inputs that differ along the chain.
        Class<zzhk> firstClass = zzhk.class;
        Class<zzhk> secondClass = zzhk.class;
        Class<zzhk> thirdClass = zzhk.class;
        Class<zzhk> fourthClass = zzhk.class;
        Class<zzhk> fifthClass = zzhk.class;
        Class<zzhk> sixthClass = zzhk.class;
        Class<zzhk> seventhClass = zzhk.class;
        // Evaluated inside out from new zzhf(1): eight Owner$_CC.m calls on zzhk.class alternate
        // with seven Colors$_CC.m calls taking 2 through 8, and m_3 receives the outermost result.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(seventhClass,
                Colors$_CC.m(Owner$_CC.m(sixthClass,
                Colors$_CC.m(Owner$_CC.m(fifthClass,
                Colors$_CC.m(Owner$_CC.m(fourthClass,
                Colors$_CC.m(Owner$_CC.m(thirdClass,
                Colors$_CC.m(Owner$_CC.m(secondClass, Colors$_CC.m(Owner$_CC.m(firstClass, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    // A null value throws NullPointerException, any other value ClassCastException.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            // A non-null context of another type fails this cast first and gives
            // ClassCastException.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
