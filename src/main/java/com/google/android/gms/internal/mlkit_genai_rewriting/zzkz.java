/*
 * Keeps one shared encoder whose class setup builds the longest chain here, nesting calls over
 * zzhk for tags 1 to 8; its encode method ends in an exception for every input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzkz implements ObjectEncoder {
  public static final zzkz zza = new zzkz();

  // Chains tags 1 to 8 through zzhk.
  static {
    // Seven nextTag calls wrap zzhf(1): the innermost takes 2, the next 3, and so on until the
    // outermost takes 8, whose result goes to m_3.
    Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    // If the context is of another type the cast throws ClassCastException; otherwise throw null
    // raises NullPointerException, and non-null values throw ClassCastException.
    if (value == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
