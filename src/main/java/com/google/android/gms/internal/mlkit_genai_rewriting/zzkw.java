/*
 * Keeps one shared encoder whose class setup nests calls over zzhk for tags 1 to 4; its encode
 * method ends in an exception for every input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzkw implements ObjectEncoder {
  public static final zzkw zza = new zzkw();

  // Chains tags 1 to 4 through zzhk.
  static {
    // Order of evaluation is zzhf(1), then nextTag with 2, 3 and 4, then m_3 on the outermost
    // value.
    Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)), 4)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    // A null value passes through the cast and then throw null raises NullPointerException; other
    // values get ClassCastException.
    if (value == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
