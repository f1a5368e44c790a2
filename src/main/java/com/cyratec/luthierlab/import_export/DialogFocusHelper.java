/*
 * Moves focus to an AlertDialog's positive button, making it focusable in touch mode first so
 * requestFocus can take effect.
 */
package com.cyratec.luthierlab.import_export;

import android.app.AlertDialog;
import android.widget.Button;

class DialogFocusHelper {
  protected static void focusPositiveButton(AlertDialog dialog) {
    Button vposButton = dialog.getButton(dialog.BUTTON_POSITIVE);
    vposButton.setFocusable(true);
    vposButton.setFocusableInTouchMode(true);
    vposButton.requestFocus();
  }
}
