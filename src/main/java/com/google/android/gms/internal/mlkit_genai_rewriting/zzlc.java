/*
 * Keeps one shared encoder whose class setup nests calls over zzhk for tags 1 to 5; its encode
 * method ends in an exception for every input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzlc implements ObjectEncoder {
  public static final zzlc zza = new zzlc();

  // Chains tags 1 to 5 through zzhk.
  static {
    // From zzhf(1) outward, nextTag is given 2, 3, 4 and then 5, and m_3 receives the outermost
    // result.
    Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    // A null value ends in NullPointerException from throw null once the cast succeeds; a non-null
    // value ends in ClassCastException.
    if (value == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
