/*
 * Subclasses the AndroidX FileProvider without adding code, so all its behaviour is inherited.
 */
package helium314.keyboard.voice;

import androidx.core.content.FileProvider;

public final class DiagFileProvider extends FileProvider {}
