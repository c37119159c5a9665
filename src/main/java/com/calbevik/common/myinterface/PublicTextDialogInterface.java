/*
 * Button callbacks of PublicTextDialog, called after it has closed.
 */
package com.calbevik.common.myinterface;

public interface PublicTextDialogInterface {
    void enterClick();

    void cancleClick();
}
