/*
 * Opens the Messier number form from the map. Out-of-range and empty input must keep the form
 * showing with an error hint, while 110 opens that object's info form and resets the hint. Back
 * then returns to the number form.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class MessierTest {
    @Test
    public void numberOpensItsObjectAndOutOfRangeShowsTheError() throws Exception {
        Phone.start();
        Phone.viewSky();
        ScreenManager.instance.showScreen(17, null);
        MessierForm form = (MessierForm) Phone.waitForScreen(MessierForm.getInstance());
        TextField number = (TextField) Phone.field(form, "numberField");
        StringItem hint = (StringItem) Phone.field(form, "hintItem");
        // Values just below and just above the range 1 to 110, and no number at all.
        String[] wrong = {"0", "111", ""};
        for (int i = 0; i < wrong.length; i++) {
            number.setString(wrong[i]);
            Phone.command(form, "Display");
            assertEquals("Error! Must be 1~110", hint.getText());
            assertEquals(form, Phone.current());
        }

        number.setString("110");
        Phone.command(form, "Display");
        // The test holds no reference to the info form, so it waits for any ObjectInfoForm to
        // become current.
        Form m110 = (Form) Phone.waitForScreen(ObjectInfoForm.class);
        assertEquals("Input 1~110", hint.getText());
        assertTrue(Phone.text(m110), Phone.text(m110).startsWith("ID: 110 \nType:Gal (galaxy)\nMagnitude: 10.0\n"));
        assertTrue(Phone.text(m110), Phone.text(m110).indexOf("Constellation:And\nRA: 0h 40.4m\nDec: 41\u00b041'") != -1);
        Phone.command(m110, "Back");
        Phone.waitForScreen(form);
    }
}
