/*
 * Keeps one shared encoder whose class setup nests calls over zzhk for tags 1 to 6; its encode
 * method ends in an exception for every input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzlg implements ObjectEncoder {
  public static final zzlg zza = new zzlg();

  // Chains tags 1 to 6 through zzhk.
  static {
    // Five nextTag calls wrap zzhf(1), taking 2 at the innermost level and 6 at the outermost, and
    // that last result is passed to m_3.
    Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)), 4)), 5)), 6)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    // Null reaches throw null, giving NullPointerException after the cast; any non-null value gets
    // ClassCastException.
    if (value == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
