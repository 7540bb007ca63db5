/*
 * Sorts an int code point into one HangulCombiner jamo kind by checking fixed numeric ranges and
 * wraps the value in the matching object.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import helium314.keyboard.event.HangulCombiner$HangulJamo;
import helium314.keyboard.event.HangulCombiner$HangulJamo$Consonant;
import helium314.keyboard.event.HangulCombiner$HangulJamo$Final;
import helium314.keyboard.event.HangulCombiner$HangulJamo$Initial;
import helium314.keyboard.event.HangulCombiner$HangulJamo$Medial;
import helium314.keyboard.event.HangulCombiner$HangulJamo$NonHangul;
import helium314.keyboard.event.HangulCombiner$HangulJamo$Vowel;

public abstract class zzie {
    public static HangulCombiner$HangulJamo of(int i) {
        // Half-open ranges: 12593–12622 Consonant, 12623–12643 Vowel, 4352–4447 Initial, 4448–4519
        // Medial, 4520–4607 Final, anything else NonHangul; for example 4460 gives Medial.
        return (i < 12593 || i >= 12623) ? (i < 12623 || i >= 12644) ? (i < 4352 || i >= 4448) ? (i < 4448 || i >= 4520) ? (i < 4520 || i >= 4608) ? new HangulCombiner$HangulJamo$NonHangul(i) : new HangulCombiner$HangulJamo$Final(i, null) : new HangulCombiner$HangulJamo$Medial(i) : new HangulCombiner$HangulJamo$Initial(i) : new HangulCombiner$HangulJamo$Vowel(i) : new HangulCombiner$HangulJamo$Consonant(i);
    }
}
