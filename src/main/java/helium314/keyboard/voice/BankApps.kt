package helium314.keyboard.voice

/**
 * Package-name heuristics for banking, payment and crypto apps.
 */
internal object BankApps {

    // Roots that match anywhere in the package name.
    val SUBSTRING_ROOTS = listOf(
        "bank", "banc", "wallet", "money", "finan", "credit",
        "invest", "crypto", "exchang", "billing", "broker", "trading",
        "банк", "кошел", "деньг", "финанс", "инвест", "плате",
        "ธนาคาร", "การเงิน", "กระเป๋าเงิน",
    )

    /**
     * Word-bounded roots: a hit only when not immediately followed by a letter.
     */
    val WORD_ROOTS = listOf(
        "pay", "card", "cash", "upi", "iban",
    )

    /** Package prefixes of known banking, payment and crypto apps. */
    val BRANDS = listOf(
        "com.krungsri.", "com.scb.", "com.ktb.", "ktbcs.", "com.ttbbank.",
        "com.gsb.", "th.co.truemoney.",
        "com.uob.", "com.citi.",
        "com.idamob.tinkoff.", "ru.raiffeisen", "ru.psbank.", "ru.mkb.", "ru.yoo.",
        "com.paypal.", "com.transferwise.", "com.revolut.", "com.wirex",
        "com.binance.", "com.coinbase.", "com.squareup.cash",
    )

    /**
     * Matching is case-sensitive against lowercase roots, so an upper-case letter in pkg blocks a
     * hit.
     */
    fun matches(pkg: String): Boolean {
        if (SUBSTRING_ROOTS.any { pkg.contains(it) }) return true
        for (word in WORD_ROOTS) {
            var i = pkg.indexOf(word)
            while (i >= 0) {
                val after = i + word.length
                // Only the next character is checked, so "epay" hits. The end of the string or a
                // dot, digit or underscore ends the word: "com.x.pay" and "upi2" match,
                // "com.x.payroll" does not.
                if (after >= pkg.length || !pkg[after].isLetter()) return true
                // Search again from one past the last hit, so "payday.pay" still matches on its
                // second "pay".
                i = pkg.indexOf(word, i + 1)
            }
        }
        return false
    }
}
